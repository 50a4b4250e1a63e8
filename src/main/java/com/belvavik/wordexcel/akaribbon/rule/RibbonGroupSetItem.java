/*
 * Wraps one ribbon group so that a tab can hold it as an item; the group is fixed at construction.
 */
package com.belvavik.wordexcel.akaribbon.rule;

import com.belvavik.wordexcel.akaribbon.rule.ui.RibbonGroup;

/** One group of a ribbon tab. */
public class RibbonGroupSetItem {
    private final RibbonGroup mRibbonGroup;

    public RibbonGroupSetItem(RibbonGroup group) {
        mRibbonGroup = group;
    }

    public RibbonGroup getRibbonGroup() {
        return mRibbonGroup;
    }
}
