/*
 * Shows file search results in a list under a search box. When the query text changes,
 * onQueryTextChange switches the screen to its progress view and forwards the keyword to the
 * registered OnSearchSummitListener. The host later passes results back through updateData, which
 * copies them and fills in favorite star times from the favorites database. refreshFileAdapter
 * then rebuilds the adapter rows, the result count and the choice between list and empty view. Row
 * taps and swipe-menu actions become FileUiListener calls that carry the file item and its row
 * position.
 */
package com.belvavik.wordexcel.service.search;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.daimajia.swipe.util.Attributes;
import com.belvavik.wordexcel.common.base.FmtPOCloudBase;
import com.belvavik.wordexcel.common.base.UIControllerChannel;
import com.belvavik.wordexcel.common.constants.EFileCommand;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.belvavik.wordexcel.service.adapter.FileListRecyclerAdapter;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileFooterData;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileSearchData;
import com.belvavik.wordexcel.service.adapter.recyclerdata.IFileListRecyclerData;
import com.belvavik.wordexcel.service.inf.FileUiListener;
import com.belvavik.wordexcel.service.inf.UIHomeControllerChannel;
import com.belvavik.wordexcel.util.DeviceUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 이 프래그먼트는  SearchView의 Interface를 확장하여 검색어가 변경될 때 마다 Listener를 통해 전송합니다.
 */
public class FmtSearchResult extends FmtPOCloudBase implements SearchView.OnQueryTextListener,FileListRecyclerAdapter.OnFileItemEventListener {

    public static final String TAG = FmtSearchResult.class.getSimpleName();

    protected RecyclerView mListView;
    protected RelativeLayout mRlEmpty;

    protected RelativeLayout mRlSearchTopContainer;

    protected RelativeLayout mRlSearching;
    protected TextView mTvEmpty;
    protected ImageView mIvEmpty;

    protected TextView mTvSearchResult;

    protected Spinner mCategory;
    protected RelativeLayout mRlCategoryContainer;

    /**
     * Receives the keyword from onQueryTextChange; when null, a keyword change only switches the
     * view to its progress state.
     */
    private OnSearchSummitListener mOnSearchSummitListener;
    /**
     * Receives file clicks and menu commands; when null, those events are dropped.
     */
    FileUiListener mListener;
    /**
     * All items from the last updateData call, before filtering; mResultCount counts only those
     * that pass checkFilteringFile.
     */
    private ArrayList<FmFileItem> mFileList = new ArrayList<>();
    private int mResultCount = 0;
    private int mCategoryWidth = 0;
    private FileListRecyclerAdapter mFileAdapter;
    private Activity mParent;
    /**
     * Keyword of the current query, set by onQueryTextChange and handed to every result row built
     * in generateRecyclerListData.
     */
    private String mPrevKeyword = "";
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;

