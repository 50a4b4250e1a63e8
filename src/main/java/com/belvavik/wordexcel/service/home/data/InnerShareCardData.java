package com.belvavik.wordexcel.service.home.data;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.home.contant.ECardDataType;
import com.belvavik.wordexcel.service.home.contant.PoHomeDefine;

import java.util.ArrayList;

/**
 * The Class InnerShareCardData.
 */
public class InnerShareCardData extends IInnerCardData {

    /**
     * Instantiates a new inner share card data.
     */
    public InnerShareCardData() {
        // Fixes the type to SHARE, which getCardDataType reports to callers.
        mCardDataType = ECardDataType.SHARE;
    }

    /**
     * Adds the file items.
     * 
     * @param items
     *            the items
     */
    public void addFileItems(ArrayList<FmFileItem> items) {
        // Copies at most the first HOME_CARD_FILELIST_COUNT items from this call's list, for
        // example 5 out of 8. Earlier items are kept, so the total is not capped.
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
        // Returns the live list, not a copy, so caller changes affect getFileCount.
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
