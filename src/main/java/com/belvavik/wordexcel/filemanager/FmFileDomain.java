package com.belvavik.wordexcel.filemanager;

import android.app.Activity;

import com.belvavik.wordexcel.filemanager.operator.FmFileOperator;
import com.belvavik.wordexcel.filemanager.operator.FmLocalFavoriteFileOperator;
import com.belvavik.wordexcel.filemanager.operator.FmLocalFileOperator;
import com.belvavik.wordexcel.filemanager.operator.FmLocalRecentFileOperator;
import com.belvavik.wordexcel.filemanager.operator.FmWebFileOperator;

import java.util.EnumMap;

/**
 * Makes and keeps the file operator of each operation mode.
 */
public class FmFileDomain {
    private static final FmFileDomain sInstance = new FmFileDomain();
    private final EnumMap<FmOperationMode, FmFileOperator> mOperators = new EnumMap<>(FmOperationMode.class);

    public static FmFileDomain instance() {
        return sInstance;
    }

    /** The operator kept for the mode, or null when none was made. */
    public FmFileOperator getOperator(FmOperationMode mode) {
        return mOperators.get(mode);
    }

    /** A new operator for the mode, replacing the one kept before. */
    public FmFileOperator createOperator(Activity activity, FmOperationMode mode) {
        FmFileOperator operator = mode == FmOperationMode.Favorite ? new FmLocalFavoriteFileOperator(activity, false)
                : mode == FmOperationMode.Recent ? new FmLocalRecentFileOperator(activity, false)
                : mode == FmOperationMode.WebStorageFolder ? new FmWebFileOperator(activity, false)
                : new FmLocalFileOperator(activity, false);
        operator.setOperationMode(mode);
        mOperators.put(mode, operator);
        return operator;
    }
}
