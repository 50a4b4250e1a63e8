package com.belvavik.wordexcel.service.card.holder;

import android.view.View;

/**
 * The card of an action the user's account asks for. Nothing in the app makes its data, so it binds only what every card binds.
 */
public class POCardUserActionHolder extends POCardHolder {
    public POCardUserActionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
    }
}
