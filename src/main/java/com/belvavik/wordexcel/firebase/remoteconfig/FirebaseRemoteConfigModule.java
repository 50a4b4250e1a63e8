/*
 * Lazily created singleton that runs its remote-config setup in the private constructor. It can
 * start the purchase check service when the last recorded check is too old.
 */
package com.belvavik.wordexcel.firebase.remoteconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.payment.PaymentCheckService;
import com.belvavik.wordexcel.util.PreferencesUtil;

public class FirebaseRemoteConfigModule {

    private final static String TAG = FirebaseRemoteConfigModule.class.getSimpleName();
    private static FirebaseRemoteConfigModule sInstance = null;
    private Context mAppContext;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FirebaseRemoteConfigModule getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfigModule();
        }
        return sInstance;
    }

    private FirebaseRemoteConfigModule() {
        initFirebaseRemoteConfig();
    }

    // 마지막 구매 확인 후 일정 시간이 지났으면 구매 확인 서비스를 시작
    private void validateLastPurchase() {
        long lastCheckTime = PreferencesUtil.getAppPreferencesLong(mAppContext, "PURCHASE_PREF",
                "LAST_CHECK_PURCHASE_TIME", 0L);
        // 10080000 ms is 2.8 hours; if no time was ever stored, the default 0 makes the gap the
        // full current time, so the service starts.
        if (System.currentTimeMillis() - lastCheckTime > 10080000L) {
            // From API level 26, the foreground variant is used to start the service.
            if (Build.VERSION.SDK_INT >= 26) {
                mAppContext.startForegroundService(new Intent(mAppContext, PaymentCheckService.class));
            } else {
                mAppContext.startService(new Intent(mAppContext, PaymentCheckService.class));
            }
            CoLog.d(TAG, "firebase remote validateLastPurchase()");
        }
    }

    private void initFirebaseRemoteConfig() {
    }


    public void fetchConfig(Context context) {
    }

    public String getConfigValue(String key) {
        return null;
    }


}
