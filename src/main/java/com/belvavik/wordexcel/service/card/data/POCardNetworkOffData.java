package com.belvavik.wordexcel.service.card.data;

/**
 * The card shown while the device has no network.
 */
public class POCardNetworkOffData extends POCardData {
    public POCardNetworkOffData() {
        super(CardViewType.NETWORK_OFFLINE);
    }
}
