/*
 * Logs in to a web-storage service, or in refresh mode reloads its data, on a worker thread. Both
 * paths reduce to one result code, with 1 meaning success. That code is stored in
 * FmFileOperatorStatus, then one of the cancel, success or failure runnables is posted on the
 * inherited handler. setMode must be called before the thread starts to take effect.
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

public class LoginThread extends AbstractThread {

    private int loginMode = WSDefine.LoginMode.WS_NORMAL;

    public LoginThread(int serviceType, String userId) {
        super("LOGIN");
        threadType = "LOGIN";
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
        int result = 1;

        // Mode 2 refreshes the stored data; any other mode logs in
        if (loginMode == WSDefine.LoginMode.WS_REFRESH) {
            // refreshData returns a boolean, so it is mapped to codes 1 and 0. That lets the
            // shared error-code and callback logic below treat both modes alike.
            if (true == webAPI.refreshData(this.serviceType, this.userId, this)) {
                bResult = true;
                result = 1;
            } else {
                bResult = false;
                result = 0;
            }
        } else {
            // The password comes from the inherited field, and the thread is passed as the last
            // argument.
            result = webAPI.login(this.context, this.serviceType, this.userId,
                    this.password, true, this);
            bResult = (result == 1);
        }

        FmFileOperatorStatus.setErrorCode(result);
        // A pending cancel takes priority over the result. The shared static flag is cleared here
        // so the next operation is not affected.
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
