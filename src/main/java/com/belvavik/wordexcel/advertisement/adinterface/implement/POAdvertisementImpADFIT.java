/*
 * Implements the ad interface for the ADFIT vendor, where only a banner unit ID is registered.
 * Native, interstitial and rewarded requests fail at once with NOT_IMPLEMENT_ERROR to the matching
 * listener, if one is registered. A banner request does nothing here. Vendor error codes are
 * mapped to AdErrorResult values, and the lifecycle methods are empty.
 */
package com.belvavik.wordexcel.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;

import rx.Observable;

public class POAdvertisementImpADFIT extends POAdvertisementInterface {

    public POAdvertisementImpADFIT(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void registerADUnitId() {
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, "DAN-vbcelob7bhva");
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int code) {

        // Any code not listed below keeps this default; for example, 999 gives UNKNOWN_ERROR.
        POAdvertisementDefine.AdErrorResult result = POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;

        // Several codes share a result: 101 and 201 give INVALID_REQUEST, 302 and 501 give
        // NO_FILLED_AD, and 202 gives NETWORK_ERROR.
        switch (code) {
            case 101:
                result = POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
                break;
            case 201:
                result = POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
                break;
            case 202:
                result = POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
                break;
            case 301:
                result = POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
                break;
            case 302:
                result = POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
                break;
            case 501:
                result = POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
                break;
            case 601:
                result = POAdvertisementDefine.AdErrorResult.SDK_ERROR;
                break;

        }

        return result;
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
        // The failure is reported during this call, on the caller's thread, rather than later.
        if(mADViewResultListener != null) {
            mADViewResultListener.onFailLoadNativeAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR );
        }

    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onFailLoadInterstitialAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR );
        }
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        if(mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR );
        }
    }

    /**
     * No callback is made, so a registered banner listener receives nothing from this request.
     */
    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Always false, which matches the empty showInterstitialAd below.
        return false;
    }

    @Override
    public void showInterstitialAd() {

    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.ADFIT;
    }

    /**
     * Only delegates to the base class, which stores the listener in a public field; a later
     * registration replaces the earlier one.
     */
    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener) {
        super.registerAdViewLoadResultListener(listener);
    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener listener) {
        super.registerInterstitialAdResultListener(listener);
    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener listener) {
        super.registerRewardedAdResultListener(listener);
    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener) {
        super.registerBannerAdResultListener(listener);
    }

    /**
     * The base timer emits once, after 1 millisecond.
     */
    @Override
    protected Observable<Long> getTimerObservable() {
        return super.getTimerObservable();
    }

    /**
     * The lifecycle callbacks hold no state to pause, resume or release.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
