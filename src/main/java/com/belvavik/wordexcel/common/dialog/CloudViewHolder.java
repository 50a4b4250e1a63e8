package com.belvavik.wordexcel.common.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's icon and title views so that recycled rows skip repeated lookups.
 */
class CloudViewHolder {
    ImageView ivPhoto;
    TextView tvName;
}
