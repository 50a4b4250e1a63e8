package com.belvavik.wordexcel.advertisement.generis;

import android.util.Log;

/**
 * Ad guard counter and log of the ad screens. Callers loop while {@link #ax} is negative.
 */
public class d {
    public static int ax = 0;

    public static void a(String message) {
        Log.d("ADS", message);
    }
}
