package com.belvavik.wordexcel.service.home.data;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.home.contant.ECardDataType;
import com.belvavik.wordexcel.service.home.contant.PoHomeDefine;

import java.util.ArrayList;

/**
 * The Class InnerFavoriteCardData.
 */
public class InnerFavoriteCardData extends IInnerCardData {

    /** The m file items. */
    private ArrayList<FmFileItem> fileItems = new ArrayList<FmFileItem>();

    /**
     * Instantiates a new inner favorite card data.
     */
    public InnerFavoriteCardData() {
        // Fixes the type to FAVORITE, which getCardDataType reports to callers.
        mCardDataType = ECardDataType.FAVORITE;
    }

    /**
     * Adds the file items.
     * 
     * @param items
     *            the items
     */
    public void addFileItems(ArrayList<FmFileItem> items) {
        // Appends at most the first HOME_CARD_FILELIST_COUNT items per call: 8 items add 5, and 3
        // items add 3. The cap is per call, so repeated calls can grow the list past 5.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (i >= PoHomeDefine.HOME_CARD_FILELIST_COUNT) {
                break;
            }
            fileItems.add(items.get(i));
        }
    }

    /**
     * Gets the file items.
     * 
     * @return the file items
     */
    public ArrayList<FmFileItem> getFileItems() {
        // Returns the live list rather than a copy, so caller edits show up in getFileCount.
        return fileItems;
    }

    /**
     * Gets the file count.
     * 
     * @return the file count
     */
    public int getFileCount() {
        return fileItems.size();
    }
    
}
