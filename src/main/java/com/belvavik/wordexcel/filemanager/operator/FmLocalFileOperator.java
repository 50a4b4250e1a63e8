/*
 * Builds the file list of one device folder: makeFileList empties the shared list, remembers the
 * path, adds each entry that is not hidden and sorts the list. updateFileList runs makeFileList
 * again on the remembered path and tells the listener only when it succeeded.
 */
package com.belvavik.wordexcel.filemanager.operator;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmStorageType;

import java.io.File;
import java.util.Collections;

/**
 * Lists a folder of the device: folders first, then files, each by name; hidden ones left out.
 */
public class FmLocalFileOperator extends FmFileOperator {
    private String mPathName;

    public FmLocalFileOperator(Context context, boolean isFileSelect) {
        super(context, isFileSelect);
    }

    @Override
    public int makeFileList(String pathName) {
        clearFileList();
        mPathName = pathName;
        File[] files = new File(pathName).listFiles();
        // listFiles gives null when the path is not a readable folder, so the list stays empty and
        // 1 is returned.
        if (files == null) {
            return 1;
        }
        for (File file : files) {
            if (!file.isHidden()) {
                getFileList().add(new FmFileItem(file, getStorageFileType()));
            }
        }
        // A folder always sorts before a file, and names within each group compare without case,
        // so "b.txt" follows "A.doc".
        Collections.sort(getFileList(), (a, b) -> a.m_bIsFolder != b.m_bIsFolder ? (a.m_bIsFolder ? -1 : 1)
                : a.getFullFileName().compareToIgnoreCase(b.getFullFileName()));
        return 0;
    }

    @Override
    public int updateFileList() {
        int nResult = makeFileList(mPathName);
        if (nResult == 0) {
            onEvent(getOperationMode(), 1, 0, null);
        }
        return nResult;
    }

    @Override
    protected FmStorageType getStorageFileType() {
        return FmStorageType.LOCAL;
    }
}
