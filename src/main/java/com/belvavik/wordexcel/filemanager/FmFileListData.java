/*
 * Holds the list an operator fills. The same list object is always returned, so callers see later
 * changes.
 */
package com.belvavik.wordexcel.filemanager;

import java.util.ArrayList;

/**
 * The files an operator listed.
 */
public class FmFileListData {
    public final FileAdapter m_oFileAdapter = new FileAdapter();

    public static class FileAdapter {
        private final ArrayList<FmFileItem> mFileList = new ArrayList<>();

        public ArrayList<FmFileItem> getFileList() {
            return mFileList;
        }
    }
}
