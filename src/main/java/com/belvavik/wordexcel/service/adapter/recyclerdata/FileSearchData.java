/*
 * Extends the file row with the search keyword and retags it SEARCH_FILE, so the search view
 * holder can highlight the match in the name.
 */
package com.belvavik.wordexcel.service.adapter.recyclerdata;

import com.belvavik.wordexcel.filemanager.FmFileItem;

public class FileSearchData extends FileItemData {
  private String mSearchKeyword;

  public FileSearchData(FmFileItem fileItem, String searchKeyword) {
    super(fileItem);
    mSearchKeyword = searchKeyword;
  }

  public String getSearchKeyword() {
    return mSearchKeyword;
  }

  @Override
  public ListDataType getListDataType() {
    return ListDataType.SEARCH_FILE;
  }
}
