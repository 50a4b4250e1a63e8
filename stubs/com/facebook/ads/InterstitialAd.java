package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK, which can't be had here: a full-screen ad from an ad network that is
 * offline. Every load reports a network error to its listener, on the main thread, as the real
 * network does when it can't be reached; there is never an ad to show.
 */
public class InterstitialAd implements Ad {
    private final Context mContext;
    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private boolean mDestroyed;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onError(this, new AdError(AdError.NETWORK_ERROR_CODE, "Network Error: " + mPlacementId));
            }
        });
    }

    public boolean show() {
        throw new IllegalStateException("No ad loaded for " + mPlacementId);
    }

    @Override
    public void destroy() {
        mDestroyed = true;
    }
}
