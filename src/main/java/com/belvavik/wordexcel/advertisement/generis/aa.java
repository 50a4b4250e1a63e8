package com.belvavik.wordexcel.advertisement.generis;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Waiting dialog shown while an interstitial loads.
 */
public class aa extends Dialog {
    public aa(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
    }
}
