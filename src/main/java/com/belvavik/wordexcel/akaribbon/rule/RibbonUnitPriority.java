package com.belvavik.wordexcel.akaribbon.rule;

/** How a unit shows in its group: with its label, or as its icon only. */
public enum RibbonUnitPriority {
    WITH_TEXT_HIGH, WITH_TEXT_MIDDLE, ICON_ONLY
}
