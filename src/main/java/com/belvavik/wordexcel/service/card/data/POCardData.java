package com.belvavik.wordexcel.service.card.data;

/**
 * What every card binds: its background colour (-1 for none) and whether a tap on it is reported.
 */
public class POCardData implements IPOCardData {
    public int cardBgColor = -1;
    public boolean cardEnable;
    private final CardViewType mCardViewType;

    public POCardData(CardViewType cardViewType) {
        mCardViewType = cardViewType;
    }

    @Override
    public CardViewType getCardViewType() {
        return mCardViewType;
    }
}
