/*
 * Tip card data: the constructor fixes the card type to TIP, while a separate tip kind starts as
 * UNKNOWND until setTipCardDataType replaces it.
 */
package com.belvavik.wordexcel.service.home.data;

import com.belvavik.wordexcel.service.home.contant.ECardDataType;
import com.belvavik.wordexcel.service.home.contant.ETipCardDataType;

public class InnerTipCardData extends IInnerCardData {
    
    private ETipCardDataType mTipCardDataType = ETipCardDataType.UNKNOWND;
    
    public InnerTipCardData() {
        mCardDataType = ECardDataType.TIP;
    }
    
    /**
     * Stores whatever is passed, null included, with no check.
     */
    public void setTipCardDataType(ETipCardDataType tipCardDataType) {
        mTipCardDataType = tipCardDataType;
    }
    
    public ETipCardDataType getTipCardDataType() {
        return mTipCardDataType;
    }

}
