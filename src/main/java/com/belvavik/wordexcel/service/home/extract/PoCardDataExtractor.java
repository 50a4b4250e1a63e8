/*
 * Gathers home card data from registered sources: callers bind ICardDataExtractable objects, and
 * extractCardData asks each live source for its card in binding order, returning a new list each
 * call.
 */
package com.belvavik.wordexcel.service.home.extract;

import android.content.Context;

import com.belvavik.wordexcel.service.home.data.IInnerCardData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PoCardDataExtractor {
	
	private ArrayList<WeakReference<ICardDataExtractable>> mExtractableList = new ArrayList<WeakReference<ICardDataExtractable>>();
	
	private Context mContext = null;
	
	public PoCardDataExtractor(Context context) {
		mContext = context;
		
		bindDefaultExtractable();
	}
	
	/**
	 * The source is held only weakly, so the caller must keep its own reference or it may be
	 * dropped before extraction; binding the same source twice makes it extract twice.
	 */
	public void bindExtractable(ICardDataExtractable exractable) {
		
		WeakReference<ICardDataExtractable> ref = new WeakReference<ICardDataExtractable>(exractable);
		mExtractableList.add(ref);
	}
	
	private void bindDefaultExtractable() {
	}
	
	public List<IInnerCardData> extractCardData() {
		
		ArrayList<IInnerCardData> cardDataList = new ArrayList<IInnerCardData>();
		
		for (WeakReference<ICardDataExtractable> extractableRef : mExtractableList) {
			ICardDataExtractable extractable = extractableRef.get();
			// the extractable may already have been garbage collected
			if (null == extractable) {
				continue;
			}
			IInnerCardData extractedCardData = extractable.extract();
			// A source with nothing to show returns null and adds no entry, so the result can be
			// shorter than the number of bindings, or empty.
			if (null == extractedCardData) {
				continue;
			}
			
			cardDataList.add(extractedCardData);
		}
		return cardDataList;
	}

}
