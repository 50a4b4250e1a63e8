package com.belvavik.wordexcel.service.card.event;

import com.belvavik.wordexcel.service.card.data.POCardData;

/**
 * Told of each card action, with the card's data and the action's params (a file action gives the
 * FmFileItem first).
 */
public interface OnCardActionListener {
    void OnCardActionPerformed(ECardAction action, POCardData data, Object... params);
}
