package com.belvavik.wordexcel.util;

import android.content.Context;

import com.belvavik.wordexcel.globaldefine.GD;

/**
 * The user's ad-free state.
 */
public class PoLinkServiceUtil {
    /** Ad-free use earned for one document: DocumentLauncher then opens it for a result. */
    public static boolean mOneTimeAdfree;

    /** The ad-free product was bought: the store's last answer, which PaymentCheckService records. */
    public static boolean isAdFreeUser(Context context) {
        return PreferencesUtil.getAppPreferencesBool(context, "PURCHASE_PREF", "IS_AD_FREE_PURCHASED");
    }

    /** This build shows ads. */
    public static boolean isADAvailable() {
        return GD.KDW.SUPPORT_ADVERTISEMENT;
    }
}
