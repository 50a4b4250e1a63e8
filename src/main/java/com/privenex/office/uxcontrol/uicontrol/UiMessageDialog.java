package com.privenex.office.uxcontrol.uicontrol;

import android.app.AlertDialog;
import android.content.Context;

import ccom.legend.office.viewer.R;

import com.privenex.office.uxcontrol.uiunit.UiEnum;

/**
 * A message with a title, in the dialog its style names (one OK button).
 */
public class UiMessageDialog {
    private final Context mContext;
    private final CharSequence mTitle;
    private final String mMessage;
    private AlertDialog mDialog;

    public UiMessageDialog(Context context, CharSequence title, String message, UiEnum.EUnitStyle style) {
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    public void createView() {
        mDialog = new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage)
                .setPositiveButton(R.string.cm_btn_ok, null).create();
    }

    /** Shows the dialog, or with false hides it. */
    public void show(boolean show) {
        if (show) {
            mDialog.show();
        } else {
            mDialog.dismiss();
        }
    }
}
