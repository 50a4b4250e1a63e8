/*
 * Carries an externally built view group as a list row tagged ADVERTISEMENT; the ad view holder
 * later attaches this exact view into its container.
 */
package com.belvavik.wordexcel.service.adapter.recyclerdata;

import android.view.View;
import android.view.ViewGroup;

public class FileAdvertisementData extends IFileListRecyclerData {
  private ViewGroup mContentView;

  public FileAdvertisementData(ViewGroup contentView) {
    mContentView = contentView;
  }

  public View getContentView() {
    return mContentView;
  }

  @Override
  public ListDataType getListDataType() {
    return ListDataType.ADVERTISEMENT;
  }
}
