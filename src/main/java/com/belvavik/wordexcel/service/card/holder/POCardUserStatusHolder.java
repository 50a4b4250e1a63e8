package com.belvavik.wordexcel.service.card.holder;

import android.view.View;

/**
 * The card of the user's account status. Nothing in the app makes its data, so it binds only what every card binds.
 */
public class POCardUserStatusHolder extends POCardHolder {
    public POCardUserStatusHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
    }
}
