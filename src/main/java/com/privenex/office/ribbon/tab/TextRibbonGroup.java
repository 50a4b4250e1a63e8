/*
 * Builds the ribbon for a plain-text document's home tab as one untitled group wrapped in a single
 * set item. The constructor gets the unit factory from the activity. getHomeTabGroupSet calls
 * getHomeGroup, which asks the factory for one unit per command and adds them in call order, with
 * divideSection calls separating them into sections.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.belvavik.wordexcel.akaribbon.rule.RibbonCommandEvent;
import com.belvavik.wordexcel.akaribbon.rule.RibbonGroupSetItem;
import com.belvavik.wordexcel.akaribbon.rule.RibbonUnitPriority;
import com.belvavik.wordexcel.akaribbon.rule.ui.FrameGroupDesk;
import com.belvavik.wordexcel.akaribbon.rule.ui.RibbonGroup;

import java.util.ArrayList;

public class TextRibbonGroup implements TextGroupMaker {

    private Activity mActivity;
    private UiMakeUnitFactory mFactory;

    public TextRibbonGroup(Activity activity) {
        mActivity = activity;
        mFactory = UiMakeUnitFactory.getInstance(mActivity);
    }

    @Override
    public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
        ArrayList<RibbonGroupSetItem> homeGroup = new ArrayList<>();
        // The returned list always holds exactly one item.
        homeGroup.add(new RibbonGroupSetItem(getHomeGroup()));
        return homeGroup;
    }

    private RibbonGroup getHomeGroup() {
        // The group is created with an empty title and a FrameGroupDesk bound to the same
        // activity.
        RibbonGroup result = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
        result.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), RibbonUnitPriority.WITH_TEXT_HIGH);
        result.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), RibbonUnitPriority.WITH_TEXT_MIDDLE);

        // Each divideSection call starts a new section, so the order of calls sets both the unit
        // order and the grouping.
        result.divideSection();
        result.addUnit(mFactory.createUnit(RibbonCommandEvent.TXT_SIZE), RibbonUnitPriority.ICON_ONLY);
        result.divideSection();
        result.addUnit(mFactory.createUnit(RibbonCommandEvent.TXT_ENCODING), RibbonUnitPriority.ICON_ONLY);
        result.divideSection();
        result.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY);
        result.divideSection();
        result.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_MIDDLE);
        // No divider comes before this unit, so it shares the last section with text-to-speech.
        result.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), RibbonUnitPriority.ICON_ONLY);

        return result;
    }
}
