package com.privenex.office.evengine;

/**
 * Stand-in for the document engine's spell checker, which can't be had here: it checks nothing, so
 * a pause has nothing to stop.
 */
public class EvSpellChecker {
    public void onActivityPause() {
    }
}
