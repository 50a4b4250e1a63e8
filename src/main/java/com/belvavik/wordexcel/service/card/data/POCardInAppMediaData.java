package com.belvavik.wordexcel.service.card.data;

/**
 * A promotion card: which promotion it shows, and the document count some of them name.
 */
public class POCardInAppMediaData extends POCardData {
    public enum Status {
        INSTALL_NAVER, INSTALL_HWP_FREE, INSTALL_40MGLOBAL_USERS, INSTALL_PC_EDIT, INSTALL_COWORK_EDIT, INSTALL_SENDANYWHERE
    }

    private final Status mStatus;
    private final int mDocCount;

    public POCardInAppMediaData(Status status, int docCount) {
        super(CardViewType.INAPP_MEDIA);
        mStatus = status;
        mDocCount = docCount;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getDocCount() {
        return mDocCount;
    }
}
