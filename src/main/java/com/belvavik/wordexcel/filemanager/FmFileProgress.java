package com.belvavik.wordexcel.filemanager;

import android.app.Dialog;

/**
 * The progress shown while a web storage works.
 */
public class FmFileProgress {
    private static Dialog sProgressDialog;
    /** The progress counts the bytes of a download (true) or the items of an upload or copy. */
    private static boolean sWebTransferMode;

    public static void setWebTransferMode(boolean isDownload) {
        sWebTransferMode = isDownload;
    }

    public static void stopProgress() {
        if (sProgressDialog != null) {
            sProgressDialog.dismiss();
            sProgressDialog = null;
        }
    }
}
