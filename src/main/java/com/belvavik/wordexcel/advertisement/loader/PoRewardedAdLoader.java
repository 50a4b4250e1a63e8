/*
 * Loads and shows rewarded video ads through the mediation layer, acting as the listener for the
 * network it picks. A successful load stores the interface that showAd and isAvailableAdShow rely
 * on. A mediation-eligible failure retries on another network, and each callback except
 * onRewardedAdStarted is passed to mRewardedAdListener when one is set. Unlike the interstitial
 * loader, it makes no ad-free, availability or frequency checks.
 */
package com.belvavik.wordexcel.advertisement.loader;

import android.content.Context;

import com.belvavik.wordexcel.advertisement.PoAdLogUtils;
import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.adinterface.base.RewardedAdInterface;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo;

public class PoRewardedAdLoader extends PoADViewLoader implements POAdvertisementInterface.RewardedAdResultListener {

    public static final String TAG = "PoRewardedAdLoader";

    /**
     * Set only by onLoadRewardedAd and never cleared in this class, so readiness rests on
     * isRewardedAdLoaded.
     */
    private RewardedAdInterface mLoadedRewardedAdInterface;

    public PoRewardedAdLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    public void requestAd() {
        // Only a missing group stops the request. The null argument leaves no network out of
        // mediation.
        if(mAdGroupInfo == null) {
            return;
        }
        requestAd(null);
    }

    @Override
    public boolean isAvailableAdShow() {
        return mLoadedRewardedAdInterface != null
                && mLoadedRewardedAdInterface.isRewardedAdLoaded();
    }

    @Override
    public void showAd() {
        if(mLoadedRewardedAdInterface != null
                && mLoadedRewardedAdInterface.isRewardedAdLoaded() ) {
            mLoadedRewardedAdInterface.showRewardedAd();
        }
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Always null, so each rewarded request passes null info to the network.
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.REWARDED_VIDEO;
    }

    private void requestAd( POAdvertisementInterface withoutAdInterface) {
        // A null result from mediation ends the retry chain started by onFailLoadRewardedAd.
        POAdvertisementInterface adInterface = mPoAdMediation.mediationAdNetwork(withoutAdInterface, getAdType());
        if(adInterface == null) {
            return;
        }
        adInterface.registerRewardedAdResultListener(this);
        adInterface.requestRewardedAd(getAdvertiseInfo());
        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Rewarded Request. adType : " + adInterface.getAdVendor());
    }

    @Override
    public void onRewardedAdStarted() {
        // This event is only logged and is not forwarded to mRewardedAdListener.
        PoAdLogUtils.makeToast(mContext, TAG, "onRewardedAdStarted");
    }

    @Override
    public void onLoadRewardedAd(RewardedAdInterface adInterface) {
        PoAdLogUtils.makeToast(mContext, TAG, "onLoadRewardedAd");
        mLoadedRewardedAdInterface = adInterface;
        if(mRewardedAdListener != null) {
            mRewardedAdListener.onLoadRewardedAd(adInterface);
        }
    }

    @Override
    public void onFailLoadRewardedAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
        PoAdLogUtils.LOGD(TAG, "onFailLoadRewardedAd : " + errorResult );
        // The retry is issued before the outside listener hears of the failure, the reverse of the
        // interstitial loader's order.
        if( mPoAdMediation.isAvailableErrorForMediation(errorResult) ) {
            requestAd(adInterface);
        }

        if(mRewardedAdListener != null) {
            mRewardedAdListener.onFailLoadRewardedAd(adInterface, errorResult);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        PoAdLogUtils.LOGD(TAG, "onRewardedAdClosed");
        if(mRewardedAdListener != null) {
            mRewardedAdListener.onRewardedAdClosed();
        }
    }

    @Override
    public void onRewarded() {
        PoAdLogUtils.makeToast(mContext, TAG, "onRewarded");
        if(mRewardedAdListener != null) {
            mRewardedAdListener.onRewarded();
        }
    }
}
