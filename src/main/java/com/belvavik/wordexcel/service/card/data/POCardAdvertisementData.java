package com.belvavik.wordexcel.service.card.data;

import android.view.View;

/**
 * The ad card: the ad view a native ad loader made, shown in the card.
 */
public class POCardAdvertisementData extends POCardData {
    private final View mADView;
    private boolean mIsSwipeable;

    public POCardAdvertisementData(View adView) {
        super(CardViewType.ADVERTISEMENT);
        mADView = adView;
    }

    public void setIsSwipeable(boolean isSwipeable) {
        mIsSwipeable = isSwipeable;
    }

    public View getADView() {
        return mADView;
    }
}
