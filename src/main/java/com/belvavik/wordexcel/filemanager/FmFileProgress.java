package com.belvavik.wordexcel.filemanager;

import android.app.Dialog;

/**
 * The progress shown while a web storage works.
 */
public class FmFileProgress {
    private static Dialog sProgressDialog;

    public static void stopProgress() {
        if (sProgressDialog != null) {
            sProgressDialog.dismiss();
            sProgressDialog = null;
        }
    }
}
