/*
 * Reads and writes single values in a named shared preferences file, opened private to the app on
 * each call.
 */
package com.belvavik.wordexcel.util;

import android.content.Context;

/**
 * Values in the app's named shared preferences.
 */
public class PreferencesUtil {
    public static long getAppPreferencesLong(Context context, String prefName, String key, long defValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static boolean getAppPreferencesBool(Context context, String prefName, String key) {
        // A missing key reads as false, so an unset flag is the same as one set off.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setAppPreferencesBool(Context context, String prefName, String key, boolean value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
