/*
 * A plain Dialog bound to the given activity; its constructor sets no content.
 */
package com.privenex.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.app.Dialog;

/** The dialog of track-change settings. */
public class UiTrackingSettingDialog extends Dialog {
    public UiTrackingSettingDialog(Activity activity) {
        super(activity);
    }
}
