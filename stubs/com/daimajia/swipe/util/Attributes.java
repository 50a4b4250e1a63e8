// Stand-in for com.daimajia.swipe:library (Attributes), which can't be had here: not served by Maven Central.
package com.daimajia.swipe.util;

/** How many rows of a list may stand open at once. */
public class Attributes {
    public enum Mode { Single, Multiple }
}
