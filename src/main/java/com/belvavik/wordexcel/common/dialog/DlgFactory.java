package com.belvavik.wordexcel.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;

/**
 * The app's dialogs. Each reports to its DialogListener as (ok, cancel, always, item).
 */
public class DlgFactory {

    /** The registered cloud services; a tap reports that service's position. */
    public static Dialog createAddCloudDialog(Activity activity, final DialogListener listener) {
        return new AlertDialog.Builder(activity)
                .setAdapter(new CloudListAdapter(activity, R.layout.storage_list_item, R.id.tvTitle,
                        WebStorageAPI.getInstance().WSNameList),
                        (dialog, which) -> listener.onClickDialogItem(true, false, false, which))
                .create();
    }

    /** A question with yes and no buttons, and an "always" button when its text is given. */
    public static Dialog createCustomDialog(Activity activity, String title, int icon, String message, String yes,
            String no, String always, boolean cancelable, final DialogListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setIcon(icon).setMessage(message)
                .setPositiveButton(yes, (dialog, which) -> listener.onClickDialogItem(true, false, false, 0))
                .setNegativeButton(no, (dialog, which) -> listener.onClickDialogItem(false, true, false, 0))
                .setNeutralButton(always, (dialog, which) -> listener.onClickDialogItem(false, false, true, 0))
                .setCancelable(cancelable)
                .create();
    }
}
