/*
 * Carries the file list of the SHARE_DOCUMENT card, keeping the very list reference it is given
 * and handing that same reference back from getFileList.
 */
package com.belvavik.wordexcel.service.card.data;

import com.belvavik.wordexcel.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * The card of the shared documents.
 */
public class POCardShareDocData extends POCardData {
    private final ArrayList<FmFileItem> mFileList;

    public POCardShareDocData(ArrayList<FmFileItem> fileList) {
        super(CardViewType.SHARE_DOCUMENT);
        mFileList = fileList;
    }

    public ArrayList<FmFileItem> getFileList() {
        return mFileList;
    }
}
