package com.belvavik.wordexcel.filemanager;

/**
 * Where a listed file item comes from.
 */
public enum FmStorageType {
    LOCAL,
    FAVORITE,
    WEBSTORAGE;

    public boolean isCloudType() {
        return this == WEBSTORAGE;
    }
}
