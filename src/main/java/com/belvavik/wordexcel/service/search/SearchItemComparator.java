/*
 * Orders file items for search results; with SORT_TYPE_MODIFIED_TIME, items with a larger
 * m_nUpdateTime come first.
 */
package com.belvavik.wordexcel.service.search;

import com.belvavik.wordexcel.filemanager.FmFileItem;

import java.util.Comparator;

public class SearchItemComparator implements Comparator<FmFileItem> {

    public static final int SORT_TYPE_MODIFIED_TIME = 0;
    private int sortType = SORT_TYPE_MODIFIED_TIME;

    public SearchItemComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(FmFileItem a, FmFileItem b) {

        switch(sortType) {
            case SORT_TYPE_MODIFIED_TIME :
                // For times 200 and 100 this returns -1, placing 200 first; any other sortType
                // makes every pair compare as equal.
                if(a.m_nUpdateTime < b.m_nUpdateTime) {
                    return 1;
                } else if (a.m_nUpdateTime > b.m_nUpdateTime) {
                    return -1;
                }
                break;
        }
        return 0;
    }
}
