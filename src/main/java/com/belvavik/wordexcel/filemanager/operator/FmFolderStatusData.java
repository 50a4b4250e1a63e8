/*
 * Lists the four states a folder can be in or change to.
 */
package com.belvavik.wordexcel.filemanager.operator;

/**
 * @brief Folder status
 */
public enum FmFolderStatusData {
    FOLDER_STATUS_CREATE,
    FOLDER_STATUS_DELETE,
    FOLDER_STATUS_SHOW,
    FOLDER_STATUS_HIDE
}
