package com.belvavik.wordexcel.service.card.data;

import ccom.legend.office.viewer.R;

/**
 * A card of the home. Its view type is the CardViewType ordinal, which POCardHolder.createPOCardHolder
 * turns back into the type, its layout and its holder.
 */
public interface IPOCardData {
    enum CardViewType {
        HEADER(R.layout.home_card_header),
        RECENT_DOCUMENT(R.layout.home_card_recent),
        AMAZONCLOUD_GUIDE(R.layout.home_card_acd),
        SHARE_DOCUMENT(R.layout.home_card_share),
        DUMMY_FOOTER(R.layout.home_card_footer),
        INAPP_MEDIA(R.layout.home_card_inapp_media),
        USER_STATUS(R.layout.home_card_user_status),
        NETWORK_OFFLINE(R.layout.home_card_network_off),
        ADVERTISEMENT(R.layout.home_card_advertisement),
        USER_ACTION_STATUS(R.layout.home_card_user_action),
        DOC_IMPORT(R.layout.home_card_doc_import);

        private final int mLayoutId;

        CardViewType(int layoutId) {
            mLayoutId = layoutId;
        }

        public int getLayoutId() {
            return mLayoutId;
        }
    }

    CardViewType getCardViewType();
}
