package com.belvavik.wordexcel.filemanager.operator;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.webstorage.database.WebFileManager;

/**
 * The operator of the current cloud account. Its operations run on the threads of the
 * FmWebFileOperatorThread it makes; a listed folder goes to the web file cache, and from there to
 * the file list, which the event listener then hears of.
 */
public class FmWebFileOperator extends FmFileOperator implements FmWebFileOperatorThread.IWebEventListener {
    private String mPathName;

    public FmWebFileOperator(Context context, boolean isFileSelect) {
        super(context, isFileSelect);
    }

    public FmWebFileOperatorThread createWebFileOperatorThread(FmWebFileOperatorThread.IWebEventListener listener) {
        return new FmWebFileOperatorThread(listener);
    }

    /** Starts listing the folder of the current account; 0 when it started. */
    @Override
    public int makeFileList(String pathName) {
        clearFileList();
        mPathName = pathName;
        return createWebFileOperatorThread(this).refresh(mContext, null, pathName, mFileListData, true) ? 0 : -1;
    }

    @Override
    public int updateFileList() {
        return makeFileList(mPathName);
    }

    @Override
    protected FmStorageType getStorageFileType() {
        return FmStorageType.WEBSTORAGE;
    }

    /** A listing (17) that succeeded fills the file list from the cache. */
    @Override
    public void onResult(int resultType, int operation, int nErrorCode) {
        if (operation == 17) {
            if (resultType == 1) {
                getFileList().addAll(WebFileManager.getInstance(mContext).loadWebFiles(FmWebStorageAccount.m_nCurrentServiceType,
                        FmWebStorageAccount.m_strCurrentID, mPathName));
            }
            onEvent(getOperationMode(), resultType, nErrorCode, null);
        }
    }

    @Override
    public void onDownload(String strPath) {
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDownloadProgress(long downloadedBytes) {
    }
}
