/*
 * Reuses the file row binding for search results, then recolors the first case-insensitive match
 * of the keyword inside the file name. bindView always enables swipe, lets the base class set
 * every other part, then replaces the plain name text with a styled copy.
 */
package com.belvavik.wordexcel.service.adapter.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileSearchData;

public class FileSearchItemViewHolder extends FileItemViewHolder {


  public FileSearchItemViewHolder(View itemView) {
    super(itemView);
  }

  public void bindView(FileSearchData fileSearchData, EStorageType eStorageType, View.OnClickListener onClickListener) {
    super.bindView(fileSearchData, true, eStorageType, onClickListener);

    FmFileItem item = fileSearchData.getFileItem();
    String searchKeyword = fileSearchData.getSearchKeyword();
    String fullFileName = item.getFullFileName();
    highlightFileName(fullFileName, searchKeyword);
  }

  /**
   * Both strings are lowercased only to find the match, and the indices are applied to the
   * original name: Report.docx with keyword PORT gives start 2 and end 6, coloring port. Any
   * exception while matching, such as a null keyword, is caught and the name is shown without a
   * highlight.
   */
  private void highlightFileName(String fullFileName, String searchKeyword) {
    SpannableStringBuilder fullNameSpanningStringBuilder = new SpannableStringBuilder(fullFileName);
    try {
      String temLowercaseFullFileName = fullFileName.toLowerCase();
      String tempLowercaseSearchKeyword = searchKeyword.toLowerCase();
      if (temLowercaseFullFileName.contains(tempLowercaseSearchKeyword)) {
        int start = temLowercaseFullFileName.indexOf(tempLowercaseSearchKeyword);
        int end = tempLowercaseSearchKeyword.length() + start;
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#1d7ff9"));
        fullNameSpanningStringBuilder.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    mTvFileName.setText(fullNameSpanningStringBuilder);
  }
}
