package com.belvavik.wordexcel.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Single entry point for analytics events. Callers pass an event name and a Bundle of parameters.
 */
public class FirebaseAnlyticsUtil {

    public static void addFirebaseAnlyticsEvent(Context context, String eventName, Bundle bundle) {
    }
}
