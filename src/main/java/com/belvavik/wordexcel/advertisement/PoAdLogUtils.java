package com.belvavik.wordexcel.advertisement;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Log of the ad framework. Its toasts are for developers: they show only in a debuggable build.
 */
public class PoAdLogUtils {
    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void makeToast(Context context, String tag, String message) {
        LOGD(tag, message);
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(context, tag + ": " + message, Toast.LENGTH_SHORT).show();
        }
    }
}
