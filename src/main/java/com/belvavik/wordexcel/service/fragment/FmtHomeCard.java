/*
 * Builds the home's card list: refresh reloads the recent documents, rebuilds mCards in display
 * order and tells the RecyclerView adapter to redraw. The recent and shared cards come from two
 * extractables bound to a PoCardDataExtractor, which read mRecentFiles and the shared-documents
 * preferences when refresh extracts. A native ad, once loaded, puts its card right after the
 * header and triggers another refresh; refresh also runs on resume and when the ad closes.
 * onActivityCreated must run before refresh, which uses the extractor it creates.
 */
package com.belvavik.wordexcel.service.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.loader.PoFileBrowserNativeADViewLoader;
import com.belvavik.wordexcel.common.base.FmtPOCloudBase;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.filemanager.operator.FmLocalRecentFileOperator;
import com.belvavik.wordexcel.service.card.data.POCardAdvertisementData;
import com.belvavik.wordexcel.service.card.data.POCardData;
import com.belvavik.wordexcel.service.card.data.POCardDummyFooterData;
import com.belvavik.wordexcel.service.card.data.POCardHeaderData;
import com.belvavik.wordexcel.service.card.data.POCardNetworkOffData;
import com.belvavik.wordexcel.service.card.data.POCardRecentDocData;
import com.belvavik.wordexcel.service.card.data.POCardShareDocData;
import com.belvavik.wordexcel.service.card.event.OnCardActionListener;
import com.belvavik.wordexcel.service.card.holder.POCardHeaderHolder;
import com.belvavik.wordexcel.service.card.holder.POCardHolder;
import com.belvavik.wordexcel.service.home.data.IInnerCardData;
import com.belvavik.wordexcel.service.home.data.InnerRecentCardData;
import com.belvavik.wordexcel.service.home.data.InnerShareCardData;
import com.belvavik.wordexcel.service.home.extract.ICardDataExtractable;
import com.belvavik.wordexcel.service.home.extract.PoCardDataExtractor;
import com.belvavik.wordexcel.util.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The home's Home view: the header card, the network-off card while the device is offline, the cards
 * PoCardDataExtractor gives for the recent and the shared documents, and the footer card. Card actions
 * go to the OnCardActionListener; the header moves and fades with the list (HomeTopTransitionHelper).
 */
public class FmtHomeCard extends FmtPOCloudBase {
    public static final String TAG = FmtHomeCard.class.getSimpleName();
    /**
     * Preferences file mapping each shared document's path to the time in milliseconds it was last
     * shared.
     */
    private static final String PREF_SHARE = "PoShareFile_pref";

    /**
     * Rebuilt by each refresh; the adapter reads it directly, so adapter positions match this
     * list's order.
     */
    private final ArrayList<POCardData> mCards = new ArrayList<>();
    private ArrayList<FmFileItem> mRecentFiles = new ArrayList<>();
    /** Held here: the extractor keeps its extractables only weakly. */
    private final ICardDataExtractable mRecentExtractable = () -> {
        InnerRecentCardData data = new InnerRecentCardData();
        data.addFileItems(mRecentFiles);
        // Null when there are no recent files; refresh replaces mRecentFiles before extracting, so
        // this reads the fresh list.
        return data.getFileCount() == 0 ? null : data;
    };
    private final ICardDataExtractable mShareExtractable = () -> {
        InnerShareCardData data = new InnerShareCardData();
        data.addFileItems(loadSharedFiles(mActivity));
        return data.getFileCount() == 0 ? null : data;
    };
    private PoCardDataExtractor mExtractor;
    private RecyclerView mListView;
    private OnCardActionListener mListener;
    private HomeTopTransitionHelper mTransitionHelper;
    private PoFileBrowserNativeADViewLoader mAdLoader;
    /** The loaded ad: its card is the first below the header. */
    private View mAdView;

    /** Records that the document was shared now, for the shared documents card. */
    public static void addSharedFile(Context context, String path) {
        // The path is the key, so sharing the same document again overwrites its time instead of
        // adding an entry; apply writes asynchronously.
        context.getSharedPreferences(PREF_SHARE, Context.MODE_PRIVATE).edit().putLong(path, System.currentTimeMillis()).apply();
    }

    /** The shared documents that still exist, last shared first. */
    private static ArrayList<FmFileItem> loadSharedFiles(Context context) {
        ArrayList<FmFileItem> files = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(PREF_SHARE, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            File file = new File(entry.getKey());
            // Entries whose file was deleted are skipped here but stay in the preferences.
            if (file.exists()) {
                FmFileItem item = new FmFileItem(file, FmStorageType.LOCAL);
                // addSharedFile writes every value as a long, so the cast holds for the entries it
                // wrote.
                item.m_nUpdateTime = (Long) entry.getValue();
                files.add(item);
            }
        }
        // Descending by time: with a shared at 100 and b at 200, Long.compare(200, 100) is
        // positive, so b comes first.
        Collections.sort(files, (a, b) -> Long.compare(b.m_nUpdateTime, a.m_nUpdateTime));
        return files;
    }

