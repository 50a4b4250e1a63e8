package com.belvavik.wordexcel.common.dialog;

/**
 * Receives the button clicked (ok, cancel or always) together with the clicked item's position.
 */
public interface DialogListener {
    void onClickDialogItem(boolean bOk, boolean bCancel, boolean bAlways, int item);

}
