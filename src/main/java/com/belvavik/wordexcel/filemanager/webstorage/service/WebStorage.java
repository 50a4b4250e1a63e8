package com.belvavik.wordexcel.filemanager.webstorage.service;

import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

import java.util.HashMap;

/**
 * The WebStorageData of each signed-in account, by service type and user id.
 */
public class WebStorage {
    private static final WebStorage sInstance = new WebStorage();
    private final HashMap<String, WebStorageData> mDataMap = new HashMap<>();

    public static WebStorage getInstance() {
        return sInstance;
    }

    /** The account's data, or null when it has none. */
    public WebStorageData getData(int serviceType, String userId) {
        return mDataMap.get(serviceType + "/" + userId);
    }
}
