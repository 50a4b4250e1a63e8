package com.belvavik.wordexcel.common.util;

import android.util.Log;

/**
 * Log of the launcher and the services. Null messages are logged as "null".
 */
public class CMLog {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Logs the current call point under the given tag. */
    public static void f(String tag) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.v(tag, caller.getClassName() + "." + caller.getMethodName() + "()");
    }
}
