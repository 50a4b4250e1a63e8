package com.belvavik.wordexcel.advertisement.generis;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvavik.wordexcel.util.DeviceUtil;

/**
 * Ad gate of the splash and the editor.
 */
public class e {
    /** Ads may show only while the device is online. */
    public static boolean ac(Activity activity) {
        return DeviceUtil.isNetworkEnable(activity);
    }

    /** Attaches the ad frame on top of the activity's content. */
    public static void bcx(Activity activity, FrameLayout frame) {
        activity.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
