package com.belvavik.wordexcel.advertisement.adinterface.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 응용 단일 AD 인터페이스 디자인
 */
public abstract class POAdvertisementInterface implements InterstitialAdInterface {

    /**
     * Ad unit IDs keyed by ad type. They are filled by registerADUnitId during construction.
     */
    @NonNull
    protected HashMap<POAdvertisementDefine.AdType, String> mAdUnitIDMap = new HashMap<>();
    @NonNull
    protected Context mContext;
    /**
     * Any of the four result listeners may be null, so each notification must check first.
     */
    @Nullable
    public NativeAdViewLoadResultListener mADViewResultListener;
    @Nullable
    public InterstitialAdResultListener mInterstitialAdResultListener;
    @Nullable
    public RewardedAdResultListener mRewardedAdResultListener;
    @Nullable
    public BannerAdViewLoadResultListener mBannerAdViewLoadResultListener;

    public POAdvertisementInterface(@NonNull Context context) {
        mContext = context;
        // Runs before any subclass field initializer or constructor body. An override should only
        // touch mAdUnitIDMap, not its own fields.
        registerADUnitId();
    }

    /**
     * Subclasses put their ad unit IDs into mAdUnitIDMap here.
     */
    protected abstract void registerADUnitId();

    /**
     * 네이티브 광고 요청
     *
     * @param adInfo : AD 요청에 필요한 정보
     */
    public abstract void requestNativeAD(POAdvertisementInfo adInfo);

    /**
     * 전면 광고 요청
     *
     * @param adInfo : AD 요청에 필요한 정보
     */
    @Override
    public abstract void requestInterstitialAd(POAdvertisementInfo adInfo);

    /**
     * 보상형 광고 요청
     *
     * @param adInfo : AD 요청에 필요한 정보
     */
    public abstract void requestRewardedAd(POAdvertisementInfo adInfo);

    /**
     * Banner 광고 요청
     *
     * @param adInfo : AD 요청에 필요한 정보
     */
    public abstract void requestBannerAD(POAdvertisementInfo adInfo);

    /**
     * AD 로드 부분 클래스를 파악하기 위해 인스턴스 type을 반환
     */
    @Override
    public abstract POAdvertisementDefine.AdVendor getAdVendor();


    /**
     * Each register method replaces the previous listener. Passing null stops notifications of
     * that kind.
     */
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener) {
        mADViewResultListener = listener;
    }

    public void registerInterstitialAdResultListener(InterstitialAdResultListener listener) {
        mInterstitialAdResultListener = listener;
    }

    public void registerRewardedAdResultListener(RewardedAdResultListener listener) {
        mRewardedAdResultListener = listener;
    }

    public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener) {
        mBannerAdViewLoadResultListener = listener;
    }


    /**
     * Callbacks for native ads. On success, the view to display is handed over. On failure, the
     * error is already converted to AdErrorResult.
     */
    public interface NativeAdViewLoadResultListener {
        /**
         * AD 로딩 성공 시
         *
         * @param adInterface
         */
        void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView);

        /**
         * AD 로딩 실패 시
         *
         * @param adInterface
         * @param errcode
         */
        void onFailLoadNativeAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errcode);

        /**
         * AD 닫힘 시
         */
        void onAdClosed();

        /**
         * AD 클릭 시
         */
        void onAdClicked();

    }

    /**
     * Callbacks for the interstitial lifecycle. onLoadInterstitialAd passes the loaded ad so the
     * caller can later check and show it.
     */
    public interface InterstitialAdResultListener {

        /**
         * AD User Close 이벤트 핸들러
         */
        void onInterstitialAdClosed();

        /**
         * AD User Click 이벤트 핸들러
         */
        void onInterstitialAdClick();

        /**
         * AD 전면 광고 오픈
         */
        void onShowInterstitialAd();

        /**
         * Interstitial AD loading 성공
         *
         * @param interstitialAdInterface
         */
        void onLoadInterstitialAd(InterstitialAdInterface interstitialAdInterface);

        /**
         * Interstitial AD loading 실패
         *
         * @param adInterface
         * @param errcode
         */
        void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errcode);


    }

    /**
     * Callbacks for rewarded ads. onRewarded is separate from onRewardedAdClosed, so a close does
     * not by itself mean a reward was earned.
     */
    public interface RewardedAdResultListener {
        /**
         * 보상형 AD Started 이벤트 핸들러
         */
        void onRewardedAdStarted();

        /**
         * 보상형 AD User Close 이벤트 핸들러
         */
        void onRewardedAdClosed();

        /**
         * 보상형 AD User rewarded 이벤트 핸들러
         */
        void onRewarded();

        /**
         * Rewarded AD loading 성공
         *
         * @param rewardedAdInterface
         */
        void onLoadRewardedAd(RewardedAdInterface rewardedAdInterface);

        /**
         * Rewarded AD loading 실패
         *
         * @param adInterface
         * @param errcode
         */
        void onFailLoadRewardedAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errcode);

    }

    /**
     * Banner callbacks. onAdClicked passes the interface that raised the click.
     */
    public interface BannerAdViewLoadResultListener {
        /**
         * Banner AD 로딩 성공 시
         *
         * @param adInterface
         */
        void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView);

        /**
         * Banner AD 로딩 실패 시
         *
         * @param adInterface
         * @param errcode
         */
        void onFailLoadAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errcode);

        /**
         * Banner AD 클릭 시
         */
        void onAdClicked(POAdvertisementInterface adInterface);
    }

    /**
     * AD 서드파티에서 발생하는 이벤트 코드를 컨버트 합니다.
     *
     * @param code
     */
    protected abstract POAdvertisementDefine.AdErrorResult convertAdResultCode(int code);

    /**
     * 타이머 Observable 반환
     */
    protected Observable<Long> getTimerObservable() {
        // 1밀리초
        return Observable.timer(1, TimeUnit.MILLISECONDS);
    }

    /**
     * Lifecycle hooks every vendor must implement, even if the body is empty.
     */
    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onResume();
}
