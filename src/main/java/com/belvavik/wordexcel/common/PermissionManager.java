/*
 * A single shared instance, made on first use, records for each permission name whether its last
 * request was granted. Each new result overwrites the earlier answer.
 */
package com.belvavik.wordexcel.common;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the answers of the permission requests the user has made.
 */
public class PermissionManager {
    private static PermissionManager sInstance;
    private final Map<String, Boolean> mGranted = new HashMap<>();

    public static synchronized PermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionManager();
        }
        return sInstance;
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Pairs the two arrays by index and stops at the shorter one, so mismatched lengths never
        // overrun either array.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            mGranted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
