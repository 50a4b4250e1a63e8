/*
 * Provides one static call that takes a context, an event name and a parameter bundle.
 */
package com.belvavik.wordexcel.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalyticsUtil {

    public static void addFirebaseAnalyticsEvent(Context context, String eventName, Bundle bundle) {
    }
}
