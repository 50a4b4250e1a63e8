package com.belvavik.wordexcel.common;

import android.util.Log;

/**
 * Log of the document and storage code. Null messages are logged as "null".
 */
public class CoLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
