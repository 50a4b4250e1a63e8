/*
 * Lists the storage type that the home's UIHomeStatus names: showStorage builds a new adapter and
 * FmFileOperator for that type, opens its root and requests a native ad for that list. showList
 * turns the operator's current list into adapter rows, adding an up row inside a subfolder, each
 * file's favourite time and the ad row; it runs on each folder change, operator event and ad
 * change. Folder and up-row taps navigate here; other taps and the menu commands pass the item to
 * the FileUiListener.
 */
package com.belvavik.wordexcel.service.fragment;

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
import com.belvavik.wordexcel.common.constants.EFileCommand;
import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.belvavik.wordexcel.filemanager.FmFileDomain;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmOperationMode;
import com.belvavik.wordexcel.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperator;
import com.belvavik.wordexcel.service.adapter.FileListRecyclerAdapter;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileAdvertisementData;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileItemData;
import com.belvavik.wordexcel.service.adapter.recyclerdata.IFileListRecyclerData;
import com.belvavik.wordexcel.service.inf.FileUiListener;
import com.belvavik.wordexcel.service.inf.UIHomeControllerChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The files of the storage chosen in the home: a folder of the device or of a cloud account (with
 * an up row below its root), the favourites or the recent documents. Folders open here; documents
 * and row commands go to the FileUiListener.
 */
