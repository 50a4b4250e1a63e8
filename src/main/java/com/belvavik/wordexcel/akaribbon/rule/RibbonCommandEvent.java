package com.belvavik.wordexcel.akaribbon.rule;

/** The commands a ribbon unit gives. */
public enum RibbonCommandEvent {
    SCREEN_BRIGHT, SCREEN_FILTER, TXT_SIZE, TXT_ENCODING, TEXT_FIND, TEXT_TO_SPEECH, SCREEN_ORIENTATION
}
