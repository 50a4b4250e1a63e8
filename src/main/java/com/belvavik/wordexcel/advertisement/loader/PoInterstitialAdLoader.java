/*
 * Loads and shows full-screen interstitial ads through the mediation layer, acting as the result
 * listener for whichever network it picks. The load callback stores the loaded interface, which
 * showAd and isAvailableAdShow then check together with PoInterstitialAdChecker. A failure with a
 * mediation-eligible error retries on another network. Each callback is also forwarded to
 * mInterstitialAdResultListener when set. An expired FAN ad is reloaded in showAd and shown as
 * soon as that reload succeeds.
 */
package com.belvavik.wordexcel.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belvavik.wordexcel.advertisement.PoAdLogUtils;
import com.belvavik.wordexcel.advertisement.adinterface.base.InterstitialAdInterface;
import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.advolume.AdVolumeController;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;
import com.belvavik.wordexcel.advertisement.mediation.PoInterstitialAdChecker;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo;
import com.belvavik.wordexcel.util.DeviceUtil;
import com.belvavik.wordexcel.util.PoLinkServiceUtil;

public class PoInterstitialAdLoader extends PoADViewLoader implements POAdvertisementInterface.InterstitialAdResultListener {

    @NonNull
    private PoInterstitialAdChecker mInterstitialAdCheck;
    @NonNull
    private AdVolumeController mAdVolumeController;
    @Nullable
    private InterstitialAdInterface mLoadedInterstitialAdInterface;
    /**
     * Start time of the FAN reload in showAd, used only to log how long the reload took.
     */
    private long mReloadInterstitialTime;
    /**
     * Set when showAd had to reload an expired FAN ad. The next successful load shows the ad at
     * once and clears the flag; a failed load clears it too.
     */
    private boolean mWillShowAdAfterLoadAd;


    public PoInterstitialAdLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
        mInterstitialAdCheck = new PoInterstitialAdChecker(context, mAdGroupInfo);
        mAdVolumeController = new AdVolumeController(context);
    }

    @Override
    public void requestAd() {
        // No request is made without a group, for ad-free users, or when ads are unavailable. The
        // null argument leaves no network out of mediation.
        if(mAdGroupInfo == null) {
            return;
        }

        if(PoLinkServiceUtil.isAdFreeUser(mContext) == true) {
            return;
        }

        if(PoLinkServiceUtil.isADAvailable() == true) {
            requestAd(null);
        }
    }

    @Override
    public boolean isAvailableAdShow() {
        // All three must hold: an interface was loaded, it still reports its ad as loaded, and the
        // checker allows showing now.
        return mLoadedInterstitialAdInterface != null
                && mLoadedInterstitialAdInterface.isInterstitialAdLoaded()
                && mInterstitialAdCheck.isAvailableShowAd();
    }

    @Override
    public void showAd() {
        if(PoLinkServiceUtil.isAdFreeUser(mContext) == true) {
            return;
        }
        // An expired FAN or FAN_SECOND ad is reloaded only while the network is on, and is then
        // shown from onLoadInterstitialAd instead of here. Offline, it falls through to the normal
        // checks below.
        if(mInterstitialAdCheck.isExpiredAdCacheTime() == true
                && mLoadedInterstitialAdInterface != null
                && (mLoadedInterstitialAdInterface.getAdVendor().equals(POAdvertisementDefine.AdVendor.FAN)
                || mLoadedInterstitialAdInterface.getAdVendor().equals(POAdvertisementDefine.AdVendor.FAN_SECOND))
                && DeviceUtil.isNetworkEnable(mContext)) {
            PoAdLogUtils.makeToast(mContext, TAG, "Expired FAN Ad Interstial CacheTime");
            mLoadedInterstitialAdInterface.requestInterstitialAd(getAdvertiseInfo());
            mWillShowAdAfterLoadAd = true;
            mReloadInterstitialTime = System.currentTimeMillis();     // FAN reload time
            return;
        }

        if(mInterstitialAdCheck.isAvailableShowAd() == false) {
            return;
        }

        if(mLoadedInterstitialAdInterface != null
                && mLoadedInterstitialAdInterface.isInterstitialAdLoaded() ) {
            mLoadedInterstitialAdInterface.showInterstitialAd();
        }
    }

    private void requestAd( POAdvertisementInterface withoutAdInterface) {
        // Mediation picks a network for this ad type, given the interface to leave out. A null
        // result ends the chain of retries started by onFailLoadInterstitialAd.
        POAdvertisementInterface adInterface = mPoAdMediation.mediationAdNetwork(withoutAdInterface, getAdType());
        if(adInterface == null) {
            return;
        }
        adInterface.registerInterstitialAdResultListener(this);
        adInterface.requestInterstitialAd(getAdvertiseInfo());
        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": InterstitialAd Request. adType : " + adInterface.getAdVendor());
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Always null, so every request from this loader, including the FAN reload, passes null
        // info.
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.INTERSTITIAL;
    }

    @Override
    public void onShowInterstitialAd() {
        PoAdLogUtils.LOGD(TAG, "onShowAd");
        mInterstitialAdCheck.onShowInterstitialAd();
        mAdVolumeController.onShowAd();
        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onShowInterstitialAd();
        }
    }


    @Override
    public void onLoadInterstitialAd(InterstitialAdInterface adInterface) {
        PoAdLogUtils.makeToast(mContext, TAG, "onLoadInterstitialAd " );
        mInterstitialAdCheck.onLoadedInterstitialAd();
        mLoadedInterstitialAdInterface = adInterface;
        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onLoadInterstitialAd(adInterface);
        }

        // Completes the deferred show from showAd. The flag is cleared here so later loads are not
        // shown on their own.
        if(mWillShowAdAfterLoadAd == true) {
            if(mLoadedInterstitialAdInterface != null) {
                mLoadedInterstitialAdInterface.showInterstitialAd();
            }
            mWillShowAdAfterLoadAd = false;
            PoAdLogUtils.makeToast(mContext, TAG, "FAN ad reload time - " + (System.currentTimeMillis() - mReloadInterstitialTime));
        }
    }

    @Override
    public void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadInterstitialAd : "+ adInterface.getAdVendor().toString() +" error : " + errorResult.getDescription() );
        // Cleared so that a failed reload does not leave a pending show for some later load.
        mWillShowAdAfterLoadAd = false;
        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onFailLoadInterstitialAd(adInterface, errorResult);
        }

        if(errorResult == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD) {
            // A no-fill is recorded for this ad type and vendor before any retry.
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), adInterface.getAdVendor());
        }

        if(mPoAdMediation.isAvailableErrorForMediation(errorResult) == true) {
            // The failed network is passed to mediation so that another one can be chosen; each
            // further failure repeats this until mediation returns null.
            requestAd(adInterface);
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        PoAdLogUtils.LOGD(TAG, "onInterstitialAdClosed ");
        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onInterstitialAdClosed();
        }
        // The volume controller and checker are updated only after the outside listener has been
        // told the ad closed.
        mAdVolumeController.onCloseAd();
        mInterstitialAdCheck.onCloseInterstitialAd();
    }

    @Override
    public void onInterstitialAdClick() {
        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onInterstitialAdClick();
        }
    }
}