public class FmtHomeFileBrowser extends FmtPOCloudBase
        implements FileListRecyclerAdapter.OnFileItemEventListener, FmFileOperator.OnFileEventListener {
    public static final String TAG = FmtHomeFileBrowser.class.getSimpleName();

    private FileUiListener mListener;
    private RecyclerView mListView;
    private FileListRecyclerAdapter mFileAdapter;
    private FmFileOperator mOperator;
    /**
     * The path showStorage opens first; the up row is shown only while mCurrentPath differs from
     * it.
     */
    private String mRootPath;
    private String mCurrentPath;
    private PoFileBrowserNativeADViewLoader mAdLoader;
    /** The loaded ad of the list: its row is the fifth, or the last in a shorter list. */
    private View mAdView;

    public void setFileUiListener(FileUiListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = (RecyclerView) inflater.inflate(R.layout.fmt_home_file_browser, container, false);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUIController = onFragmentBinded(TAG, this);
        // mUIController must be bound first, since showStorage reads the home status through it.
        showStorage();
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        if (mAdLoader != null) {
            mAdLoader.onDestroy();
        }
        super.onDestroy();
    }

    /** Lists the storage the home's status names; a cloud storage is the current account's, from its root. */
    public void showStorage() {
        EStorageType type = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
        // A new adapter on each call, so the previous storage's rows are dropped with the old one.
        mFileAdapter = new FileListRecyclerAdapter(getContext(), type);
        mFileAdapter.setOnFileItemEventListener(this);
        mFileAdapter.setIsSwipeEnable(true);
        mListView.setAdapter(mFileAdapter);
        // Recent and Favorite get their own modes; any other local type browses folders, and every
        // remaining type is treated as a cloud folder.
        mOperator = FmFileDomain.instance().createOperator(mActivity, type == EStorageType.Recent ? FmOperationMode.Recent
                : type == EStorageType.Favorite ? FmOperationMode.Favorite
                : type.isLocalStorageType() ? FmOperationMode.LocalFolder : FmOperationMode.WebStorageFolder);
        mOperator.setOnFileEventListener(this);
        // A cloud storage starts at "/" of the current account.
        mRootPath = type == EStorageType.ExtSdcard ? POFileDefine.POFileConstants.SD_CARD_PATH
                : type.isLocalStorageType() ? POFileDefine.POFileConstants.ROOT_FILE_MANAGER_PATH : "/";
        openFolder(mRootPath);
        requestListAd(type == EStorageType.Recent ? PoAdShowLocation.RECENT_LIST_4
                : type == EStorageType.Favorite ? PoAdShowLocation.FAVORITE_LIST_4
                : type.isLocalStorageType() ? PoAdShowLocation.LOCAL_LIST_4 : PoAdShowLocation.CLOUD_LIST_4);
    }

    private void requestListAd(PoAdShowLocation location) {
        if (mAdLoader != null) {
            mAdLoader.onDestroy();
        }
        // Cleared so the previous list's ad is not inserted into the new list while the new ad
        // loads.
        mAdView = null;
        mAdLoader = new PoFileBrowserNativeADViewLoader(mActivity, location);
        mAdLoader.setADViewResultListener(new POAdvertisementInterface.NativeAdViewLoadResultListener() {
            @Override
            public void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView) {
                mAdView = adView;
                showList();
            }

            @Override
            public void onFailLoadNativeAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errcode) {
            }

            @Override
            public void onAdClosed() {
                mAdView = null;
                showList();
            }

            @Override
            public void onAdClicked() {
            }
        });
        mAdLoader.requestAd();
    }

    /** The entries of the cloud folder the browser shows, none when it shows a local one or is hidden. */
    public ArrayList<FmFileItem> getShownCloudFiles() {
        // A copy, so callers can change it without touching the operator's list.
        return isHidden() || mOperator.getOperationMode() != FmOperationMode.WebStorageFolder ? new ArrayList<>()
                : new ArrayList<>(mOperator.getFileList());
    }

    /** Lists the current folder again. */
    public void refresh() {
        // Redraws nothing itself; the new list is shown when the operator calls onFileEvent, which
        // runs showList.
        mOperator.updateFileList();
    }

    private void openFolder(String path) {
        // Set before listing, since showList compares it with mRootPath to decide on the up row.
        mCurrentPath = path;
        mOperator.makeFileList(path);
        showList();
    }

    private void showList() {
        ArrayList<FmFileItem> files = new ArrayList<>(mOperator.getFileList());
        FmOperationMode mode = mOperator.getOperationMode();
        // Only the two folder modes get an up row, and not at the root: in a cloud folder /A/B it
        // is added, and tapping it opens /A.
        if ((mode == FmOperationMode.LocalFolder || mode == FmOperationMode.WebStorageFolder) && !mCurrentPath.equals(mRootPath)) {
            FmFileItem upFolder = new FmFileItem();
            upFolder.m_bIsFolder = true;
            upFolder.m_strName = POFileDefine.POFileConstants.UPPER_FOLDER_PATH;
            // The up row carries the current path, not the parent; onFileItemClicked derives the
            // parent from mCurrentPath.
            upFolder.m_strPath = mCurrentPath;
            files.add(0, upFolder);
        }
        HashMap<String, FmFileItem> favoriteItemList = new PoFavoriteDBManager(mActivity).loadMapItems();
        ArrayList<IFileListRecyclerData> dataList = new ArrayList<>();
        for (FmFileItem file : files) {
            // Favourites are keyed by service type, account id and absolute path joined together,
            // so the same path under two accounts stays apart.
            FmFileItem favoriteItem = favoriteItemList.get(file.serviceType + file.m_strAccountId + file.getAbsolutePath());
            // Set on the operator's own items, which the copied list above still shares; a file
            // that is not a favourite gets 0.
            file.starredTime = favoriteItem == null ? 0 : favoriteItem.starredTime;
            dataList.add(new FileItemData(file));
        }
        if (mAdView != null) {
            // Index min(4, size): with 10 rows the ad goes in at index 4, with 2 rows at index 2,
            // after the last.
            dataList.add(Math.min(4, dataList.size()), new FileAdvertisementData((ViewGroup) mAdView));
        }
        mFileAdapter.updateFileList(dataList);
        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFileEvent(FmOperationMode mode, int result, int arg, Object obj) {
        showList();
    }

    @Override
    public void onFileItemClicked(int position) {
        FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
        // The up row is flagged as a folder too, so it is tested first; its target is the parent
        // of mCurrentPath.
        if (item.isUpFolder()) {
            openFolder(new File(mCurrentPath).getParent());
        } else if (item.isFolder()) {
            openFolder(item.getAbsolutePath());
        } else {
            // Documents are not opened here; the listener decides what to do with them.
            mListener.onClickFileItem(item);
        }
    }

    @Override
    public void onFileShareMenuClicked(int position) {
        // Each menu maps to one EFileCommand and hands the adapter's item at that position to the
        // listener.
        mListener.onClickCmd(mFileAdapter.getFileItemAtIndex(position), EFileCommand.SHARE);
    }

    @Override
    public void onFileInfoMenuClicked(int position) {
        mListener.onClickCmd(mFileAdapter.getFileItemAtIndex(position), EFileCommand.INFO);
    }

    @Override
    public void onFileDeleteMenuClicked(int position) {
        mListener.onClickCmd(mFileAdapter.getFileItemAtIndex(position), EFileCommand.DELETE);
    }

    @Override
    public void onFileFavoriteMenuClicked(int position) {
        mListener.onClickCmd(mFileAdapter.getFileItemAtIndex(position), EFileCommand.SET_FAVORITE);
    }
}
