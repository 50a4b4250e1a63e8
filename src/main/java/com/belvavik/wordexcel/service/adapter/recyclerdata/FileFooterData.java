/*
 * Marks a list row as the footer; it carries no data.
 */
package com.belvavik.wordexcel.service.adapter.recyclerdata;

public class FileFooterData extends IFileListRecyclerData {

  @Override
  public ListDataType getListDataType() {
    return ListDataType.FOOTER;
  }

}
