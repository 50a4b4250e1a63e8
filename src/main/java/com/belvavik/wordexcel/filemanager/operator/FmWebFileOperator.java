package com.belvavik.wordexcel.filemanager.operator;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.FmStorageType;

/**
 * The operator of the current cloud account. Its operations run on the threads of the
 * FmWebFileOperatorThread it makes; a listed folder goes to the web file cache.
 */
public class FmWebFileOperator extends FmFileOperator {
    private String mPathName;

    public FmWebFileOperator(Context context, boolean isFileSelect) {
        super(context, isFileSelect);
    }

    public FmWebFileOperatorThread createWebFileOperatorThread(FmWebFileOperatorThread.IWebEventListener listener) {
        return new FmWebFileOperatorThread(listener);
    }

    /** Starts listing the folder into the cache; 0 when it started. */
    @Override
    public int makeFileList(String pathName) {
        mPathName = pathName;
        return createWebFileOperatorThread(null).getFileList(mContext, null, pathName, mFileListData, true) ? 0 : -1;
    }

    @Override
    public int updateFileList() {
        return makeFileList(mPathName);
    }

    @Override
    protected FmStorageType getStorageFileType() {
        return FmStorageType.WEBSTORAGE;
    }
}
