package com.privenex.office.ribbon.unit;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Helpers shared by the ribbon's controls.
 */
public class CommonControl {

    /** The drawable as it is when enabled, and dimmed when disabled. */
    public static Drawable getEnableStateDrawable(Activity activity, int resId) {
        Drawable disabled = activity.getResources().getDrawable(resId).mutate();
        disabled.setAlpha(80);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {-android.R.attr.state_enabled}, disabled);
        states.addState(new int[0], activity.getResources().getDrawable(resId));
        return states;
    }
}
