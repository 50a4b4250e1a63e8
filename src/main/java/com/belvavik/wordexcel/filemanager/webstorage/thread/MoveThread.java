/*
 * Moves each item of sourceList into the folder targetItem, one request at a time, and stops at
 * the first failure. After each successful move, the item's database row is rewritten under its
 * new parent, and the status handler gets code 19 before and code 18 after. Finally the last
 * result code is stored, and the success, cancel or failure runnable is posted on the inherited
 * handler field.
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.os.Handler;
import android.os.Message;

import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.database.WebFileManager;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

public class MoveThread extends AbstractThread {
    public MoveThread(int serviceType, String userId) {
        super("MOVE");
        threadType = "MOVE";
        this.serviceType = serviceType;
        this.userId = userId;
    }

    @Override
    public void run() {
        CoLog.d("webstorage debug", "move thread start");

        // A null or empty list fails at once without calling setErrorCode, so the stored code is
        // whatever an earlier operation left.
        if (sourceList == null || sourceList.size() <= 0) {
            if (postFailure != null) {
                this.handler.post(postFailure);
            }

            super.done();
            CoLog.e("webstorage debug", "move thread end no item");
            return;
        }


        boolean bResult = true;
        WebStorageAPI webAPI = WebStorageAPI.getInstance();

        Handler handler = FmFileOperatorStatus.getHandler();
        FmFileItem currentItem;
        int totalCount = sourceList.size();
        int progressCount = 0;
        CoLog.i("webstorage debug",
                "move thread move file count : " + totalCount);

        // The list is non-empty here, so the loop runs at least once and result always ends up
        // holding the code of the last request made.
        int result = 1;

        for (progressCount = 0; progressCount < totalCount; progressCount++) {

            currentItem = sourceList.get(progressCount);
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 19;
                message.obj = currentItem.getAbsolutePath();
                CoLog.i("webstorage debug", "move thread upload complete file  : "+ currentItem.getAbsolutePath());
                handler.sendMessage(message);
            }

            CoLog.i("webstorage debug", "move thread upload file  : "
                    + currentItem.getAbsolutePath());
            result = webAPI.move(this.context, this.serviceType, this.userId,
                    currentItem, targetItem, this);
            bResult = (result == 1);
            CoLog.d("webstorage debug", "move thread upload bResult  : " + result);

            // Breaking leaves the items before this one already moved and recorded. There is no
            // rollback, and the 100 ms pause is skipped.
            if (!bResult) {
                break;
            } else {
                // Re-register the moved item in the local database under its new parent
                WebFileManager.getInstance(MoveThread.this.context)
                        .deleteFile(currentItem, FmWebStorageAccount.m_strCurrentID);
                currentItem.m_strParentFileId = targetItem.m_strFileId;
                currentItem.m_strPath = targetItem.getAbsolutePath();
                WebFileManager.getInstance(MoveThread.this.context)
                        .insertWebFile(currentItem, FmWebStorageAccount.m_strCurrentID);
                // The success counter and the status iterator advance only when a status handler
                // exists.
                if (handler != null) {
                    FmFileOperatorStatus.increaseSuccessCount();
                    if (FmFileOperatorStatus.hasListIteratorNext()) {
                        FmFileOperatorStatus.advanceIterator();
                    }

                    Message message = Message.obtain();
                    message.what = 18;
                    message.arg1 = -3;
                    handler.sendMessage(message);
                }

            }
            try {
                MoveThread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // After a break this is the failing code; otherwise it is the last success code, 1.
        FmFileOperatorStatus.setErrorCode(result);

        if (bResult) {
            if(postSuccess != null) {
                this.handler.post(postSuccess);
            }
        } else {
            // Cancellation is only considered when the loop ended on a failure. The shared flag is
            // reset so later threads are not cancelled.
            if (isCancel()) {
                if (postCancel != null) {
                    this.handler.post(postCancel);
                }
                WebStorageData.m_bCancel = false;
            } else if (postFailure != null) {
                this.handler.post(postFailure);
            }
        }

        super.done();
        CoLog.d("webstorage debug", "uplaod thread");
    }

}
