package com.belvavik.wordexcel.advertisement.info;

/**
 * The kinds of ad, the ad networks (vendors) and the results a failed request reports.
 */
public class POAdvertisementDefine {

    public enum AdType {
        NONE,
        BANNER,
        INTERSTITIAL,
        REWARDED_VIDEO,
        NATIVE_EDITOR_ALLTIME,
        NATIVE_MY_POLARIS_DRIVE,
    }

    /** In this order the mediation asks the vendors. */
    public enum AdVendor {
        ADFIT,
        FAN,
        FAN_SECOND,
    }

    public enum AdErrorResult {
        UNKNOWN_ERROR("Unknown error"),
        INVALID_REQUEST("Invalid request"),
        NETWORK_ERROR("Network error"),
        INTERNAL_ERROR("Internal error"),
        NO_FILLED_AD("No ad to fill"),
        SDK_ERROR("SDK error"),
        NOT_IMPLEMENT_ERROR("Ad type not served by this network");

        private final String mDescription;

        AdErrorResult(String description) {
            mDescription = description;
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
