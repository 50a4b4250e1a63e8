/*
 * Creates a new folder in web storage on a worker thread. All settings are collected by the nested
 * Builder and copied into final fields. run() makes one createFolder call, stores the code in
 * FmFileOperatorStatus, and posts the success, cancel or failure runnable. The runnables are
 * posted on the handler given to postProcess.
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

public class NewFolderThread extends AbstractThread {

    private final Context m_oContext;
    private final int m_nServiceType;
    private final String m_strUserId;
    private final String m_strTargetPath;
    private final String m_strNewFolderPath;
    private final String m_strFileId;

    /**
     * Every value is fixed at build time; later changes to the Builder do not reach this thread.
     */
    private NewFolderThread(final Builder builder) {
        super("FILE OPERATION");
        m_oContext = builder.m_oContext;
        m_nServiceType = builder.m_nServiceType;
        m_strUserId = builder.m_strUserId;
        m_strTargetPath = builder.m_strTargetPath;
        m_strNewFolderPath = builder.m_strNewFolderPath;
        m_strFileId = builder.m_strFileId;
        handler = builder.m_oHandler;
        postSuccess = builder.m_oPostSuccess;
        postFailure = builder.m_oPostFailure;
        postCancel = builder.m_oPostCancel;
    }

    @Override
    public void run() {
        WebStorageAPI webAPI = WebStorageAPI.getInstance();
        // The parent path passed to createFolder is derived from the target path.
        String strParentPath = FmFileUtil.getRidOfLastPathSeperator(m_strTargetPath);
        // The file id, the parent path and the new folder path go to the API in that order.
        int result = webAPI.createFolder(
                m_oContext, m_nServiceType, m_strUserId, m_strFileId, strParentPath, m_strNewFolderPath);
        // The code is stored before branching, so the posted runnables can read it.
        FmFileOperatorStatus.setErrorCode(result);
        if(result == 1) {
            if (postSuccess != null) {
                handler.post(postSuccess);
            }
        } else {
            // A failure caused by cancellation posts postCancel instead of postFailure and clears
            // the shared cancel flag.
            if (isCancel()) {
                if (postCancel != null) {
                    handler.post(postCancel);
                }
                WebStorageData.m_bCancel = false;
            } else if (postFailure != null) {
                handler.post(postFailure);
            }
        }
        super.done();
    }

    /**
     * Collects the account, folder information and callbacks, then build() creates the thread.
     */
    public static class Builder {
        //default
        private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
        private String m_strTargetPath = "";
        private String m_strNewFolderPath = "";
        private String m_strFileId = "";

        private Handler m_oHandler = null;
        private Runnable m_oPostSuccess = null;
        private Runnable m_oPostFailure = null;
        private Runnable m_oPostCancel = null;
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
         * The file id comes first in the arguments, even though it is assigned last.
         */
        public Builder fileInfo(String strFileId, String strTargetPath, String strNewFolderPath) {
            m_strTargetPath = strTargetPath;
            m_strNewFolderPath = strNewFolderPath;
            m_strFileId = strFileId;
            return this;
        }

        /**
         * run() posts on this handler without checking it for null, so a non-null handler is
         * needed whenever any runnable is given.
         */
        public Builder postProcess(Handler handler, Runnable postSuccess,
                                   Runnable postFailure, Runnable postCancel) {
            m_oHandler = handler;
            m_oPostSuccess = postSuccess;
            m_oPostFailure = postFailure;
            m_oPostCancel = postCancel;
            return this;
        }

        public NewFolderThread build(){
            return new NewFolderThread(this);
        }

    }
}
