package com.belvavik.wordexcel.service.card.event;

/**
 * What was tapped on a card.
 */
public enum ECardAction {
    CardBaseViewClicked,
    HeaderSearchClicked,
    HeaderDescriptionClicked,
    MoveToViewClicked,
    FileItemClicked,
    FileItemInfoClicked
}
