package com.belvavik.wordexcel.payment;

import android.content.Context;

/**
 * Stand-in for the app store's billing service, which can't be had here: it always answers that
 * nothing was bought.
 */
public class BillingClientStandIn {
    public static boolean isAdFreePurchased(Context context) {
        return false;
    }
}
