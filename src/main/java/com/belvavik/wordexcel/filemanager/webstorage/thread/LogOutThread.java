/*
 * Logs the given account out of a web-storage service on a worker thread. It stores the API result
 * code in FmFileOperatorStatus, then posts exactly one of the cancel, success or failure runnables
 * on the inherited handler before calling done().
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

public class LogOutThread extends AbstractThread {

    private int loginMode = WSDefine.LoginMode.WS_NORMAL;

    public LogOutThread(int serviceType, String userId) {
        super("LOGOUT");
        threadType = "LOGOUT";
        this.serviceType = serviceType;
        this.userId = userId;
    }

    public void setMode(int mode) {
        this.loginMode = mode;
    }

    @Override
    public void run() {

        boolean bResult = true;
        WebStorageAPI webAPI = WebStorageAPI.getInstance();
        // The error code is set before the cancel check, so it reflects the logout result even
        // when the cancel runnable is posted.
        int result = webAPI.logout(this.context, this.serviceType, this.userId,
                this.password);
        bResult = (result == 1);

        FmFileOperatorStatus.setErrorCode(result);
        // Cancellation wins even over a successful logout. Clearing the shared flag lets later
        // threads run uncancelled.
        if (isCancel()) {
            if (postCancel != null) {
                this.handler.post(postCancel);
            }
            WebStorageData.m_bCancel = false;
            super.done();
            return;
        } else {
            if (bResult) {
                if (postSuccess != null) {
                    this.handler.post(postSuccess);
                }
            } else {
                if (postFailure != null) {
                    this.handler.post(postFailure);
                }
            }
        }
        super.done();
    }
}
