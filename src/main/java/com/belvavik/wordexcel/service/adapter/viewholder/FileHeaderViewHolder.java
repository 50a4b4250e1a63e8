/*
 * Binds a HeaderSection to a section header row: its title text, and a group count badge that is
 * shown only when the count is positive.
 */
package com.belvavik.wordexcel.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.filemanager.HeaderSection;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileHeaderData;

public class FileHeaderViewHolder extends RecyclerView.ViewHolder {

  View mView;
  RelativeLayout mRlContainer;
  TextView mTvTitle;
  TextView mTvGroupCount;

  public FileHeaderViewHolder(View itemView) {
    super(itemView);
    mView = itemView;

    mRlContainer = itemView.findViewById(R.id.rlContainer);
    mTvTitle = itemView.findViewById(R.id.header);
    mTvGroupCount = itemView.findViewById(R.id.groupCount);
  }

  public void bindView(FileHeaderData fileHeaderData) {
    HeaderSection headerSection = fileHeaderData.getHeaderSection();
    mTvTitle.setText(headerSection.titleString);

    if (headerSection.getGroupCount() > 0) {
      mTvGroupCount.setVisibility(View.VISIBLE);
      // Concatenating with an empty string passes a String; setText with a bare int would be read
      // as a string resource id instead of the number.
      mTvGroupCount.setText(headerSection.getGroupCount() + "");
    } else {
      // Hidden for a count of 0 or below, which also clears any badge a recycled row showed
      // before.
      mTvGroupCount.setVisibility(View.GONE);
    }
  }

}
