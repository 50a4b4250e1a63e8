/*
 * Carries the file list of the RECENT_DOCUMENT card, keeping the very list reference it is given
 * and handing that same reference back from getFileList.
 */
package com.belvavik.wordexcel.service.card.data;

import com.belvavik.wordexcel.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * The card of the recent documents.
 */
public class POCardRecentDocData extends POCardData {
    private final ArrayList<FmFileItem> mFileList;

    public POCardRecentDocData(ArrayList<FmFileItem> fileList) {
        super(CardViewType.RECENT_DOCUMENT);
        mFileList = fileList;
    }

    public ArrayList<FmFileItem> getFileList() {
        return mFileList;
    }
}
