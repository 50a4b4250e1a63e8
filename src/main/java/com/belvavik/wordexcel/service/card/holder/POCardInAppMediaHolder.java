/*
 * Fills a promotional card whose icon, title, subtitle and background color depend on the status
 * in the bound data. Each status branch picks a tablet or phone drawable through DeviceUtil, sets
 * localized strings, and applies fixed white text colors and a per-status color to the base
 * class's background view. The install-PC-edit status also puts a locale-formatted document count
 * in its title, or uses a separate zero-document string when there is no count.
 */
package com.belvavik.wordexcel.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.service.card.data.POCardData;
import com.belvavik.wordexcel.service.card.data.POCardInAppMediaData;
import com.belvavik.wordexcel.util.DeviceUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class POCardInAppMediaHolder extends POCardHolder {
    private ImageView mIvBIcon;
    private TextView mTvBTitle;
    private TextView mTvBSubhead;
    private RelativeLayout mRlPromotion;
    private final int TITLE_COLOR_WHITE = Color.rgb(0xff, 0xff, 0xff);
    /**
     * Alpha 179 out of 255 makes the subtitle white at about 70% opacity.
     */
    private final int SUB_TITLE_COLOR_WHITE = Color.argb(179, 0xff, 0xff, 0xff);

    public POCardInAppMediaHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mIvBIcon = itemView.findViewById(R.id.ivBigIcon);
        mTvBTitle = itemView.findViewById(R.id.tvBtitle);
        mTvBSubhead = itemView.findViewById(R.id.tvBsubhead);
        mRlPromotion = itemView.findViewById(R.id.rlPromotion);
    }

    @Override
    public void onBindViewHolder(POCardData poCardData) {
        super.onBindViewHolder(poCardData);
        POCardInAppMediaData data = (POCardInAppMediaData) poCardData;
        updatePromotionArea(data);
    }

    private void updatePromotionArea(POCardInAppMediaData data) {

        // Every bind resets these two visibilities before the switch, since a recycled holder may
        // still show state from another card.
        mRlPromotion.setVisibility(View.GONE);
        mIvBIcon.setVisibility(View.VISIBLE);
        // The switch has no default branch, so a status not listed keeps the icon image, texts,
        // colors and background from the holder's previous bind.
        switch (data.getStatus()) {
            case INSTALL_NAVER:
                // Each branch checks the application context to choose between the tablet drawable
                // and the p_ prefixed phone variant.
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc01 : R.drawable.p_home_img_pc01);
                mTvBTitle.setText(R.string.home_card_install_naver);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead1);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(0x4c, 0x5b, 0xe5));
                break;
            case INSTALL_HWP_FREE:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc02 : R.drawable.p_home_img_pc02);
                mTvBTitle.setText(R.string.home_card_install_hwp_free);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(0x2b, 0xaf, 0xf4));
                break;
            case INSTALL_40MGLOBAL_USERS:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc03 : R.drawable.p_home_img_pc03);
                mTvBTitle.setText(R.string.home_card_install_40mglobal_users);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(0x1d, 0x7f, 0xf9));
                break;
            case INSTALL_PC_EDIT:
                int docCount = data.getDocCount();
                String featureCount;
                // A positive count is formatted with grouping for the default locale and inserted
                // into the template; for example, 1234 becomes "1,234" under an English locale.
                // Zero or a negative count uses the dedicated zero-document string instead.
                if (docCount > 0)
                {
                    featureCount = NumberFormat.getNumberInstance(Locale.getDefault()).format(docCount);
                    String install_pc_edit = CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit);
                    // The count is already a localized string, so Locale.US here only governs how
                    // the template itself is formatted, not the digits.
                    mTvBTitle.setText(String.format(Locale.US, install_pc_edit, featureCount));
                }
                else {
                    mTvBTitle.setText(R.string.home_card_install_pc_edit_zero_doc);
                }
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc04 : R.drawable.p_home_img_pc04);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                // 43, 175, 244 is the same color as 0x2b, 0xaf, 0xf4, which INSTALL_HWP_FREE uses.
                mBackground.setBackgroundColor(Color.rgb(43, 175, 244));
                break;
            case INSTALL_COWORK_EDIT:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc05 : R.drawable.p_home_img_pc05);
                mTvBTitle.setText(R.string.home_card_install_cowork_edit);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(0x51, 0xb4, 0x1b));
                break;
            case INSTALL_SENDANYWHERE:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_send : R.drawable.p_home_img_send);
                mTvBTitle.setText(R.string.home_card_sendanywhere_title);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                // The base class bind colors mCard, while this switch colors mBackground, which is
                // looked up from a different id.
                mBackground.setBackgroundColor(Color.rgb(248, 92, 92));
                break;


        }
    }
}
