/*
 * Forwards banner ad failures and clicks to the banner listener registered on the given
 * POAdvertisementImpADFIT, turning failure codes into results with its convertAdResultCode; the
 * load event does nothing.
 */
package com.belvavik.wordexcel.advertisement.adinterface.implement;

class BannerAdListener {

    final POAdvertisementImpADFIT adfit;

    BannerAdListener(POAdvertisementImpADFIT adfit) {
        this.adfit = adfit;
    }
    /**
     * Nothing is reported when no banner listener is registered.
     */
    public void onAdFailed(int error) {
        if(adfit.mBannerAdViewLoadResultListener != null) {
            adfit.mBannerAdViewLoadResultListener.onFailLoadAd(adfit, adfit.convertAdResultCode(error));
        }

    }

    public void onAdLoaded() {

    }

    public void onAdClicked() {
        if(adfit.mBannerAdViewLoadResultListener != null) {
            adfit.mBannerAdViewLoadResultListener.onAdClicked(adfit);
        }
    }
}
