package com.belvavik.wordexcel.filemanager.webstorage.thread;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.database.WebFileManager;

/**
 * Copies each item of sourceList into targetItem, in list order, and caches each copy. It stops at
 * the first result other than 1, then posts one outcome.
 */
public class CopyThread extends AbstractThread {

    public CopyThread(int nServiceType, String user_id) {
        super("COPY");
        threadType = "COPY";
        serviceType = nServiceType;
        userId = user_id;
    }

    @Override
    public void run() {
        int nResult = sourceList == null || sourceList.isEmpty() ? -3 : 1;
        WebStorageAPI webStorageAPI = WebStorageAPI.getInstance();
        for (int i = 0; nResult == 1 && i < sourceList.size(); i++) {
            FmFileItem item = sourceList.get(i);
            nResult = webStorageAPI.copy(context, serviceType, userId, item, targetItem, this);
            if (nResult == 1 && WebStorageAPI.copyFileItem != null) {
                WebFileManager.getInstance(context).insertWebFile(WebStorageAPI.copyFileItem, FmWebStorageAccount.m_strCurrentID);
            }
        }
        postResult(nResult);
    }
}
