/*
 * Uploads a list of local files, by absolute path, into one target item in web storage on a
 * background thread, one after another. sourceList, targetItem, context and the callbacks are
 * inherited AbstractThread fields that this class never sets; the constructor sets only thread
 * type, service and user. Each success adds the uploaded entry to the local web-file database and,
 * when a status handler exists, advances the shared iterator and sends a progress message. Unlike
 * the update loop, no database entry is deleted first. The first non-1 result stops the loop, and
 * the final result picks the callback before done().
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

public class UploadThread extends AbstractThread {

    public UploadThread( int nServiceType, String user_id ) {
        super( "UPLOAD" );

        threadType = "UPLOAD";
        serviceType = nServiceType;
        userId = user_id;
    }

    @Override
    public void run() {
        CoLog.d( "webstorage debug", "uplaod thread start");

        // UploadThread 에 업로드 할 데이터가 안 들어왔으면 그냥 종료한다.
        if( this.sourceList == null || this.sourceList.size() <= 0 ) {
            if( this.postFailure != null ) {
                this.handler.post(this.postFailure);
            }

            super.done();
            CoLog.e( "webstorage debug", "uplaod thread end no item");
            return ;
        }

        Handler oHandler;
        // Overwritten by the first upload, since the list is non-empty here; after the loop it
        // holds the last success or the first failing code.
        int nResult = 1;
        WebStorageAPI webStorageAPI = WebStorageAPI.getInstance();
        // When this status handler is null, progress messages and counting are skipped but uploads
        // still run.
        oHandler = FmFileOperatorStatus.getHandler();

        CoLog.i( "webstorage debug", "uplaod thread upload file count : " + sourceList.size());
        for( int i = 0; i < sourceList.size() ; i++ ) {
            FmFileItem item = sourceList.get(i);

            // notify the UI of the file about to be uploaded
            if( oHandler != null ) {
                Message message = Message.obtain();
                message.what = 19;
                message.obj = item.getAbsolutePath();
                CoLog.i( "webstorage debug", "uplaod thread upload complete file  : " + item.getAbsolutePath());
                oHandler.sendMessage(message);
            }

            CoLog.i( "webstorage debug", "uplaod thread upload file  : " + item.getAbsolutePath() );

            // Only the local path is sent, with the same targetItem for every file.
            nResult = webStorageAPI.upload( context, serviceType, userId, targetItem, item.getAbsolutePath(), this);
            CoLog.d( "webstorage debug", "uplaod thread upload bResult  : " + nResult);
            if( nResult == 1 ) {
                // The stored entry comes from the static WebStorageAPI.uploadFileItem; a reported
                // size of 0 is replaced by the local file's size before insertion under
                // FmWebStorageAccount's current ID.
                if( WebStorageAPI.uploadFileItem != null ) {
                    if( WebStorageAPI.uploadFileItem.m_nSize == 0 ) {
                        WebStorageAPI.uploadFileItem.m_nSize = item.getSize();
                    }
                    WebFileManager.getInstance(context).insertWebFile(WebStorageAPI.uploadFileItem, FmWebStorageAccount.m_strCurrentID);
                }

                if( oHandler != null ) {
                    // The iterator moves unconditionally, before the check below, so arg2 reflects
                    // whether anything remains after this file.
                    FmFileOperatorStatus.advanceIterator();
                    FmFileOperatorStatus.increaseSuccessCount();

                    Message message = Message.obtain();
                    message.what = 51;
                    message.arg1 = -3;

                    // 3 marks the last file of the batch
                    if( !FmFileOperatorStatus.hasListIteratorNext() ) {
                        message.arg2 = 3;
                    }
                    else {
                        message.arg2 = 0;
                    }

                    oHandler.sendMessage(message);
                }

                try {
                    // A 100 ms pause follows each success; an interrupt only prints its trace.
                    this.sleep(100);
                }
                catch( InterruptedException e ) {
                    e.printStackTrace();
                }
            }
            else {
                // Later files are not tried, and nResult keeps the failing code.
                break;
            }
        }

        // Set before any callback is posted, so callbacks see the final result.
        FmFileOperatorStatus.setErrorCode(nResult);

        if( nResult == 1 ) {
            if( this.postSuccess != null ) {
                this.handler.post(this.postSuccess);
            }
        }
        else {
            // A non-1 result counts as cancel only when the thread's cancel flag is set; otherwise
            // failure is posted.
            if( isCancel() ) {
                if( this.postCancel != null ) {
                    this.handler.post(this.postCancel);
                }

                // Cleared so the shared flag does not carry over to the next operation that reads
                // it.
                WebStorageData.m_bCancel = false;
            }
            else {
                if( this.postFailure != null ) {
                    this.handler.post(this.postFailure);
                }
            }
        }

        // Reached on every path after the empty-list return above.
        super.done();
        CoLog.d( "webstorage debug", "uplaod thread" );
    }
}
