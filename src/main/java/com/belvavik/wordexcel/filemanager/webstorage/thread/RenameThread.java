/*
 * Renames one file or folder on a web storage account on a background thread and reports the
 * outcome through callbacks. A caller fills a Builder with the account, file id, old and new
 * paths, a folder flag, a Handler and success, failure and cancel runnables, then calls build().
 * The private constructor copies these into final fields and into the handler and post fields
 * inherited from AbstractThread. run() makes one WebStorageAPI.rename call, records the code in
 * FmFileOperatorStatus, posts at most one callback and then calls done().
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

public class RenameThread extends AbstractThread {

    private final Context   m_oContext;
    private final int       m_nServiceType;
    private final String    m_strUserId;
    private final String    m_strTargetPath;
    private final String    m_strRenamePath;
    private final String    m_strFileId;
    private final boolean   m_bIsFolder;

    /**
     * Private, so instances come only from Builder.build(); the handler and callbacks go into
     * inherited fields so run() posts them the same way the other AbstractThread subclasses here
     * do.
     */
    private RenameThread(Builder builder) {
        super("FILE OPERATION");
        m_oContext = builder.m_oContext;
        m_nServiceType = builder.m_nServiceType;
        m_strUserId = builder.m_strUserId;
        m_strTargetPath = builder.m_strTargetPath;
        m_strRenamePath = builder.m_strRenamePath;
        m_strFileId = builder.m_strFileId;
        m_bIsFolder = builder.m_bIsFolder;
        handler = builder.m_oHandler;
        postSuccess = builder.m_oPostSuccess;
        postFailure = builder.m_oPostFailure;
        postCancel = builder.m_oPostCancel;
    }

    @Override
    public void run() {
        WebStorageAPI webStorageAPI = WebStorageAPI.getInstance();
        // Old and new paths pass through the same FmFileUtil call before the rename, so both reach
        // the API in the same form.
        String strOldPath = FmFileUtil.getRidOfLastPathSeperator(m_strTargetPath);
        String strNewPath = FmFileUtil.getRidOfLastPathSeperator(m_strRenamePath);
        // The returned int is the only result run() uses; the thread itself is passed along with
        // service, user and file id.
        int errorCode = webStorageAPI.rename(m_oContext, m_nServiceType ,m_strUserId, m_strFileId ,strOldPath, strNewPath, m_bIsFolder , this);
        // Stored before any callback is posted, so a callback that reads the status error code
        // sees this rename's result.
        FmFileOperatorStatus.setErrorCode(errorCode);

        // 1 means the rename succeeded
        if( errorCode == 1 ) {

            if( postSuccess != null ) {
                handler.post(postSuccess);
            }
        }
        else {
            // Any code other than 1 is split into cancel or failure by the thread's cancel flag,
            // not by the code value.
            if( isCancel() ) {
                if( postCancel != null ) {
                    handler.post(postCancel);
                }

                // The shared static cancel flag is cleared after a cancel so it does not carry
                // over to the next operation that reads it.
                WebStorageData.m_bCancel = false;
            }
            else {
                if( postFailure != null ) {
                    handler.post(postFailure);
                }
            }
        }

        // done() is reached on every path, after the chosen callback has been queued.
        super.done();
    }

    /**
     * Service type and user default to FmWebStorageAccount's current values read when the Builder
     * is created; paths and file id default to empty strings, and account() or fileInfo() override
     * them.
     */
    static public class Builder {
        private final Context   m_oContext;
        private int             m_nServiceType  = FmWebStorageAccount.m_nCurrentServiceType;
        private String          m_strUserId     = FmWebStorageAccount.m_strCurrentID;
        private String          m_strTargetPath = "";
        private String          m_strRenamePath = "";
        private String          m_strFileId     = "";
        private boolean         m_bIsFolder     = false;
        /**
         * Stays null unless postProcess is called; run() posts through this handler whenever the
         * matching callback is non-null, so non-null callbacks need a non-null handler.
         */
        private Handler         m_oHandler      = null;
        private Runnable        m_oPostSuccess  = null;
        private Runnable        m_oPostFailure  = null;
        private Runnable        m_oPostCancel   = null;

        public Builder( Context context ) {
            m_oContext = context;
        }

        public Builder account( int serviceType ,String user_id) {
            m_nServiceType = serviceType;
            m_strUserId = user_id;
            return this;
        }

        public Builder fileInfo(String file_id, String targetPath, String renamePath, boolean isFolder) {
            m_strTargetPath = targetPath;
            m_strRenamePath = renamePath;
            m_strFileId = file_id;
            m_bIsFolder = isFolder;
            return this;
        }

        public Builder postProcess(Handler handler, Runnable onPostSuccess, Runnable onPostFailure, Runnable onPostCancel) {
            m_oHandler = handler;
            m_oPostSuccess = onPostSuccess;
            m_oPostFailure = onPostFailure;
            m_oPostCancel = onPostCancel;

            return this;
        }

        /**
         * Each call makes a new, unstarted thread from the builder's current values.
         */
        public RenameThread build() {
            return new RenameThread( this );
        }
    }
}
