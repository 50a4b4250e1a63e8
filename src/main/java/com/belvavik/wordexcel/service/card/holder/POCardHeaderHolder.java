/*
 * Binds the top header card: the logo, the search bar and an optional description that states how
 * many documents exist. When search is enabled and drive data has loaded with a positive count,
 * the count is formatted for the default locale, found inside the localized sentence, and colored
 * and underlined with spans. Taps on the search bar and on the description icon go to the card
 * action listener along with the bound data.
 */
package com.belvavik.wordexcel.service.card.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.service.card.data.POCardData;
import com.belvavik.wordexcel.service.card.data.POCardHeaderData;
import com.belvavik.wordexcel.service.card.event.ECardAction;

import java.text.NumberFormat;
import java.util.Locale;

public class POCardHeaderHolder extends POCardHolder {
    public ImageView mIvLogo;
    public LinearLayout mLlSearch;
    public LinearLayout mLlDescription;
    public TextView mTvDescription;
    public ImageView mIvDescription;
    public RelativeLayout mRlSearchRect;
    public TextView mTvSearchRect;
    public RecyclerView mRecyclerView;

    public POCardHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mIvLogo = itemView.findViewById(R.id.ivLogo);
        mLlSearch = itemView.findViewById(R.id.llSearch);
        mLlDescription = itemView.findViewById(R.id.llDesc);
        mTvDescription = itemView.findViewById(R.id.tvDesc);
        mIvDescription = itemView.findViewById(R.id.ivDesc);
        mRlSearchRect = itemView.findViewById(R.id.rlSearchRect);
        mTvSearchRect = itemView.findViewById(R.id.tvSearchRect);
    }

    @Override
    public void onBindViewHolder(final POCardData data) {
        super.onBindViewHolder(data);
        POCardHeaderData headerData = (POCardHeaderData) data;
        boolean isSearchEnable = headerData.isSearchEnable();
        boolean isDriveLoad = headerData.isDriveLoad();
        int docCount = headerData.getDocCount();


        if (isSearchEnable) {
            mTvDescription.setVisibility(View.GONE);
            mIvDescription.setVisibility(View.GONE);
            mLlSearch.setVisibility(View.VISIBLE);

            // If search is enabled but drive data has not loaded, the description text keeps
            // whatever visibility an earlier bind gave it.
            if( isDriveLoad ){
                if (docCount > 0) {
                    String docCountStr = NumberFormat.getNumberInstance(Locale.getDefault()).format(docCount);
                    String descContent = mIvDescription.getContext().getString(R.string.home_top_doc_description, docCountStr);
                    // The span range is found by searching the finished sentence for the formatted
                    // number. For 1234 under an English locale the text is "1,234", so the span
                    // covers those five characters at their first occurrence.
                    int featureStartPos = descContent.indexOf(docCountStr);
                    int featureEndPos = featureStartPos + docCountStr.length();
                    SpannableStringBuilder strBuilder = new SpannableStringBuilder(descContent);

                    int color = Color.rgb(0x1d, 0x7f, 0xf9);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the number
                    // from taking on the color.
                    strBuilder.setSpan(colorSpan,featureStartPos,featureEndPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

                    // 문서 개수 부분에 underline 설정
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    strBuilder.setSpan(underlineSpan,featureStartPos, featureEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvDescription.setText(strBuilder);
                    mTvDescription.setVisibility(View.VISIBLE);

                }
                else {
                    mTvDescription.setVisibility(View.GONE);
                }
            }
        }
        else {
            // With search disabled only the description text is hidden. The search bar and the
            // description icon keep the visibility they already had.
            mTvDescription.setVisibility(View.GONE);

        }

        // Listeners are replaced on every bind so that a recycled holder reports the card it now
        // shows, not the one it showed before.
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCardActionEventPerformed(ECardAction.HeaderSearchClicked, data);
            }
        });

        mIvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCardActionEventPerformed(ECardAction.HeaderDescriptionClicked, data);
            }
        });
    }
}
