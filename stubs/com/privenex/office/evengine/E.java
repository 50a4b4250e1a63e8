package com.privenex.office.evengine;

/**
 * Stand-in for the document engine's constants, which can't be had here: only the document-type
 * table the app implements. Its callers use the type values as literals.
 */
public class E {
    public interface EV_DOCEXTENSION_TYPE {
    }
}
