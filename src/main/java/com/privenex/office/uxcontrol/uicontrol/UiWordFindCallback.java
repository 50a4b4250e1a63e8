package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;

/** The word editor's side of find mode. */
public class UiWordFindCallback {
    public UiWordFindCallback(Activity activity) {
    }
}