    public FmtSearchResult() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept for the tablet and orientation checks in onConfigurationChanged.
        mParent = getActivity();
        mOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come before initRecyclerView, which casts the controller to
        // UIHomeControllerChannel to read the storage type; updateList(true) then shows the guide
        // message before any search has run.
        mUIController = onFragmentBinded(TAG, this);
        initRecyclerView();
        updateList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds with the same tag that onActivityCreated used for binding.
        onFragmentUnbinded(TAG, this);
    }

    public void setOnSearchSummitListener(OnSearchSummitListener onSearchSummitListener) {
        mOnSearchSummitListener = onSearchSummitListener;
    }

    public void setFileUiListenerListener(FileUiListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fmt_search_result, container, false);

        mRlEmpty = root.findViewById(R.id.rlEmpty);
        mRlSearching = root.findViewById(R.id.rlProgress);
        mTvEmpty = root.findViewById(R.id.tvEmpty);
        mIvEmpty = root.findViewById(R.id.ivEmpty);
        mListView = root.findViewById(R.id.lvSearch);
        mRlSearchTopContainer = root.findViewById(R.id.rlSearchTopContainer);
        mTvSearchResult = root.findViewById(R.id.tvSearchResult);

        mRlCategoryContainer = root.findViewById(R.id.rlCategoryContainer);
        mCategory = root.findViewById(R.id.spCategory);

        mRlCategoryContainer.setVisibility(View.GONE);

        // A LayoutTransition animates visibility changes inside the result-count header on API 16
        // and later.
        if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.JELLY_BEAN)) {
            LayoutTransition layoutTransition = new LayoutTransition();
            mRlSearchTopContainer.setLayoutTransition(layoutTransition);
        }
        return root;
    }

    private void initRecyclerView() {
        mFileAdapter = new FileListRecyclerAdapter(getContext(), ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType());
        mFileAdapter.setOnFileItemEventListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Swipe runs in single mode, so opening one row's swipe menu closes any other open row.
        mFileAdapter.setIsSwipeEnable(true);
        mFileAdapter.setMode(Attributes.Mode.Single);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.setAdapter(mFileAdapter);
    }

    @Override
    protected UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        return ((UIControllerChannel) mActivity).onFragmentBinded(tag, fragment);
    }

    @Override
    protected void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        ((UIControllerChannel) mActivity).onFragmentUnbinded(tag, fragment);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // On a tablet in landscape, the spinner's layout width is set back to mCategoryWidth after
        // the configuration change.
        if(DeviceUtil.isTablet(mParent) && !DeviceUtil.isPortrait(mParent)) {
            ViewGroup.LayoutParams spParam = mCategory.getLayoutParams();
            spParam.width = mCategoryWidth;
            mCategory.setLayoutParams(spParam);
        }

        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
        }
    }

    /**
     * 새로운 검색에서 필요한 데이터들을 재설정합니다.
     */
    private void resetSearchData(String keywordPrev) {
        // Clears the count, stores the keyword, selects the first category, and empties both the
        // stored results and the displayed list.
        mResultCount = 0;
        mPrevKeyword = keywordPrev;
        mCategory.setSelection(0);
        mFileList.clear();
        mFileAdapter.notifyDataSetChanged();
    }

    public void showProgress() {
        // The progress state hides everything else, including the count header, until hideProgress
        // or refreshFileAdapter replaces it.
        mRlSearching.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
        mRlSearchTopContainer.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    public void hideProgress() {
        mRlSearching.setVisibility(View.GONE);
        // The header is hidden first and shown again only when stored results exist; with none,
        // the empty view appears instead.
        mRlSearchTopContainer.setVisibility(View.GONE);
        if(hasSearchResult()) {
            mRlSearchTopContainer.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            return;
        }
        mRlEmpty.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    private void showNoItem() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mRlSearching.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    private void showList() {
        mListView.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
        mRlSearching.setVisibility(View.GONE);
    }

    private boolean hasSearchResult() {
        // Counts stored results before filtering, so this can be true even when every item is
        // filtered out of the list.
        return mFileList != null && mFileList.size() > 0;
    }

    private boolean hasAdapterItem() {
        // The adapter count includes the footer row, so it is above zero whenever any result
        // passed the filter.
        return mFileAdapter != null && mFileAdapter.getItemCount() > 0;
    }

    private void updateResultCount() {
        mRlSearchTopContainer.setVisibility(View.VISIBLE);
        // Formats the count with the default locale's grouping; for example, 1234 becomes 1,234 in
        // an English locale.
        String formattedNumStr = NumberFormat.getNumberInstance(Locale.getDefault()).format(mResultCount);
        mTvSearchResult.setText(getString(R.string.search_result_total,formattedNumStr));
    }

    private ArrayList<IFileListRecyclerData> generateRecyclerListData(ArrayList<FmFileItem> pFileList) {

        ArrayList<IFileListRecyclerData> dataList = new ArrayList<>();
        // Reset so the count covers only this rebuild; each item that passes checkFilteringFile
        // adds one.
        mResultCount = 0;
        for (FmFileItem item : pFileList) {

            if ( !checkFilteringFile(item) ) continue;

            dataList.add(new FileSearchData(item,mPrevKeyword));
            mResultCount++;
        }
        // The footer is added only when at least one item passed, so an empty result leaves zero
        // rows and updateList shows the empty view.
        if(dataList.size() > 0) {
            dataList.add(new FileFooterData());
        }
        return dataList;
    }

    public void updateData(ArrayList<FmFileItem> fileList) {
        // The results go into this fragment's own list, so later changes to the caller's list do
        // not alter the rows.
        mFileList.clear();
        mFileList.addAll(fileList);

        // A favorite is matched by serviceType, account id and absolute path joined without
        // separators, and the match copies its starredTime onto the result item; a null map leaves
        // every item unchanged.
        PoFavoriteDBManager manager = new PoFavoriteDBManager(mActivity);
        HashMap<String, FmFileItem> favoriteItemList = manager.loadMapItems();
        for(FmFileItem file : mFileList) {
            if (favoriteItemList != null) {
                String favoriteItemId = file.serviceType + file.m_strAccountId + file.getAbsolutePath();
                if (favoriteItemList.containsKey(favoriteItemId)) {
                    FmFileItem favoriteItem = favoriteItemList.get(favoriteItemId);
                    file.starredTime = favoriteItem.starredTime;
                }
            }
        }

        // If any swipe rows are open, they are closed and the rebuild waits 400 ms on the main
        // thread; it is skipped if the fragment has no context by then.
        if(mFileAdapter.getOpenLayouts().size() > 0) {
            mFileAdapter.closeAllItems();
            Observable.timer(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        if (getContext() == null) return;
                        refreshFileAdapter();
                    });
        } else {
            refreshFileAdapter();
        }
    }

    private void updateList(boolean isGuide) {
        // isGuide selects the guide state; otherwise the empty-result message is used when the
        // adapter has no rows.
        if(isGuide || !hasAdapterItem()) {
            // Both branches start from the empty-documents text and image; the guide branch then
            // swaps in the search guide text and image and hides the count header.
            mTvEmpty.setText(getActivity().getString(R.string.searchEmpty));
            mIvEmpty.setImageDrawable(getResources().getDrawable(R.drawable.vi_ico_empty_docs));
            if (isGuide) {
                mRlSearchTopContainer.setVisibility(View.GONE);
                String emptyString = getString(R.string.search_guest);
                mTvEmpty.setText(emptyString);
                mIvEmpty.setImageDrawable(getResources().getDrawable(R.drawable.vi_ico_empty_search));
            }
            showNoItem();
            return;
        }
        showList();
    }

    public void refreshFileAdapter() {
        // The rows are rebuilt first so that mResultCount is current for the count text, and
        // updateList then reads the new adapter size to choose between list and empty view.
        mFileAdapter.updateFileList(generateRecyclerListData(mFileList));
        mFileAdapter.notifyDataSetChanged();
        updateResultCount();
        updateList(false);
    }
    public String getPrevKeyword() {
        return mPrevKeyword;
    }

    @Override
    public void onFileItemClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            // Stores the adapter position on the item so the listener receives it with the file;
            // the menu handlers below follow the same pattern with their own command.
            item.m_nListIndex = position;
            mListener.onClickFileItem(item);
        }
    }
    @Override
    public void onFileShareMenuClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickCmd(item, EFileCommand.SHARE);
        }
    }

    @Override
    public void onFileInfoMenuClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickCmd(item, EFileCommand.INFO);
        }
    }

    @Override
    public void onFileDeleteMenuClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickCmd(item, EFileCommand.DELETE);
        }
    }

    @Override
    public void onFileFavoriteMenuClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickCmd(item, EFileCommand.SET_FAVORITE);
        }
    }

    public void updateListItemAtIndex(int listIndex) {
        // Redraws a single row; the index is an adapter position, such as the one stored in
        // m_nListIndex.
        mFileAdapter.notifyItemChanged(listIndex);
    }

    @Override
    public boolean onQueryTextChange(String keyword) {
        // Each text change shows the progress view and records the keyword before notifying the
        // listener; results arrive later through updateData.
        showProgress();
        mPrevKeyword = keyword;
        if (mOnSearchSummitListener != null) {
            mOnSearchSummitListener.OnSearchSummit(keyword);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit adds nothing here, since a search already follows each text change.
        return false;
    }

    /**
     * 검색어를 입력받는 Activity에서  Callback을 통해 FmtSearchResult 프레그먼트에게 특정 작업을 요청할수 있도록 인터페이스 지정
     */
    public interface OnSearchSummitListener {
        void OnSearchSummit(String strSearchKeyword);
    }
}
