package com.belvavik.wordexcel.service.card.holder;

import android.view.View;

/**
 * The card that offers to import documents. Nothing in the app makes its data, so it binds only what every card binds.
 */
public class PoCardDocImportCardHolder extends POCardHolder {
    public PoCardDocImportCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
    }
}
