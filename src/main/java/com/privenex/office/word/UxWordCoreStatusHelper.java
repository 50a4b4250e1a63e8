package com.privenex.office.word;

import android.content.ClipboardManager;

import com.privenex.office.evengine.EvObjectProc;

/** Brings the editor's navigation bar up to date with the engine's state. */
public class UxWordCoreStatusHelper {
    private final UxWordEditorActivity mActivity;

    public UxWordCoreStatusHelper(UxWordEditorActivity activity, ClipboardManager clipBoard, EvObjectProc objectProc) {
        mActivity = activity;
    }

    public void update() {
        mActivity.mRibbonProvider.updateRibbonUnitState();
    }
}
