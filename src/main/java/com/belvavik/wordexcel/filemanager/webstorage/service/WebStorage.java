package com.belvavik.wordexcel.filemanager.webstorage.service;

import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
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
    public synchronized WebStorageData getData(int serviceType, String userId) {
        return mDataMap.get(serviceType + "/" + userId);
    }

    /** New data for the account with its tokens, kept for it; null when no service has that type. */
    public synchronized WebStorageData createData(String userId, String authToken1, String authToken2, int serviceType) {
        if (serviceType < 0 || serviceType >= WebStorageAPI.getInstance().WSActionList.size()) {
            return null;
        }
        WebStorageData data = new WebStorageData();
        data.setUserInfo(serviceType, userId);
        data.setAuthToken(authToken1, authToken2);
        mDataMap.put(serviceType + "/" + userId, data);
        return data;
    }

    public synchronized void removeData(int serviceType, String userId) {
        mDataMap.remove(serviceType + "/" + userId);
    }
}
