package com.belvavik.wordexcel.service.home.data;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.home.contant.ECardDataType;
import com.belvavik.wordexcel.service.home.contant.PoHomeDefine;

import java.util.ArrayList;

/**
 * The Class InnerRecentCardData.
 */
public class InnerRecentCardData extends IInnerCardData {
    
    /**
     * Instantiates a new inner recent card data.
     */
    public InnerRecentCardData() {
        // Fixes the type to RECENT, which getCardDataType reports to callers.
        mCardDataType = ECardDataType.RECENT;
    }

    /**
     * Adds the file items.
     * 
     * @param items
     *            the items
     */
    public void addFileItems(ArrayList<FmFileItem> items) {
        // Each call appends only the first HOME_CARD_FILELIST_COUNT items, for example 5 of 8. The
        // list is never cleared, so a second call adds up to 5 more.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (i >= PoHomeDefine.HOME_CARD_FILELIST_COUNT) {
                break;
            }            
            fileItems.add(items.get(i));
        }
    }

    /** The m file items. */
    private ArrayList<FmFileItem> fileItems = new ArrayList<FmFileItem>();

    /**
     * Gets the file items.
     * 
     * @return the file items
     */
    public ArrayList<FmFileItem> getFileItems() {
        // Returns the live list, not a copy, so changes made by the caller change getFileCount.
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
