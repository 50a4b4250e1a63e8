/*
 * Totals the folder count, file count and byte size of a selection of web-storage items on a
 * worker thread. Folders are measured through WebStorageAPI.getProperty, while plain files are
 * counted from their own size. The totals go to an OnPropertyDataListener, then the success,
 * cancel or failure runnable is posted on the handler from the Builder. A null item list fails at
 * once with error code -3.
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebFileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

import java.util.ArrayList;
import java.util.Iterator;

public class PropertyThread extends AbstractThread {
    private final Context m_oContext;
    private final int m_nServiceType;
    private final String m_strUserId;
    /**
     * Stored as given and iterated only when run executes; null selects the -3 failure path.
     */
    private final ArrayList<FmFileItem> m_listFileItem;
    private final OnPropertyDataListener m_oPropertyListener;

    private PropertyThread(final Builder builder) {
        super("FILE OPERATION");
        m_oContext = builder.m_oContext;
        m_nServiceType = builder.m_nServiceType;
        m_strUserId = builder.m_strUserId;
        m_listFileItem = builder.m_listFileItem;
        m_oPropertyListener = builder.m_oPropertyListener;
        handler = builder.m_oHandler;
        postSuccess = builder.m_oPostSuccess;
        postFailure = builder.m_oPostFailure;
        postCancel = builder.m_oPostCancel;
    }

    @Override
    public void run() {
        WebStorageAPI webAPI = WebStorageAPI.getInstance();
        String strPath = "";
        // destinationData holds the running totals. data is per-item scratch that is reset at the
        // top of each pass.
        WebFileProperty destinationData = new WebFileProperty();
        WebFileProperty data = new WebFileProperty();
        int result = 1;
        if(m_listFileItem != null) {
            Iterator<FmFileItem> iterator = m_listFileItem.iterator();
            // Accumulate counts and sizes of all items until a request fails
            while(iterator.hasNext() && result == 1) {
                data.fileCount = 0;
                data.folderCount = 0;
                data.size = 0;

                FmFileItem oItem = iterator.next();
                strPath = FmFileUtil.getRidOfLastPathSeperator(oItem.getAbsolutePath());
                if(oItem.m_bIsFolder) {
                    // The increment adds the selected folder itself on top of what getProperty
                    // wrote into data. For example, a folderCount of 3 becomes 4. On failure the
                    // item's partial values are still summed, but the loop stops and no totals are
                    // reported.
                    result = webAPI.getProperty(m_oContext, m_nServiceType, m_strUserId, oItem.m_strFileId, strPath, data, this);
                    data.folderCount++;

                }else{
                    // A file contributes itself and its own size. Two files of 100 and 250 bytes
                    // give fileCount 2 and size 350.
                    data.fileCount = 1;
                    data.folderCount = 0;
                    data.size = oItem.m_nSize;
                }

                destinationData.fileCount += data.fileCount;
                destinationData.folderCount += data.folderCount;
                destinationData.size += data.size;
            }

            // Holds the first failing code, or 1 when every folder request succeeded.
            FmFileOperatorStatus.setErrorCode(result);
            if(result == 1) {
                // setData runs on this worker thread before postSuccess is queued, so the totals
                // are set when the success runnable runs.
                if(m_oPropertyListener != null) {
                    m_oPropertyListener.setData(destinationData.folderCount, destinationData.fileCount, destinationData.size);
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

            super.done();

        }else{
            // The handler is needed here too whenever postFailure is non-null.
            FmFileOperatorStatus.setErrorCode(-3);
            if (postFailure != null) {
                handler.post(postFailure);
            }
            super.done();

        }
    }

    /**
     * Receives the final totals; it is called only when every item succeeded.
     */
    public interface OnPropertyDataListener {
        public void setData(int folderCount, int fileCount, long totalSize);
    }

    /**
     * Gathers the settings for PropertyThread. The account defaults come from FmWebStorageAccount
     * when the Builder is created.
     */
    public static class Builder {
        //default
        private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        private String m_strUserId = FmWebStorageAccount.m_strCurrentID;

        private ArrayList<FmFileItem> m_listFileItem = null;
        private OnPropertyDataListener m_oPropertyListener = null;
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

        public Builder fileInfo(ArrayList<FmFileItem> listFileItem) {
            m_listFileItem = listFileItem;
            return this;
        }

        public Builder listener(OnPropertyDataListener listener) {
            m_oPropertyListener = listener;
            return this;
        }

        /**
         * Sets the handler together with the runnables. run() posts on it without a null check.
         */
        public Builder postProcess(Handler handler, Runnable postSuccess,
                                   Runnable postFailure, Runnable postCancel) {
            m_oHandler = handler;
            m_oPostSuccess = postSuccess;
            m_oPostFailure = postFailure;
            m_oPostCancel = postCancel;
            return this;
        }

        /**
         * Replaces only the handler and leaves the runnables as they were.
         */
        public Builder handler(Handler handler) {
            m_oHandler = handler;
            return this;
        }

        public PropertyThread build(){
            return new PropertyThread(this);
        }
    }
}
