/*
 * Contract for a source that builds one home card's data, or null.
 */
package com.belvavik.wordexcel.service.home.extract;

import com.belvavik.wordexcel.service.home.data.IInnerCardData;

public interface ICardDataExtractable {

	IInnerCardData extract();
	
}
