package com.privenex.office.ribbon.unit;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.akaribbon.rule.RibbonCommandEvent;

/**
 * Makes the ribbon's units: one button per command, with the command's icon and label. The labels
 * are read once, when the factory is first made (RibbonViewPoolTask does it at start).
 */
public class UiMakeUnitFactory {
    /** In the order of RibbonCommandEvent. */
    private static final int[] LABELS = {R.string.ribbon_screen_bright, R.string.ribbon_screen_filter,
            R.string.ribbon_txt_size, R.string.ribbon_txt_encoding, R.string.ribbon_text_find,
            R.string.ribbon_text_to_speech, R.string.ribbon_screen_orientation};
    /** In the same order: a unit shown without its label is told apart by its icon. */
    private static final int[] ICONS = {R.drawable.ribbon_ico_bright, R.drawable.ribbon_ico_filter,
            R.drawable.ribbon_ico_size, R.drawable.ribbon_ico_encoding, R.drawable.ribbon_ico_find,
            R.drawable.ribbon_ico_speech, R.drawable.ribbon_ico_rotate};
    private static UiMakeUnitFactory sInstance;

    private final String[] mLabels = new String[LABELS.length];
    private Activity mActivity;

    private UiMakeUnitFactory(Activity activity) {
        for (int i = 0; i < LABELS.length; i++) {
            mLabels[i] = activity.getString(LABELS[i]);
        }
    }

    public static synchronized UiMakeUnitFactory getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new UiMakeUnitFactory(activity);
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    public TextView createUnit(RibbonCommandEvent event) {
        TextView unit = new TextView(mActivity);
        unit.setTag(event);
        unit.setText(mLabels[event.ordinal()]);
        unit.setGravity(Gravity.CENTER);
        unit.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[event.ordinal()], 0, 0);
        return unit;
    }
}
