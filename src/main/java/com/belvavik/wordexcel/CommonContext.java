/*
 * Static holders shared by the whole process. Setting the launcher or the editor activity also
 * records that activity's application context, which getApplicationContext returns. The passcode
 * manager is made on first request and kept.
 */
package com.belvavik.wordexcel;

import android.app.Activity;
import android.content.Context;

import com.belvavik.wordexcel.filemanager.polink.apppasscode.PoAppPassManager;

/**
 * Process-wide holders: the application context, the launcher activity, the open editor and the
 * passcode manager.
 */
public class CommonContext {
    /**
     * Null until setFmActivity, or setEditViewer with a non-null activity, has run.
     */
    private static Context mApplicationContext;
    private static Activity mFmActivity;
    private static Activity mEditViewer;
    private static PoAppPassManager mAppPassManager;

    public static void setFmActivity(Activity activity) {
        mFmActivity = activity;
        mApplicationContext = activity.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    public static void setEditViewer(Activity activity) {
        mEditViewer = activity;
        // A null activity clears the editor but keeps the last application context.
        if (activity != null) {
            mApplicationContext = activity.getApplicationContext();
        }
    }

    public static Activity getEditViewer() {
        return mEditViewer;
    }

    public static PoAppPassManager getAppPassManager() {
        // Made on the first call and returned on every later call.
        if (mAppPassManager == null) {
            mAppPassManager = new PoAppPassManager();
        }
        return mAppPassManager;
    }
}
