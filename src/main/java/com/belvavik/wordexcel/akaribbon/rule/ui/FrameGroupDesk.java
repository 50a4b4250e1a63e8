package com.belvavik.wordexcel.akaribbon.rule.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

/** The row a ribbon group lays its units and section dividers on. */
public class FrameGroupDesk extends LinearLayout {
    public FrameGroupDesk(Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
