package com.belvavik.wordexcel.payment;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Asks the store whether the user has bought the ad-free product, and records the answer and the
 * time of the check in PURCHASE_PREF.
 */
public class PaymentCheckService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean purchased = BillingClientStandIn.isAdFreePurchased(this);
        getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit()
                .putLong("LAST_CHECK_PURCHASE_TIME", System.currentTimeMillis())
                .putBoolean("IS_AD_FREE_PURCHASED", purchased)
                .apply();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
