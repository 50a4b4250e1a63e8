package com.privenex.office.ribbon.tab;

import com.belvavik.wordexcel.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/** Makes the ribbon groups of the text editor's tabs. */
public interface TextGroupMaker {
    ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
}
