/*
 * Loads a native ad view for one place through the mediation and passes each result on to the
 * caller's listener. requestAd asks the first usable vendor, and the vendor calls back into this
 * loader. The loader forwards the result and records no-fills. For errors the mediation accepts,
 * it asks the vendor after the failed one, until a view loads or none are left. A main-thread
 * handler repeats OnTick while the refresh timer runs, and onDestroy stops the timer before
 * releasing the networks.
 */
package com.belvavik.wordexcel.advertisement.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belvavik.wordexcel.advertisement.PoAdLogUtils;
import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo;
import com.belvavik.wordexcel.util.PoLinkServiceUtil;

/**
 * A native ad view of one place. A request goes to the networks in mediation order until one
 * loads the view; each failure is told to the listener, a no-fill is recorded first. The refresh
 * timer ticks every REFRESH_INTERVAL once started.
 */
public abstract class PoADNativeViewLoader extends PoADViewLoader
        implements POAdvertisementInterface.NativeAdViewLoadResultListener, PoAdScheduleListener {
    /**
     * One minute between refresh ticks.
     */
    private static final long REFRESH_INTERVAL = 60 * 1000L;

    protected POAdvertisementInterface.NativeAdViewLoadResultListener mADViewResultListener;
    protected PoAdScheduleListener mAdScheduleListener;
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefreshTick = new Runnable() {
        @Override
        public void run() {
            // The tick is posted again before OnTick runs, so the timer keeps going. OnTick can
            // still stop it with startRefresh(false), which removes this new post.
            mRefreshHandler.postDelayed(this, REFRESH_INTERVAL);
            OnTick();
        }
    };

    public PoADNativeViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    public void setADViewResultListener(POAdvertisementInterface.NativeAdViewLoadResultListener listener) {
        mADViewResultListener = listener;
    }

    public void setAdScheduleListener(PoAdScheduleListener listener) {
        mAdScheduleListener = listener;
    }

    /** An ad-free user, or a build without ads, requests nothing. */
    @Override
    public void requestAd() {
        if (mAdGroupInfo == null || PoLinkServiceUtil.isAdFreeUser(mContext) || !PoLinkServiceUtil.isADAvailable()) {
            return;
        }
        requestAd(null);
    }

    /**
     * withoutAdInterface is the vendor that just failed, and the mediation returns the one after
     * it, so each vendor is asked at most once per chain. Example: ADFIT reports no fill, so FAN
     * is asked; if FAN fails too, the mediation returns null and the chain ends.
     */
    private void requestAd(POAdvertisementInterface withoutAdInterface) {
        POAdvertisementInterface adInterface = mPoAdMediation.mediationAdNetwork(withoutAdInterface, getAdType());
        if (adInterface == null) {
            return;
        }
        // Registering this loader sends the vendor's callbacks here, not straight to the caller.
        adInterface.registerAdViewLoadResultListener(this);
        adInterface.requestNativeAD(getAdvertiseInfo());
        PoAdLogUtils.LOGD(TAG, mAdGroupInfo.showLocation + ": NativeAd Request. adType : " + adInterface.getAdVendor());
    }

    /** Starts the refresh timer anew, or with false stops it. */
    protected void startRefresh(boolean start) {
        // Removing first leaves a single pending tick, so starting twice doesn't double the rate.
        mRefreshHandler.removeCallbacks(mRefreshTick);
        if (start) {
            mRefreshHandler.postDelayed(mRefreshTick, REFRESH_INTERVAL);
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView) {
        if (mADViewResultListener != null) {
            mADViewResultListener.onSuccessLoadAd(adInterface, adView);
        }
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
        PoAdLogUtils.LOGD(TAG, "onFailLoadNativeAd : " + adInterface.getAdVendor() + " error : " + errorResult.getDescription());
        if (mADViewResultListener != null) {
            mADViewResultListener.onFailLoadNativeAd(adInterface, errorResult);
        }
        // Recorded before the next vendor is picked, so later requests pass this vendor over for
        // the type for a while.
        if (errorResult == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD) {
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), adInterface.getAdVendor());
        }
        if (mPoAdMediation.isAvailableErrorForMediation(errorResult)) {
            requestAd(adInterface);
        }
    }

    @Override
    public void onAdClosed() {
        if (mADViewResultListener != null) {
            mADViewResultListener.onAdClosed();
        }
    }

    @Override
    public void onAdClicked() {
        if (mADViewResultListener != null) {
            mADViewResultListener.onAdClicked();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is stopped first, so no tick runs after the networks are destroyed.
        startRefresh(false);
        super.onDestroy();
    }
}
