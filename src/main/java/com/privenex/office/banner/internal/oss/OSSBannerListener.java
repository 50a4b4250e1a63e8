package com.privenex.office.banner.internal.oss;

import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;

/**
 * The one listener of the app's banner ad: it holds the screen that banner results go to; null
 * while no screen shows the banner.
 */
public class OSSBannerListener {
    private static final OSSBannerListener sInstance = new OSSBannerListener();

    private POAdvertisementInterface.BannerAdViewLoadResultListener mUIListener;

    public static OSSBannerListener getInstance() {
        return sInstance;
    }

    public void setUIListener(POAdvertisementInterface.BannerAdViewLoadResultListener listener) {
        mUIListener = listener;
    }
}
