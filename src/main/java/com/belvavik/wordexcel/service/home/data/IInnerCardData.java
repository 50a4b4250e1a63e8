/*
 * Base for home card data; each subclass sets mCardDataType in its constructor, otherwise it stays
 * UNKNOWN.
 */
package com.belvavik.wordexcel.service.home.data;

import com.belvavik.wordexcel.service.home.contant.ECardDataType;

public abstract class IInnerCardData {
	
	protected ECardDataType mCardDataType = ECardDataType.UNKNOWN;
    
	
	public ECardDataType getCardDataType() {
		return mCardDataType;
	}
}
