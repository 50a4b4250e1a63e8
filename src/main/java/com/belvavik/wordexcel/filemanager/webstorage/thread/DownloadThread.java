/*
 * Runs one web-storage download on a worker thread and reports its progress and outcome. It first
 * sends status messages to the handler from FmFileOperatorStatus: code 19 with the item path, and
 * code 31 with targetPath when the local name differs. It then calls WebStorageAPI.download,
 * passing itself so byte counts reach onDownloadProgress. It records the result code and posts the
 * success, cancel or failure runnable on the inherited handler field. The progress listener must
 * be set before the thread runs for early progress to be forwarded.
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.os.Handler;
import android.os.Message;

import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.bookclip.BookClipHelper;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

public class DownloadThread extends AbstractThread implements WebStorageData.DownloadProgressListener {

    /**
     * Receives byte counts relayed from onDownloadProgress; while null, progress is dropped.
     */
    private WebStorageData.DownloadProgressListener mDownloadProgressListener = null;

    public DownloadThread(int serviceType, String userId) {
        super("DOWNLOAD");
        threadType = "DOWNLOAD";
        this.serviceType = serviceType;
        this.userId = userId;
    }

    public void setDownloadProgressListener(WebStorageData.DownloadProgressListener listener) {
        mDownloadProgressListener = listener;
    }

    @Override
    public void run() {
        CoLog.d("webstorage debug", "downlaod thread start");

        // With no target item nothing is downloaded. The failure runnable goes through the
        // inherited handler field, because the local handler below is not declared yet, and done()
        // still runs.
        if (targetItem == null) {
            if (postFailure != null) {
                handler.post(postFailure);
            }
            super.done();
            CoLog.e("webstorage debug", "downlaod thread end no item");
            return;
        }

        boolean bResult = true;
        WebStorageAPI webAPI = WebStorageAPI.getInstance();
        // This local variable shadows the inherited handler. Status messages go to it, while the
        // post* runnables below go through this.handler, so the two may be different handlers.
        Handler handler = FmFileOperatorStatus.getHandler();
        FmFileItem currentItem = this.targetItem;

        if (handler != null) {
            Message message = Message.obtain();
            message.what = 19;
            message.obj = currentItem.getAbsolutePath();
            CoLog.i("webstorage debug", "downlaod thread file name : "
                    + currentItem.getAbsolutePath());
            handler.sendMessage(message);
        }

        // The local file name differs from the web name: report the target path
        if (handler != null) {
            // Message 31 is sent only when the web file name and the last segment of targetPath
            // differ.
            if(!currentItem.getFullFileNameForWeb().equals(FmFileUtil.getFileName(targetPath))) {
                Message message = Message.obtain();
                message.what = 31;
                message.obj = targetPath;
                handler.sendMessage(message);
            }
        }

        CoLog.i("webstorage debug", "downlaod thread file name : "
                + currentItem.getAbsolutePath());
        // The thread itself fills the last two arguments, which is how the API calls back into
        // onDownloadProgress.
        int result = webAPI.download(this.context, this.serviceType, this.userId,
                currentItem, targetPath, this, this);

        // Only code 1 is success. Any other code is stored by setErrorCode so the posted runnables
        // can read it.
        bResult = (result == 1);
        FmFileOperatorStatus.setErrorCode(result);

        CoLog.d("webstorage debug", "downlaod thread result : " + result);

        if (bResult) {
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 18;
                message.arg1 = -3;
                handler.sendMessage(message);
            }
            // The helper deletes path before the success runnable is scheduled, and the runnable
            // is delayed by 500 ms.
            if(postSuccess != null) {
                BookClipHelper helper = new BookClipHelper();
                helper.DeleteFile(path);
                this.handler.postDelayed(postSuccess, 500);
            }
            try {
                DownloadThread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // Cancellation is checked only after a failed result. The shared static cancel flag is
            // reset so the next operation does not start out cancelled.
            if (isCancel()) {
                if (postCancel != null) {
                    this.handler.post(postCancel);
                }
                WebStorageData.m_bCancel = false;
            } else if (postFailure != null) {
                this.handler.post(postFailure);
            }
        }

        // done() is reached on every branch after the early return.
        super.done();
        CoLog.d("webstorage debug", "downlaod thread end");
    }

    @Override
    public void onDownloadProgress(long cnt) {
        if (mDownloadProgressListener != null) {
            mDownloadProgressListener.onDownloadProgress(cnt);
        }
    }
}