    public void setOnCardActionListener(OnCardActionListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = (RecyclerView) inflater.inflate(R.layout.fmt_home_card, container, false);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter exists before any data and shows nothing until refresh fills mCards.
        mListView.setAdapter(new CardAdapter());
        return mListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUIController = onFragmentBinded(TAG, this);
        // Created here, before refresh can run from onResume or an ad callback, both of which use
        // it.
        mExtractor = new PoCardDataExtractor(mActivity);
        mExtractor.bindExtractable(mRecentExtractable);
        mExtractor.bindExtractable(mShareExtractable);
        mAdLoader = new PoFileBrowserNativeADViewLoader(mActivity, PoAdShowLocation.HOME_CARD_TOP);
        mAdLoader.setADViewResultListener(new POAdvertisementInterface.NativeAdViewLoadResultListener() {
            @Override
            public void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView) {
                mAdView = adView;
                // Rebuilds the cards so the ad's card appears below the header.
                refresh();
            }

            @Override
            public void onFailLoadNativeAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errcode) {
            }

            @Override
            public void onAdClosed() {
                mAdView = null;
                // Drops the ad card on the next build.
                refresh();
            }

            @Override
            public void onAdClicked() {
            }
        });
        mAdLoader.requestAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        if (mAdLoader != null) {
            mAdLoader.onDestroy();
        }
        super.onDestroy();
    }

    /** Builds the cards again from the current documents and network state. */
    public void refresh() {
        FmLocalRecentFileOperator recent = new FmLocalRecentFileOperator(mActivity, false);
        recent.makeFileList(null);
        mRecentFiles = recent.getFileList();
        mCards.clear();
        // Both header flags are fixed at true here; the count is the number of recent files, 0
        // when there are none.
        mCards.add(new POCardHeaderData(true, true, mRecentFiles.size()));
        if (mAdView != null) {
            mCards.add(new POCardAdvertisementData(mAdView));
        }
        // The network state is read once per refresh; a later change shows only after the next
        // refresh.
        if (!DeviceUtil.isNetworkEnable(mActivity)) {
            mCards.add(new POCardNetworkOffData());
        }
        // Each extracted item becomes a card of its own type; items of any other type are passed
        // over.
        for (IInnerCardData data : mExtractor.extractCardData()) {
            if (data instanceof InnerRecentCardData) {
                mCards.add(new POCardRecentDocData(((InnerRecentCardData) data).getFileItems()));
            } else if (data instanceof InnerShareCardData) {
                mCards.add(new POCardShareDocData(((InnerShareCardData) data).getFileItems()));
            }
        }
        // Counts the cards above the footer: a header, a network-off card and one recent card give
        // 3.
        mCards.add(new POCardDummyFooterData(mCards.size()));
        mListView.getAdapter().notifyDataSetChanged();
    }

    /** The header's logo, description and search bar follow the list's scrolling. */
    private void followScrolling(POCardHeaderHolder header) {
        if (mTransitionHelper != null) {
            // followScrolling runs for every header holder created, so the previous helper is
            // detached first to keep only one helper listening.
            mListView.removeOnScrollListener(mTransitionHelper);
            mListView.removeOnLayoutChangeListener(mTransitionHelper);
        }
        mTransitionHelper = new HomeTopTransitionHelper(mActivity, header.mIvLogo, header.mLlDescription, header.mLlSearch, mListView);
        mListView.addOnScrollListener(mTransitionHelper);
        mListView.addOnLayoutChangeListener(mTransitionHelper);
    }

    private class CardAdapter extends RecyclerView.Adapter<POCardHolder> {
        @Override
        public int getItemViewType(int position) {
            // The ordinal of the card type serves as the view type, which onCreateViewHolder
            // passes to createPOCardHolder.
            return mCards.get(position).getCardViewType().ordinal();
        }

        @Override
        public POCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            POCardHolder holder = POCardHolder.createPOCardHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
            // Each holder gets the listener current at its creation; a listener set later reaches
            // only holders created after it.
            holder.setOnCardActionListener(mListener);
            if (holder instanceof POCardHeaderHolder) {
                followScrolling((POCardHeaderHolder) holder);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(POCardHolder holder, int position) {
            holder.onBindViewHolder(mCards.get(position));
        }

        @Override
        public int getItemCount() {
            return mCards.size();
        }
    }
}
