package com.privenex.office.uxcontrol.inlinepopup;

import android.app.Activity;

import com.privenex.office.evengine.EvObjectProc;

/** The popup of commands on a selected object; the stand-in engine selects none. */
public class UiInlinePopup {
    public UiInlinePopup(Activity activity, EvObjectProc objectProc) {
    }
}
