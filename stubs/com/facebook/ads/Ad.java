package com.facebook.ads;

/**
 * Stand-in for the ad SDK, which can't be had here: an ad unit.
 */
public interface Ad {
    void loadAd();

    void destroy();
}
