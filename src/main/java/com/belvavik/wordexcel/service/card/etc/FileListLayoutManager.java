/*
 * Builds a card's file rows into the given LinearLayout: updateFileList inflates one row per file,
 * fills its icon, name and date line, and wires the row and its info button to the
 * OnFileListLayoutListener set at tap time. The card type given at construction only sets the flag
 * passed to getDateString, true on the recent documents card.
 */
package com.belvavik.wordexcel.service.card.etc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.card.data.IPOCardData;
import com.belvavik.wordexcel.service.card.data.POCardData;

import java.util.ArrayList;

/**
 * Fills a card's file list: one row per file with its icon, name and date (the time it was opened on
 * the recent card), and an info button. Taps go to the listener set at the time of the tap.
 */
public class FileListLayoutManager {
    public interface OnFileListLayoutListener {
        void onClickFileItem(FmFileItem fmFileItem);

        void onClickFileItemInfo(View view, FmFileItem fmFileItem);
    }

    private final LinearLayout mLayout;
    private final IPOCardData.CardViewType mCardViewType;
    /**
     * May stay null or be replaced at any time; the row lambdas read it on each tap, so taps made
     * before a listener is set are dropped.
     */
    private OnFileListLayoutListener mListener;

    public FileListLayoutManager(LinearLayout layout, IPOCardData.CardViewType cardViewType) {
        mLayout = layout;
        mCardViewType = cardViewType;
    }

    public void setOnFileListLayoutListener(OnFileListLayoutListener listener) {
        mListener = listener;
    }

    public void updateFileList(POCardData data, ArrayList<FmFileItem> fileList) {
        // Old rows are removed first so a second call replaces the list instead of appending to
        // it; an empty list leaves the layout empty.
        mLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mLayout.getContext());
        for (final FmFileItem item : fileList) {
            // Inflated against the layout to get its layout params but not attached; addView below
            // attaches it once its views are filled.
            View row = inflater.inflate(R.layout.home_card_file_item, mLayout, false);
            ((ImageView) row.findViewById(R.id.ivIcon)).setImageResource(item.getFileResID());
            ((TextView) row.findViewById(R.id.tvFileName)).setText(item.getFullFileName());
            ((TextView) row.findViewById(R.id.tvFileDescription)).setText(item.getDateString(mLayout.getContext(),
                    mCardViewType == IPOCardData.CardViewType.RECENT_DOCUMENT));
            row.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClickFileItem(item);
                }
            });
            row.findViewById(R.id.info_menu).setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClickFileItemInfo(view, item);
                }
            });
            mLayout.addView(row);
        }
    }
}
