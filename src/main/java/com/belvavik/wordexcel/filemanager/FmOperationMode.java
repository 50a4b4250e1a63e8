package com.belvavik.wordexcel.filemanager;

/**
 * What a file operator lists; FmFileDomain keeps one operator per mode.
 */
public enum FmOperationMode {
    LocalFolder,
    Favorite,
    Recent,
    WebStorageFolder
}
