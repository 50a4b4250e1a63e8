/*
 * Wraps one FmFileItem as a row tagged FILE; the field is protected so the search subclass reuses
 * it.
 */
package com.belvavik.wordexcel.service.adapter.recyclerdata;

import com.belvavik.wordexcel.filemanager.FmFileItem;

public class FileItemData extends IFileListRecyclerData {
  protected FmFileItem mFileItem;

  public FileItemData(FmFileItem fileItem) {
    mFileItem = fileItem;
  }

  public FmFileItem getFileItem() {
    return mFileItem;
  }

  @Override
  public ListDataType getListDataType() {
    return ListDataType.FILE;
  }
}
