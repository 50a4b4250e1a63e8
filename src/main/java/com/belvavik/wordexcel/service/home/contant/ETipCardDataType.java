package com.belvavik.wordexcel.service.home.contant;

/**
 * UNKNOWND, spelled as it stands, is the InnerTipCardData default until setTipCardDataType is
 * called.
 */
public enum ETipCardDataType {
    /**
     * Unknown TipCard.
     */
    UNKNOWND,
    /**
     * Usage Low Capacity Free Tip.
     */
    TIP_USAGE_LOWCAPACITY_FREE,
    /**
     * Usage Low Capacity Premium Tip.
     */
    TIP_USAGE_LOWCAPACITY_PREMIUM,
    /**
     * Usage Over Capacity Free Tip.
     */
    TIP_USAGE_OVERCAPACITY_FREE,
    /**
     * Usage Over Capacity Premium Tip.
     */
    TIP_USAGE_OVERCAPACITY_PREMIUM,
    /**
     * Ended Paid Service.
     */
    TIP_USAGE_PAID_SERVICE_ENDED,
    /**
     * Expired Premium.
     */
    TIP_EXPIRED_PREMIUM,
    TIP_EXPIRED_COUPON,
    TIP_ACCOUNT_INVITED_NOT_VERIFIED,
    TIP_ACCOUNT_NOT_VERIFIED,
    TIP_HAS_NO_PASSWORD,
    TIP_ACCOUNT_TEMPORARY,
    TIP_ACCOUNT_TEMPORARY_CHINA,
}
