/*
 * Serves interstitial and native ads through the com.facebook.ads SDK for the mediation.
 * registerADUnitId fills the type-to-placement map that the request methods read. Each request
 * makes a fresh SDK ad object and destroys the one it replaces. The SDK listener forwards load,
 * failure, click and close events to the listeners registered on the base class, turning SDK error
 * codes into results with convertAdResultCode. An interstitial is loaded first and shown later
 * through showInterstitialAd, and onDestroy releases both held ads.
 */
package com.belvavik.wordexcel.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * FAN vendor: interstitial and native ads through the com.facebook.ads SDK. Rewarded and banner
 * ads have no placement here and fail at once with NOT_IMPLEMENT_ERROR.
 */
public class POAdvertisementImpFAN extends POAdvertisementInterface {
    /**
     * The last interstitial requested, kept so the next request or onDestroy can destroy it and
     * showInterstitialAd can show it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * True from the SDK's onAdLoaded until the ad is shown or a new request starts.
     */
    private boolean mIsInterstitialAdLoaded;
    /**
     * The last native ad requested, destroyed when it is replaced or in onDestroy.
     */
    private NativeAd mNativeAd;

    public POAdvertisementImpFAN(@NonNull Context context) {
        super(context);
    }

    /**
     * Only these three types get a placement. requestNativeAD fails at once for any type missing
     * here, and requestInterstitialAd reads the INTERSTITIAL entry directly.
     */
    @Override
    protected void registerADUnitId() {
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "YOUR_FACEBOOK_PLACEMENT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "YOUR_FACEBOOK_PLACEMENT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "YOUR_FACEBOOK_PLACEMENT_ID");
    }

    /**
     * Only network and no-fill codes get their own results, and every other SDK code becomes
     * UNKNOWN_ERROR. The mediation passes only NO_FILLED_AD to the next vendor, so a network or
     * unknown error ends the chain.
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int code) {
        switch (code) {
            case AdError.NETWORK_ERROR_CODE:
                return POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
            case AdError.NO_FILL_ERROR_CODE:
                return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
        }
        return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
    }

    @Override
    public void requestNativeAD(final POAdvertisementInfo adInfo) {
        String placementId = mAdUnitIDMap.get(adInfo.getAdType());
        // NOT_IMPLEMENT_ERROR lets the mediation go on to the next vendor for this type.
        if (placementId == null) {
            if (mADViewResultListener != null) {
                mADViewResultListener.onFailLoadNativeAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
            }
            return;
        }
        // The previous native ad is destroyed before it is replaced, so only one stays alive.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        // Held in a final local so the callback builds the view from the ad it loaded, not from
        // whatever mNativeAd holds by then.
        final NativeAd nativeAd = new NativeAd(mContext, placementId);
        mNativeAd = nativeAd;
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (mADViewResultListener != null) {
                    mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpFAN.this, convertAdResultCode(adError.getErrorCode()));
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mADViewResultListener != null) {
                    mADViewResultListener.onSuccessLoadAd(POAdvertisementImpFAN.this, inflateNativeAdView(nativeAd, adInfo));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mADViewResultListener != null) {
                    mADViewResultListener.onAdClicked();
                }
            }
        });
        nativeAd.loadAd();
    }

    /** The request's layout with the ad's texts in the views whose ids the request gives. */
    private View inflateNativeAdView(NativeAd nativeAd, POAdvertisementInfo adInfo) {
        // Inflated without a parent; the listener that receives the view decides where it goes.
        View adView = LayoutInflater.from(mContext).inflate(adInfo.getLayoutID(), null);
        ((TextView) adView.findViewById(adInfo.getTitleID())).setText(nativeAd.getAdvertiserName());
        ((TextView) adView.findViewById(adInfo.getSubtitleID())).setText(nativeAd.getAdBodyText());
        ((TextView) adView.findViewById(adInfo.getCallToActionBtnID())).setText(nativeAd.getAdCallToAction());
        // The close view is optional: findViewById gives null when the layout lacks it, and then
        // no close handler is set.
        View closeButton = adView.findViewById(adInfo.getAdCloseID());
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                if (mADViewResultListener != null) {
                    mADViewResultListener.onAdClosed();
                }
            });
        }
        return adView;
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        // Cleared before the new load so an older ad can't be shown while the new one is pending.
        mIsInterstitialAdLoaded = false;
        mInterstitialAd = new InterstitialAd(mContext, mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL));
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onShowInterstitialAd();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onInterstitialAdClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpFAN.this, convertAdResultCode(adError.getErrorCode()));
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Set before the listener runs, so a listener that calls showInterstitialAd at
                // once finds the ad ready.
                mIsInterstitialAdLoaded = true;
                if (mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpFAN.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onInterstitialAdClick();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mInterstitialAd.loadAd();
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        if (mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        if (mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        return mIsInterstitialAdLoaded;
    }

    /** An ad shows once; the next show needs a new load. */
    @Override
    public void showInterstitialAd() {
        // Without a loaded ad the call does nothing.
        if (mIsInterstitialAdLoaded) {
            mIsInterstitialAdLoaded = false;
            mInterstitialAd.show();
        }
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.FAN;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Releases whichever SDK ads were made; the next request makes new ones.
     */
    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }
}
