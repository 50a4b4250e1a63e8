package com.belvavik.wordexcel.advertisement.loader;

import android.content.Context;

import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;
import com.belvavik.wordexcel.advertisement.mediation.PoAdMediation;
import com.belvavik.wordexcel.advertisement.mediation.PoAdNoFillDataChecker;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo;

/**
 * An ad of one place, requested through the mediation over the ad networks. A null place gives no
 * group info, and the loaders then request nothing. The caller hears of the ad through the
 * listener of its kind.
 */
public abstract class PoADViewLoader {
    public static final String TAG = "PoADViewLoader";

    protected final Context mContext;
    protected final PoAdvertisementGroupInfo mAdGroupInfo;
    protected final PoAdNoFillDataChecker mAdNoFillDataChecker;
    protected final PoAdMediation mPoAdMediation;
    protected POAdvertisementInterface.InterstitialAdResultListener mInterstitialAdResultListener;
    protected POAdvertisementInterface.RewardedAdResultListener mRewardedAdListener;

    public PoADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        mContext = context;
        mAdGroupInfo = showLocation == null ? null : new PoAdvertisementGroupInfo(showLocation);
        mAdNoFillDataChecker = new PoAdNoFillDataChecker(context);
        mPoAdMediation = new PoAdMediation(context, mAdNoFillDataChecker);
    }

    public void setInterstitialAdResultListener(POAdvertisementInterface.InterstitialAdResultListener listener) {
        mInterstitialAdResultListener = listener;
    }

    public void setRewardedAdListener(POAdvertisementInterface.RewardedAdResultListener listener) {
        mRewardedAdListener = listener;
    }

    public abstract void requestAd();

    /** A native ad shows as soon as it loads; loaders that keep an ad for later override these. */
    public boolean isAvailableAdShow() {
        return false;
    }

    public void showAd() {
    }

    protected abstract POAdvertisementInfo getAdvertiseInfo();

    protected abstract POAdvertisementDefine.AdType getAdType();

    public void onDestroy() {
        mPoAdMediation.onDestroy();
    }
}
