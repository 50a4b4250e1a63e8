/*
 * Decides whether the home screen's footer logo is shown, based on device form, orientation and
 * the current card count carried by the footer data. Binding first lets the base class apply the
 * background and click setup, then switches the logo between VISIBLE and GONE.
 */
package com.belvavik.wordexcel.service.card.holder;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.service.card.data.POCardData;
import com.belvavik.wordexcel.service.card.data.POCardDummyFooterData;
import com.belvavik.wordexcel.util.DeviceUtil;

/**
 * 홈 화면 하단 로고 카드 영역
 */
public class POCardDummyFooterHolder extends POCardHolder {
    private final int TABLET_LOGO_VISIBLE_COUNT = 3;
    private final int PHONE_LOGO_VISIBLE_COUNT = 2;
    private ImageView mIvLogo;

    public POCardDummyFooterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mIvLogo = itemView.findViewById(R.id.footer_logo);
    }

    @Override
    public void onBindViewHolder(POCardData data) {
        super.onBindViewHolder(data);

        int visible = isLogoVisible(data) ? View.VISIBLE : View.GONE;
        mIvLogo.setVisibility(visible);
    }

    /**
     * Tablets need a count of at least 3 and portrait phones at least 2, while landscape phones
     * always show the logo. Example: a portrait phone with a count of 1 hides it, and a tablet
     * with a count of 3 shows it. The cast requires the bound data to be POCardDummyFooterData.
     */
    private boolean isLogoVisible(POCardData data) {
        POCardDummyFooterData footerData = (POCardDummyFooterData) data;
        boolean isVisible = true;
        if (DeviceUtil.isTablet(mIvLogo.getContext())) {
            if (footerData.getCurrentCardCount() < TABLET_LOGO_VISIBLE_COUNT) {
                isVisible = false;
            }
        } else {
            int orientation = mIvLogo.getContext().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (footerData.getCurrentCardCount() < PHONE_LOGO_VISIBLE_COUNT) {
                    isVisible = false;
                }
            }
        }

        return isVisible;
    }
}
