/*
 * Base view holder for every home card in a RecyclerView, plus the factory that picks the subclass
 * for a view type. Construction looks up the shared card and background views, sizes the card's
 * width, then calls the subclass's onCreateHolder so it can find its own views. Binding applies
 * the data's background color and click behavior, and every card event goes through one optional
 * listener.
 */
package com.belvavik.wordexcel.service.card.holder;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.service.card.data.IPOCardData;
import com.belvavik.wordexcel.service.card.data.POCardData;
import com.belvavik.wordexcel.service.card.event.ECardAction;
import com.belvavik.wordexcel.service.card.event.OnCardActionListener;
import com.belvavik.wordexcel.util.DeviceUtil;

public abstract class POCardHolder extends RecyclerView.ViewHolder {

    public View mCard;
    public static int MAX_CARD_WIDTH_PHONE = 336;
    public static int MAX_CARD_WIDTH_TABLET = 620;
    protected View mBackground;
    protected OnCardActionListener mOnActionListener;

    /**
     * onCreateHolder runs inside this constructor, before subclass field initializers execute, so
     * a subclass field given an explicit initializer would overwrite what onCreateHolder assigned.
     */
    public POCardHolder(View itemView) {
        super(itemView);
        mCard = itemView.findViewById(R.id.card);
        mBackground = itemView.findViewById(R.id.background);
        initCardWidth(mCard);
        onCreateHolder(itemView);
    }

    public void setOnCardActionListener(OnCardActionListener listener) {
        mOnActionListener = listener;
    }

    /**
     * Forwards the action, the data and any extra params, in their given order, to the listener.
     * With no listener set, the event is dropped.
     */
    public void onCardActionEventPerformed(ECardAction action, POCardData data, Object... params) {
        if (mOnActionListener != null) {
            mOnActionListener.OnCardActionPerformed(action, data, params);
        }
    }

    public void onBindViewHolder(final POCardData data) {
        if (mCard != null) {
            int color = data.cardBgColor;
            // -1 means no custom background color
            if (color != -1) {
                mCard.setBackgroundColor(color);

            }

            // When cardEnable is false the card is made unclickable, which blocks clicks even if a
            // listener from an earlier bind is still attached. setOnClickListener would itself
            // make the view clickable again, so it is only attached when the card is enabled.
            mCard.setClickable(data.cardEnable);
            if (data.cardEnable) {
                mCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCardActionEventPerformed(ECardAction.CardBaseViewClicked, data);
                    }
                });
            }
        }
    }

    public abstract void onCreateHolder(View itemView);

    private void initCardWidth(View view) {
        if (view == null)
            return;

        Point point = DeviceUtil.getScreenSize(view.getContext(), false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // On phones the x value from getScreenSize is used; otherwise the 620 tablet maximum is
        // used. Either value is converted from dp to pixels and written back as the layout width.
        int widthPix = (int) DeviceUtil.convertDpToPixel(DeviceUtil.isPhone(view.getContext()) ? point.x : MAX_CARD_WIDTH_TABLET);
        layoutParams.width = widthPix;
        view.setLayoutParams(layoutParams);
    }

    public static POCardHolder createPOCardHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // viewType is taken as an ordinal of CardViewType, so it must lie within values() or the
        // lookup throws ArrayIndexOutOfBoundsException. The layout is inflated with attachToRoot
        // false because RecyclerView attaches item views itself.
        IPOCardData.CardViewType type = IPOCardData.CardViewType.values()[viewType];
        POCardHolder holder = null;
        View itemView = inflater.inflate(type.getLayoutId(), parent, false);
        switch (type) {
            case HEADER:
                holder = new POCardHeaderHolder(itemView);
                break;
            case RECENT_DOCUMENT:
                holder = new POCardRecentDocHolder(itemView);
                break;
            case AMAZONCLOUD_GUIDE:
                holder = new PoCardACDHolder(itemView);
                break;
            case SHARE_DOCUMENT:
                holder = new POCardShareDocHolder(itemView);
                break;
            case DUMMY_FOOTER:
                holder = new POCardDummyFooterHolder(itemView);
                break;
            case INAPP_MEDIA:
                holder = new POCardInAppMediaHolder(itemView);
                break;
            case USER_STATUS:
                holder = new POCardUserStatusHolder(itemView);
                break;
            case NETWORK_OFFLINE:
                holder = new POCardNetworkOffHolder(itemView);
                break;
            case ADVERTISEMENT:
                holder = new POCardAdvertisementHolder(itemView);
                break;
            case USER_ACTION_STATUS:
                holder = new POCardUserActionHolder(itemView);
                break;
            case DOC_IMPORT:
                holder = new PoCardDocImportCardHolder(itemView);
                break;

            // A type not listed here leaves holder null, so the factory returns null.
            default:
                break;
        }
        return holder;
    }
}
