/*
 * Holds the storage type the home shows, Recent until setStorageType changes it;
 * FmtHomeFileBrowser reads it to choose what to list.
 */
package com.belvavik.wordexcel.service.data;

import com.belvavik.wordexcel.common.constants.EStorageType;

/**
 * What the home shows now.
 */
public class UIHomeStatus {
    private EStorageType mStorageType = EStorageType.Recent;

    public EStorageType getStorageType() {
        return mStorageType;
    }

    public void setStorageType(EStorageType storageType) {
        mStorageType = storageType;
    }
}
