package com.privenex.office.advertisement;

import android.content.Context;

import ccom.legend.office.viewer.R;

/**
 * The editor's native ad.
 */
public class PoEditorAd {
    /** The layout of the editor's native ad: one for all screens. */
    public static int getAdLayout(Context context) {
        return R.layout.editor_ad_item;
    }
}
