package com.facebook.ads;

/**
 * Stand-in for the ad SDK, which can't be had here: what a native ad reports.
 */
public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
