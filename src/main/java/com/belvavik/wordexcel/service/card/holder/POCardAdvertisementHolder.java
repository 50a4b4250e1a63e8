/*
 * Hosts an advertisement view that arrives ready-made in the card data. The base constructor runs
 * onCreateHolder to locate the container, and each bind moves the ad view out of whatever parent
 * holds it into that container, replacing the container's previous children.
 */
package com.belvavik.wordexcel.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.service.card.data.POCardAdvertisementData;
import com.belvavik.wordexcel.service.card.data.POCardData;

/**
 * 광고 카드 영역
 *
 */

public class POCardAdvertisementHolder extends POCardHolder {
    private RelativeLayout mAdHolder;
    private final int TITLE_COLOR_WHITE = Color.rgb(0xff, 0xff, 0xff);
    /**
     * (int) (255 * 0.7f) truncates 178.5 to 178, so this is white at roughly 70% opacity.
     */
    private final int SUB_TITLE_COLOR_WHITE = Color.argb((int) (255 * 0.7f), 0xff, 0xff, 0xff);

    public POCardAdvertisementHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mAdHolder = itemView.findViewById(R.id.advertisement_holder);
    }

    @Override
    public void onBindViewHolder(POCardData poCardData) {
        super.onBindViewHolder(poCardData);
        POCardAdvertisementData data = (POCardAdvertisementData) poCardData;
        data.setIsSwipeable(true);

        if (data.getADView() != null) {
            mAdHolder.removeAllViews();
            // An Android view may have only one parent and addView throws if it already has one,
            // so the old parent is emptied first.
            if (data.getADView().getParent() != null) {
                ((ViewGroup) data.getADView().getParent()).removeAllViews();
            }
            mAdHolder.addView(data.getADView());
        }
    }
}
