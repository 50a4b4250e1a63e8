package com.belvavik.wordexcel.advertisement.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;

/**
 * Record of the vendors that had no ad of a type: the time of the last no-fill, per ad type and
 * vendor. For NO_FILL_WAIT_TIME after it the mediation does not ask that vendor for that type.
 */
public class PoAdNoFillDataChecker {
    private static final long NO_FILL_WAIT_TIME = 30 * 60 * 1000L;

    private final SharedPreferences mPreferences;

    public PoAdNoFillDataChecker(Context context) {
        mPreferences = context.getSharedPreferences("AD_NO_FILL_PREF", Context.MODE_PRIVATE);
    }

    public void setNoFillDataValue(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor vendor) {
        mPreferences.edit().putLong(adType + "_" + vendor, System.currentTimeMillis()).apply();
    }

    public boolean isNoFillData(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor vendor) {
        long time = mPreferences.getLong(adType + "_" + vendor, 0L);
        return time > 0 && System.currentTimeMillis() - time < NO_FILL_WAIT_TIME;
    }
}
