package com.belvavik.wordexcel.advertisement.generis;

/**
 * Marker made on each pass of an ad guard loop; it keeps the name of the step that made it.
 */
public class ck {
    public final String step;

    public ck(String step) {
        this.step = step;
    }
}
