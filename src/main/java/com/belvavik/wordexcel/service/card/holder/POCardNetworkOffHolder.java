/*
 * Shows a fixed offline notice: an alert icon, a gray title saying the network is unavailable, and
 * a lighter gray subtitle. The bound data is used only by the base class for background and
 * clicks, and the notice content is reapplied identically on every bind.
 */
package com.belvavik.wordexcel.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.service.card.data.POCardData;

/**
 * 네트워크 오프라인 안내 카드 영역
 *
 */

public class POCardNetworkOffHolder extends POCardHolder {
    private ViewGroup mStatus;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvSubhead;

    public POCardNetworkOffHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mStatus = itemView.findViewById(R.id.status);
        mIvIcon = itemView.findViewById(R.id.ivIcon);
        mTvTitle = itemView.findViewById(R.id.tvTitle);
        mTvSubhead = itemView.findViewById(R.id.tvSubhead);
    }

    @Override
    public void onBindViewHolder(POCardData data) {
        super.onBindViewHolder(data);

        // The icon and texts don't depend on the data, so every instance of this card looks the
        // same.
        mIvIcon.setImageResource(R.drawable.home_card_ico_alert);
        mTvTitle.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        mTvTitle.setText(R.string.string_filemanager_network_not_available);
        mTvSubhead.setTextColor(Color.rgb(0xb9, 0xb9, 0xb9));
        mTvSubhead.setText(R.string.string_info_Offline);
    }
}
