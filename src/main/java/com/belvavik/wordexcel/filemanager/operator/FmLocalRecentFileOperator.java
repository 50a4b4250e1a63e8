package com.belvavik.wordexcel.filemanager.operator;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvavik.wordexcel.filemanager.FmFileItem;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * Lists the documents opened in the app, newest first, with the time each was last opened.
 */
public class FmLocalRecentFileOperator extends FmLocalFileOperator {
    private static final String PREF_RECENT = "PoRecentFile_pref";

    public FmLocalRecentFileOperator(Context context, boolean isFileSelect) {
        super(context, isFileSelect);
    }

    /** Records that the document was opened now. */
    public static void addRecentFile(Context context, String path) {
        getPreferences(context).edit().putLong(path, System.currentTimeMillis()).apply();
    }

    /** Drops the document from the list; the file stays. */
    public static void removeRecentFile(Context context, String path) {
        getPreferences(context).edit().remove(path).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_RECENT, Context.MODE_PRIVATE);
    }

    @Override
    public int makeFileList(String pathName) {
        // The recorded documents are listed; the path is not used.
        clearFileList();
        for (Map.Entry<String, ?> entry : getPreferences(mContext).getAll().entrySet()) {
            File file = new File(entry.getKey());
            if (file.exists()) {
                FmFileItem item = new FmFileItem(file, getStorageFileType());
                item.m_nUpdateTime = (Long) entry.getValue();
                getFileList().add(item);
            }
        }
        Collections.sort(getFileList(), (a, b) -> Long.compare(b.m_nUpdateTime, a.m_nUpdateTime));
        return 0;
    }
}
