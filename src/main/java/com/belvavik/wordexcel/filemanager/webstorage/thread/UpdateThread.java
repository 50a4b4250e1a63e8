/*
 * Sends a list of local file items as updates to one target item in web storage on a background
 * thread, one after another. sourceList, targetItem, context and the callbacks are inherited
 * AbstractThread fields that this class never sets; the constructor sets only thread type, service
 * and user. For each item it messages the FmFileOperatorStatus handler, calls
 * WebStorageAPI.update, and on success replaces the local database entry and reports progress. The
 * first non-1 result stops the loop, and the final result picks the success, cancel or failure
 * callback before done().
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.os.Handler;
import android.os.Message;

import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.database.WebFileManager;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

public class UpdateThread extends AbstractThread{

    public UpdateThread( int nServiceType, String user_id ) {
        super( "UPDATE" );

        threadType = "UPDATE";
        serviceType = nServiceType;
        userId = user_id;
    }

    @Override
    public void run() {
        CoLog.d( "webstorage debug", "update thread start");

        // Nothing to update: report failure and finish.
        if( this.sourceList == null || this.sourceList.size() <= 0 ) {

            if( this.postFailure != null ) {
                this.handler.post(this.postFailure);
            }
            super.done();
            CoLog.e( "webstorage debug", "update thread end no item");
            return ;
        }

        Handler oHandler;
        // Overwritten by the first update, since the list is non-empty here; after the loop it
        // holds either the last success or the first failing code.
        int nResult = 1;
        WebStorageAPI webStorageAPI = WebStorageAPI.getInstance();
        // Separate from the callback handler; when null, progress messages and status counting are
        // skipped but the updates still run.
        oHandler = FmFileOperatorStatus.getHandler();

        CoLog.i( "webstorage debug", "update thread update file count : " + sourceList.size());
        for( int i = 0; i < sourceList.size() ; i++ ) {
            FmFileItem item = sourceList.get(i);

            // notify the UI of the file about to be updated
            if( oHandler != null ) {
                Message message = Message.obtain();
                message.what = 19;
                message.obj = item.getAbsolutePath();
                CoLog.i( "webstorage debug", "uplaod thread update complete file  : " + item.getAbsolutePath());
                oHandler.sendMessage(message);
            }

            CoLog.i( "webstorage debug", "uplaod thread update file  : " + item.getAbsolutePath());
            // Every item is updated against the same targetItem.
            nResult = webStorageAPI.update(context , serviceType,userId, targetItem, item, this);
            CoLog.d( "webstorage debug", "uplaod thread update bResult  : " + nResult);
            if( nResult == 1 ) {
                // After a successful call the entry to store is read from the static
                // WebStorageAPI.uploadFileItem; a reported size of 0 is filled from the local
                // item, so a 0-byte entry for a 2048-byte file is stored as 2048.
                if( WebStorageAPI.uploadFileItem != null ) {
                    if( WebStorageAPI.uploadFileItem.m_nSize == 0 ) {
                        WebStorageAPI.uploadFileItem.m_nSize = item.getSize();
                    }

                    // remove the old entry before inserting the new one.
                    if(item.serviceType != WSDefine.ServiceType.WS_UCLOUD )
                    {
                        WebFileManager.getInstance(context).deleteFileById(item, FmWebStorageAccount.m_strCurrentID );
                    }
                    // For WS_UCLOUD only this insert runs; both database calls use
                    // FmWebStorageAccount's current ID, not this thread's userId.
                    WebFileManager.getInstance(context).insertWebFile(WebStorageAPI.uploadFileItem, FmWebStorageAccount.m_strCurrentID );
                }

                if( oHandler != null ) {
                    FmFileOperatorStatus.increaseSuccessCount();

                    // For eUC_FileCloudCopy the shared iterator is left in place; otherwise it
                    // moves only when another element remains, so it never steps past the end.
                    if( FmFileOperatorStatus.getAsyncOperationCommand() != UiEnum.EUnitCommand.eUC_FileCloudCopy ) {
                        if( FmFileOperatorStatus.hasListIteratorNext() ) {
                            FmFileOperatorStatus.advanceIterator();
                        }
                    }

                    Message message = Message.obtain();
                    message.what = 18;
                    message.arg1 = -3;
                    oHandler.sendMessage(message);
                }

                // A 100 ms pause follows each successful item; an interrupt only prints its trace
                // and the loop goes on.
                try {
                    this.sleep(100);
                }
                catch( InterruptedException e ) {
                    e.printStackTrace();
                }
            }
            else {
                // Later items are not tried, and nResult keeps the failing code for the checks
                // below.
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
            if( isCancel() ) {
                if( this.postCancel != null ) {
                    this.handler.post(this.postCancel);
                }

                // Cleared after a cancel so the shared flag does not carry over to the next
                // operation that reads it.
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
