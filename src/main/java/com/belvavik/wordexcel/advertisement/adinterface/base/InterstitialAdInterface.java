package com.belvavik.wordexcel.advertisement.adinterface.base;

import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;

/**
 * Contract for one vendor's interstitial ad: request it, check whether it loaded, show it, and
 * report which vendor implements it.
 */
public interface InterstitialAdInterface {

    /**
     * 전면 광고 요청
     *
     * @param adInfo : AD 요청에 필요한 정보
     */
    void requestInterstitialAd(POAdvertisementInfo adInfo);

    /**
     * 전면 광고 로드 여부 반환
     */
    boolean isInterstitialAdLoaded();

    /**
     * 전면 광고 출력
     */
    void showInterstitialAd();

    /**
     * AD 로드 부분 클래스를 파악하기 위해 인스턴스 type을 반환
     */
    POAdvertisementDefine.AdVendor getAdVendor();

}
