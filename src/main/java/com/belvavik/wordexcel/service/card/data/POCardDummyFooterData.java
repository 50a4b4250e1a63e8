package com.belvavik.wordexcel.service.card.data;

/**
 * The footer card, last in the list; it knows how many cards stand above it.
 */
public class POCardDummyFooterData extends POCardData {
    private final int mCurrentCardCount;

    public POCardDummyFooterData(int currentCardCount) {
        super(CardViewType.DUMMY_FOOTER);
        mCurrentCardCount = currentCardCount;
    }

    public int getCurrentCardCount() {
        return mCurrentCardCount;
    }
}
