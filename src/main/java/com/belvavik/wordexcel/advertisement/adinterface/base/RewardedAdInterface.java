package com.belvavik.wordexcel.advertisement.adinterface.base;

/**
 * Contract for rewarded ads: check whether one is loaded, then show it.
 */
public interface RewardedAdInterface {
    /**
     * 보상형 광고 로드 여부 반환
     */
    boolean isRewardedAdLoaded();

    /**
     * 보상형 광고 출력
     */
    void showRewardedAd();

}
