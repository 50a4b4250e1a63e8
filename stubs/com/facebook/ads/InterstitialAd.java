package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK, which can't be had here: a full-screen ad from an ad network that has
 * no ads. Every load reports no fill to its listener, on the main thread, as the real network does
 * when it has no ad to give; there is never an ad to show.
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
                mListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill: " + mPlacementId));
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
