/*
 * Shows the shared documents card. It is built like the recent documents card but uses the
 * shared-list title, its own "move to" text and a manager created for SHARE_DOCUMENT.
 * onCreateHolder builds the FileListLayoutManager once, and each bind passes the data's file list
 * to it and re-registers the click handlers so they report the card currently shown.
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
import com.belvavik.wordexcel.service.card.data.POCardShareDocData;
import com.belvavik.wordexcel.service.card.etc.FileListLayoutManager;
import com.belvavik.wordexcel.service.card.event.ECardAction;

/**
 * 공유 문서 영역
 */
public class POCardShareDocHolder extends POCardHolder {

    private TextView mTvContentTitle;
    private RelativeLayout mRlMoveTo;
    private TextView mTvMoveTo;
    private LinearLayout mLlFileList;
    private FileListLayoutManager mFileListLayoutManager;

    public POCardShareDocHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mTvContentTitle = itemView.findViewById(R.id.tvContentTitle);
        mRlMoveTo = itemView.findViewById(R.id.rlMoveTo);
        mTvMoveTo = itemView.findViewById(R.id.tvMoveTo);
        mLlFileList = itemView.findViewById(R.id.llFileList);
        // This runs during the base constructor. Because the field has no initializer, the
        // assigned manager is not reset when the subclass constructor continues.
        mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.SHARE_DOCUMENT);
        mRlMoveTo = itemView.findViewById(R.id.rlMoveTo);
    }

    @Override
    public void onBindViewHolder(final POCardData data) {
        super.onBindViewHolder(data);
        // The cast requires the bound data to be POCardShareDocData; any other card data throws
        // ClassCastException here.
        POCardShareDocData shareDocData = (POCardShareDocData) data;
        mTvContentTitle.setText(R.string.shareList);
        mTvMoveTo.setText(R.string.home_card_share_move_to);
        mFileListLayoutManager.updateFileList(data, shareDocData.getFileList());

        mRlMoveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCardActionEventPerformed(ECardAction.MoveToViewClicked, data);
            }
        });
        mFileListLayoutManager.setOnFileListLayoutListener(new FileListLayoutManager.OnFileListLayoutListener() {
            @Override
            public void onClickFileItem(FmFileItem fmFileItem) {
                onCardActionEventPerformed(ECardAction.FileItemClicked, data, fmFileItem);
            }

            @Override
            public void onClickFileItemInfo(View view, FmFileItem fmFileItem) {
                // Info clicks pass the file item and then the tapped view as params, so a listener
                // reading them must use that order.
                onCardActionEventPerformed(ECardAction.FileItemInfoClicked, data, fmFileItem, view);
            }
        });
    }
}
