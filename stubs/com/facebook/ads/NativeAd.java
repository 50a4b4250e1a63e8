package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK, which can't be had here: a native ad (texts the app lays out itself)
 * from an ad network that has no ads. Every load reports no fill to its listener, on the main
 * thread; its texts stay empty.
 */
public class NativeAd implements Ad {
    private final String mPlacementId;
    private NativeAdListener mListener;
    private boolean mDestroyed;

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill: " + mPlacementId));
            }
        });
    }

    /** The ad's texts: none, as no ad ever loads. */
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
    }
}
