/*
 * Wraps a HeaderSection as a list row tagged HEADER, which the header view holder reads for its
 * title and group count.
 */
package com.belvavik.wordexcel.service.adapter.recyclerdata;

import com.belvavik.wordexcel.filemanager.HeaderSection;

public class FileHeaderData extends IFileListRecyclerData {
  private HeaderSection mHeaderSection;

  public FileHeaderData(HeaderSection headerSection) {
    mHeaderSection = headerSection;
  }

  @Override
  public ListDataType getListDataType() {
    return ListDataType.HEADER;
  }

  public HeaderSection getHeaderSection() {
    return mHeaderSection;
  }

}
