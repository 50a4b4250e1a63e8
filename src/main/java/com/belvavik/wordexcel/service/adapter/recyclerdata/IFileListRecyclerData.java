/*
 * Common base of every list row type; each subclass returns one fixed ListDataType constant.
 */
package com.belvavik.wordexcel.service.adapter.recyclerdata;

public abstract class IFileListRecyclerData {
  public abstract ListDataType getListDataType();

  public enum ListDataType {
    FILE,
    HEADER,
    ADVERTISEMENT,
    FOOTER,
    SEARCH_FILE,
  }
}
