package com.belvavik.wordexcel.service.home.contant;

/**
 * UNKNOWN is the IInnerCardData default until a card subclass constructor replaces it.
 */
public enum ECardDataType {
    /**
     * Unknown Card.
     */
    UNKNOWN,
    /**
     * Recent Card.
     */
    RECENT,
    /**
     * Share Card.
     */
    SHARE,
    /**
     * Favorite Card.
     */
    FAVORITE,
    /**
     * Tip Card.
     */
    TIP
}
