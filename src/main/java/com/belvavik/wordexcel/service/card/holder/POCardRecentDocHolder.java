/*
 * Shows the recent documents card: a title, a "move to" link and a list of files drawn by a
 * FileListLayoutManager. The manager is created once per holder in onCreateHolder and is given the
 * data's file list on each bind. Clicks on the link, on a file item or on a file's info button
 * become card actions that carry the bound data.
 */
package com.belvavik.wordexcel.service.card.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.card.data.IPOCardData;
import com.belvavik.wordexcel.service.card.data.POCardData;
import com.belvavik.wordexcel.service.card.data.POCardRecentDocData;
import com.belvavik.wordexcel.service.card.etc.FileListLayoutManager;
import com.belvavik.wordexcel.service.card.event.ECardAction;

/**
 * 최근 문서 영역
 */
public class POCardRecentDocHolder extends POCardHolder {
    private TextView mTvContentTitle;
    private RelativeLayout mRlMoveTo;
    private TextView mTvMoveTo;
    private LinearLayout mLlFileList;
    private FileListLayoutManager mFileListLayoutManager;

    public POCardRecentDocHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mTvContentTitle = itemView.findViewById(R.id.tvContentTitle);
        mRlMoveTo = itemView.findViewById(R.id.rlMoveTo);
        mTvMoveTo = itemView.findViewById(R.id.tvMoveTo);
        mLlFileList = itemView.findViewById(R.id.llFileList);
        // The manager is tied to the file list container and the RECENT_DOCUMENT type for the
        // holder's whole life. The holder fields have no initializers, so this assignment survives
        // the end of the base constructor.
        mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.RECENT_DOCUMENT);
        mRlMoveTo = itemView.findViewById(R.id.rlMoveTo);
    }

    @Override
    public void onBindViewHolder(final POCardData data) {
        super.onBindViewHolder(data);

        POCardRecentDocData recentDocData = (POCardRecentDocData) data;
        mTvContentTitle.setText(R.string.recent);
        mTvMoveTo.setText(R.string.home_card_recent_move_to);
        // The manager gets the current data and its file list on each bind, since a recycled
        // holder may be showing a different card.
        mFileListLayoutManager.updateFileList(data, recentDocData.getFileList());

        mRlMoveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCardActionEventPerformed(ECardAction.MoveToViewClicked, data);
            }
        });

        // For info clicks the file item comes first and the tapped view second, which is the order
        // a listener receives them in params.
        mFileListLayoutManager.setOnFileListLayoutListener(new FileListLayoutManager.OnFileListLayoutListener() {
            @Override
            public void onClickFileItem(FmFileItem fmFileItem) {
                onCardActionEventPerformed(ECardAction.FileItemClicked, data, fmFileItem);
            }

            @Override
            public void onClickFileItemInfo(View view, FmFileItem fmFileItem) {
                onCardActionEventPerformed(ECardAction.FileItemInfoClicked, data, fmFileItem, view);
            }
        });

    }
}
