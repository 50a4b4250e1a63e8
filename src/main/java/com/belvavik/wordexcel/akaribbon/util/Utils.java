package com.belvavik.wordexcel.akaribbon.util;

import android.content.Context;

/**
 * Helpers of the ribbon's views.
 */
public class Utils {

    /** The dip value in pixels of the context's screen, rounded. */
    public static int dipToPixel(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
