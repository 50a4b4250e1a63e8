package com.belvavik.wordexcel.advertisement.mediation;

import android.content.Context;
import android.os.SystemClock;

import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo;

/**
 * When an interstitial of one place may show: not while one is on screen, and not within
 * SHOW_INTERVAL of the last one. A loaded ad expires after AD_CACHE_TIME.
 */
public class PoInterstitialAdChecker {
    private static final long SHOW_INTERVAL = 60 * 1000L;
    private static final long AD_CACHE_TIME = 60 * 60 * 1000L;

    private boolean mIsShowing;
    private long mLastShowTime;
    private long mLoadedTime;

    /** One checker for each loader, so for each place. */
    public PoInterstitialAdChecker(Context context, PoAdvertisementGroupInfo adGroupInfo) {
    }

    public boolean isAvailableShowAd() {
        return !mIsShowing
                && (mLastShowTime == 0 || SystemClock.elapsedRealtime() - mLastShowTime >= SHOW_INTERVAL);
    }

    public boolean isExpiredAdCacheTime() {
        return mLoadedTime > 0 && SystemClock.elapsedRealtime() - mLoadedTime > AD_CACHE_TIME;
    }

    public void onLoadedInterstitialAd() {
        mLoadedTime = SystemClock.elapsedRealtime();
    }

    public void onShowInterstitialAd() {
        mIsShowing = true;
        mLastShowTime = SystemClock.elapsedRealtime();
    }

    public void onCloseInterstitialAd() {
        mIsShowing = false;
    }
}
