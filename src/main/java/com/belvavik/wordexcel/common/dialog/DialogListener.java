package com.belvavik.wordexcel.common.dialog;

/**
 * Receives the clicked item's position together with flags for the kind of storage chosen.
 */
public interface DialogListener {
    void onClickDialogItem(boolean isLocalStorage, boolean isWebStorage, boolean isStroable, int position);

}
