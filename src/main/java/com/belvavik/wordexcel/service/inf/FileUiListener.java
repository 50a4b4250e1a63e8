/*
 * Callbacks a file list view sends to its owner: taps on an item, commands on one file or several,
 * pull-to-refresh, and floating-button state changes and queries.
 */
package com.belvavik.wordexcel.service.inf;

import com.belvavik.wordexcel.common.constants.EFileCommand;
import com.belvavik.wordexcel.filemanager.FmFileItem;

import java.util.ArrayList;

public interface FileUiListener {
    void onClickFileItem(FmFileItem a_fmFileItem);
    void onClickCmd(FmFileItem a_fmFI, EFileCommand a_cmd);
    void onClickCmd(ArrayList<FmFileItem> a_fmFid, EFileCommand a_cmd);
    void onSwipeRefresh();
    void collapseFloatingBtn();
    void showFloatingMenu();
    boolean isExpandedFloating();
}
