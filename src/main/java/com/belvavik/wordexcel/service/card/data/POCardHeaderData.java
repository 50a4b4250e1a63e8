package com.belvavik.wordexcel.service.card.data;

/**
 * The header card: the search box and, once the documents are counted, their number.
 */
public class POCardHeaderData extends POCardData {
    private final boolean mSearchEnable;
    private final boolean mDriveLoad;
    private final int mDocCount;

    public POCardHeaderData(boolean searchEnable, boolean driveLoad, int docCount) {
        super(CardViewType.HEADER);
        mSearchEnable = searchEnable;
        mDriveLoad = driveLoad;
        mDocCount = docCount;
    }

    public boolean isSearchEnable() {
        return mSearchEnable;
    }

    public boolean isDriveLoad() {
        return mDriveLoad;
    }

    public int getDocCount() {
        return mDocCount;
    }
}
