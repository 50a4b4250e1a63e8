package com.belvavik.wordexcel.common.constants;

/**
 * Commands of a file row's menu, handed to FileUiListener.onClickCmd.
 */
public enum EFileCommand {
    SHARE,
    INFO,
    DELETE,
    SET_FAVORITE
}
