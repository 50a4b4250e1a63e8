/*
 * A vertical layout that gets the given desk on top and the title below, both added at
 * construction. addUnit and divideSection append only to the desk, so the title stays under every
 * unit.
 */
package com.belvavik.wordexcel.akaribbon.rule.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavik.wordexcel.akaribbon.rule.RibbonUnitPriority;

/**
 * A ribbon group: its units on its desk, in the order added, sections parted by a divider, and its
 * title below.
 */
public class RibbonGroup extends LinearLayout {
    private final FrameGroupDesk mDesk;

    public RibbonGroup(Activity activity, String title, FrameGroupDesk desk) {
        super(activity);
        mDesk = desk;
        setOrientation(VERTICAL);
        addView(desk);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        addView(titleView);
    }

    public void addUnit(TextView unit, RibbonUnitPriority priority) {
        // An icon-only unit drops its label but keeps it as the content description, so screen
        // readers still announce it.
        if (priority == RibbonUnitPriority.ICON_ONLY) {
            unit.setContentDescription(unit.getText());
            unit.setText(null);
        }
        // 8 dp of side padding, truncated to whole pixels: at density 2.0 that is 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        unit.setPadding(padding, 0, padding, 0);
        mDesk.addView(unit);
    }

    public void divideSection() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.GRAY);
        // A divider 1 px wide that fills the desk's height.
        mDesk.addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
    }
}
