package com.belvavik.wordexcel.advertisement.loader;

/**
 * A tick of a native ad's refresh timer.
 */
public interface PoAdScheduleListener {
    void OnTick();
}
