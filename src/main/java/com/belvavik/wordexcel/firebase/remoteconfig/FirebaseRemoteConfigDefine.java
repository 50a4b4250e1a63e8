package com.belvavik.wordexcel.firebase.remoteconfig;

/**
 * Firebase Remote Config 키 정의
 */

public class FirebaseRemoteConfigDefine {

    // 공통
    public static final String IS_DEV_PROJECT = "is_dev_project";     // 프로젝트 개발, 서비스 단계 여부.
    // 캐시된 리모트 데이터 만료 시간 (1h)
    public static final long CONFIG_CACHE_EXPIRATION = 3600;

    //Product discount
    public static final String IS_AD_FREE_PRODUCT_DISCOUNT = "is_ad_free_product_discount"; //광고 제거 상품 할인

    //Ad mediation
    public static final String AD_MEDIATION = "adMediation"; //광고 미디에이션

    //inapp purchase security
    public static final String INAPP_PURCHASE_RSA_PUBLIC_KEY = "inapp_purchase_rsa_public_key"; //인 앱 구매 RSA Public Key
}
