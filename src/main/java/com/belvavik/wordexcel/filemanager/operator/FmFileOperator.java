/*
 * Base of the storage listers. Subclasses fill the list held in mFileListData, and getFileList
 * hands out that same list, so clearFileList empties what callers already hold. FmFileDomain sets
 * the mode right after construction. onEvent forwards results to the one registered listener.
 */
package com.belvavik.wordexcel.filemanager.operator;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileListData;
import com.belvavik.wordexcel.filemanager.FmOperationMode;
import com.belvavik.wordexcel.filemanager.FmStorageType;

import java.util.ArrayList;

/**
 * Lists the files of one kind of storage. makeFileList lists a folder; updateFileList lists again
 * and tells the event listener.
 */
public abstract class FmFileOperator {
    public interface OnFileEventListener {
        void onFileEvent(FmOperationMode mode, int result, int arg, Object obj);
    }

    protected final Context mContext;
    protected final FmFileListData mFileListData = new FmFileListData();
    private FmOperationMode mOperationMode;
    private OnFileEventListener mEventListener;

    public FmFileOperator(Context context, boolean isFileSelect) {
        mContext = context;
    }

    /** Lists the folder; 0 on success. */
    public abstract int makeFileList(String pathName);

    /** Lists the current folder again; 0 on success. */
    public abstract int updateFileList();

    protected abstract FmStorageType getStorageFileType();

    public ArrayList<FmFileItem> getFileList() {
        return mFileListData.m_oFileAdapter.getFileList();
    }

    public void clearFileList() {
        // Empties the list in place rather than replacing it, so references already handed out see
        // it empty.
        getFileList().clear();
    }

    public FmOperationMode getOperationMode() {
        return mOperationMode;
    }

    /**
     * Stays null until set. FmFileDomain.createOperator sets it just after making the operator.
     */
    public void setOperationMode(FmOperationMode mode) {
        mOperationMode = mode;
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops events.
     */
    public void setOnFileEventListener(OnFileEventListener listener) {
        mEventListener = listener;
    }

    /** result: 1 success. */
    protected void onEvent(FmOperationMode mode, int result, int arg, Object obj) {
        // With no listener set, the event is dropped.
        if (mEventListener != null) {
            mEventListener.onFileEvent(mode, result, arg, obj);
        }
    }
}
