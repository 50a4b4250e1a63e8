/*
 * Deletes a list of cloud files on a worker thread. Its Builder collects the account, the files
 * and the post-process callbacks, and the private constructor copies them into the fields
 * inherited from AbstractThread. run() deletes the items one at a time through WebStorageAPI and
 * drops each deleted item from the WebFileManager cache. It then hands the last result to
 * postResult, which picks the callback to post.
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.database.WebFileManager;

import java.util.List;

/**
 * Deletes each item of the list from the cloud and from the cache, in list order. It stops at the
 * first result other than 1, then posts one outcome.
 */
public class DeleteThread extends AbstractThread {
    private final List<FmFileItem> m_listFileItem;

    private DeleteThread(Builder builder) {
        super("FILE OPERATION");
        context = builder.m_oContext;
        serviceType = builder.m_nServiceType;
        userId = builder.m_strUserId;
        m_listFileItem = builder.m_listFileItem;
        handler = builder.m_oHandler;
        postSuccess = builder.m_oPostSuccess;
        postFailure = builder.m_oPostFailure;
        postCancel = builder.m_oPostCancel;
    }

    @Override
    public void run() {
        // An absent or empty list gives -3 without any cloud call, so postResult posts failure, or
        // cancel after a cancel. Because the loop tests the result first, size() is never called
        // on a null list.
        int result = m_listFileItem == null || m_listFileItem.isEmpty() ? -3 : 1;
        WebStorageAPI webAPI = WebStorageAPI.getInstance();
        for (int i = 0; result == 1 && i < m_listFileItem.size(); i++) {
            FmFileItem item = m_listFileItem.get(i);
            result = webAPI.delete(context, serviceType, userId, item, this);
            // The cache entry goes only after the cloud delete returned 1. For example, with three
            // items where the second returns anything else, the first leaves both cloud and cache,
            // the second stays in the cache and the third is never tried.
            if (result == 1) {
                WebFileManager.getInstance(context).deleteFile(item, userId);
            }
        }
        postResult(result);
    }

    public static class Builder {
        /**
         * These defaults are read from FmWebStorageAccount when the Builder is created, so without
         * account() the thread uses the account that was current at that moment.
         */
        private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
        private List<FmFileItem> m_listFileItem = null;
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

        public Builder fileInfo(List<FmFileItem> listFileItem) {
            m_listFileItem = listFileItem;
            return this;
        }

        public Builder postProcess(Handler handler, Runnable postSuccess, Runnable postFailure, Runnable postCancel) {
            m_oHandler = handler;
            m_oPostSuccess = postSuccess;
            m_oPostFailure = postFailure;
            m_oPostCancel = postCancel;
            return this;
        }

        public DeleteThread build() {
            return new DeleteThread(this);
        }
    }
}
