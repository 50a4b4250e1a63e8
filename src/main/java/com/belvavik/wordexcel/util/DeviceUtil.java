/*
 * Static queries about the device, each reading the current resources, configuration or system
 * service on every call, plus helpers that pin the activity to its present orientation or release
 * it.
 */
package com.belvavik.wordexcel.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device facts: screen, orientation, network and platform version.
 */
public class DeviceUtil {
    /**
     * Square or undefined configurations count as portrait through isPortrait; unlockOrientation
     * undoes the pin.
     */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(isPortrait(activity) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * False when there is no connectivity service or no active network; a network that exists but
     * is still connecting also counts as off.
     */
    public static boolean isNetworkEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Example: with sdkInt 21, true on API 21 and above.
     */
    public static boolean checkEnableVersion(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /**
     * The smallest width is the same in both orientations, so a device stays a tablet or a phone
     * when rotated.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen size in pixels, or in dp when inPixel is false.
     */
    public static Point getScreenSize(Context context, boolean inPixel) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (inPixel) {
            return new Point(metrics.widthPixels, metrics.heightPixels);
        }
        // Divides by density and truncates: 1080 pixels at density 2.625 give 411 dp.
        return new Point((int) (metrics.widthPixels / metrics.density), (int) (metrics.heightPixels / metrics.density));
    }

    public static float convertDpToPixel(float dp) {
        // Uses the system's display metrics, not a context's, so 10 dp at density 3 gives 30
        // pixels.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The partner study app's package is named nowhere in the app, so it is never found. */
    public static boolean isExistMegaStudyApp(Context context) {
        return false;
    }
}
