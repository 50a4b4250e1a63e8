/*
 * Fetches the file list of one web-storage folder on a worker thread. When useOnlyDB is on, it
 * stores that list in the local WebFileManager database under the folder's parent path. Unless
 * keepPreviousData is true, the old rows are deleted first. It then posts the success, cancel or
 * failure runnable on the Builder's handler, and clears FmWebStorageAccount's storage-type-select
 * state whatever the result.
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileListData;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.database.WebFileManager;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

import java.util.ArrayList;

public class RefreshThread extends AbstractThread {

    private final Context m_oContext;
    private final int m_nServiceType;
    private final String m_strUserId;
    private final String m_strCurPath;
    private final String m_strFileId;
    /**
     * When false, the list is fetched and the error code is set, but the result is not written
     * anywhere.
     */
    private final boolean m_useOnlyDB;
    /**
     * When true, the fetched rows are inserted next to the existing ones for the same parent path
     * instead of replacing them.
     */
    private final boolean m_bKeep;

    private RefreshThread(final Builder builder) {
        super("REFRESH");
        m_oContext = builder.m_oContext;
        m_nServiceType = builder.m_nServiceType;
        m_strUserId = builder.m_strUserId;
        m_strCurPath = builder.m_strCurPath;
        m_strFileId = builder.m_strFileId;
        handler = builder.m_oHandler;
        postSuccess = builder.m_oPostSuccess;
        postFailure = builder.m_oPostFailure;
        postCancel = builder.m_oPostCancel;
        m_useOnlyDB = builder.m_useOnlyDB;
        m_bKeep = builder.m_bKeep;

    }

    @Override
    public void run() {
        ArrayList<FmFileItem> list = new ArrayList<>();
        WebStorageAPI webAPI = WebStorageAPI.getInstance();

        // The same derived path keys both the request and the database delete and insert.
        String strParentPath = FmFileUtil.getRidOfLastPathSeperator(m_strCurPath);
        int result = webAPI.getFileList(m_oContext, m_nServiceType, m_strUserId, m_strFileId, strParentPath, list);

        FmFileOperatorStatus.setErrorCode(result);
        if(result == 1) {
            if(m_useOnlyDB) {
                WebFileManager webFileManager = WebFileManager.getInstance(m_oContext);
                // The delete runs before the insert, so with keep off the folder's rows become
                // exactly the fetched list.
                if (!m_bKeep) {
                    webFileManager.deleteWebFiles(m_nServiceType, m_strUserId, strParentPath);
                }
                webFileManager.insertWebFiles(list, m_strUserId, strParentPath);
            }

            if (postSuccess != null) {
                handler.post(postSuccess);
            }
        } else {
            if (isCancel()) {
                if (postCancel != null) {
                    handler.post(postCancel);
                }
                WebStorageData.m_bCancel = false;
            } else if (postFailure != null) {
                handler.post(postFailure);
            }
        }

        // This runs after any outcome, including cancel: the flag is reset and the previous
        // account data is cleared.
        if (FmWebStorageAccount.m_isStorageTypeSelect) {
            FmWebStorageAccount.m_isStorageTypeSelect = false;
            FmWebStorageAccount.prevClearData();
        }

        super.done();
    }

    public static class Builder {
        //default
        private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        private String m_strUserId = FmWebStorageAccount.m_strCurrentID;

        private String m_strCurPath = "";
        private String m_strFileId = "";
        private Handler m_oHandler = null;
        private Runnable m_oPostSuccess = null;
        private Runnable m_oPostFailure = null;
        private Runnable m_oPostCancel = null;

        /**
         * Both flags default to true, so by default fetched rows are stored and old rows are kept.
         */
        private boolean m_useOnlyDB = true;
        private boolean m_bKeep = true;

        private final Context m_oContext;

        public Builder(Context context) {
            m_oContext = context;
        }

        public Builder account(int nServiceType, String strUserId) {
            m_nServiceType = nServiceType;
            m_strUserId = strUserId;
            return this;
        }

        /**
         * The path comes before the file id in these arguments.
         */
        public Builder fileInfo(FmFileListData listData, String strPath, String strFileId) {
            m_strCurPath = strPath;
            m_strFileId = strFileId;
            return this;
        }

        /**
         * run() posts on this handler without a null check, so it must be non-null whenever a
         * runnable is given.
         */
        public Builder postProcess(Handler handler, Runnable postSuccess,
                                   Runnable postFailure, Runnable postCancel) {
            m_oHandler = handler;
            m_oPostSuccess = postSuccess;
            m_oPostFailure = postFailure;
            m_oPostCancel = postCancel;
            return this;
        }

        public Builder useOnlyDB(boolean useOnlyDB) {
            m_useOnlyDB = useOnlyDB;
            return this;

        }

        /**
         * Pass false to replace the folder's stored rows instead of adding to them.
         */
        public Builder keepPreviousData(boolean isKeep) {
            m_bKeep = isKeep;
            return this;

        }

        public RefreshThread build(){
            return new RefreshThread(this);
        }
    }

}
