package com.belvavik.wordexcel.service.card.holder;

import android.view.View;

/**
 * The guide card of a cloud storage. Nothing in the app makes its data, so it binds only what every card binds.
 */
public class PoCardACDHolder extends POCardHolder {
    public PoCardACDHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
    }
}
