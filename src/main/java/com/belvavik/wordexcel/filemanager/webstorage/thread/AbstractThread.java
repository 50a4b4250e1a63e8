package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;

import java.util.ArrayList;

/**
 * A web storage operation run off the caller's thread. It ends by posting one of postSuccess,
 * postFailure and postCancel to the handler, and calls done() once it no longer counts as running.
 */
public abstract class AbstractThread extends Thread {
    protected String threadType;
    protected int serviceType;
    protected String userId;
    protected String password;
    protected Context context;
    protected Handler handler;
    protected Runnable postSuccess;
    protected Runnable postFailure;
    protected Runnable postCancel;
    protected FmFileItem targetItem;
    protected String targetPath;
    protected ArrayList<FmFileItem> sourceList;
    protected String path;

    private volatile boolean mCancel = false;
    private volatile boolean mDone = false;
    private volatile WebStorageData mRequestData;

    public AbstractThread(String name) {
        super(name);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The context the requests are sent from: the caller's, or the application's when it has none. */
    public void setPostProcess(Handler handler, Runnable postSuccess, Runnable postFailure, Runnable postCancel,
            Context context) {
        this.handler = handler;
        this.postSuccess = postSuccess;
        this.postFailure = postFailure;
        this.postCancel = postCancel;
        this.context = context != null ? context : CommonContext.getApplicationContext();
    }

    public void setTargetItem(FmFileItem targetItem) {
        this.targetItem = targetItem;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setSourceList(ArrayList<FmFileItem> sourceList) {
        this.sourceList = sourceList;
    }

    /** The data of the request the thread sends, which a cancel asks its service to stop. */
    public void setRequestData(WebStorageData data) {
        mRequestData = data;
    }

    /**
     * Its result is then reported as cancelled, and it sends no further request; a request it waits
     * for is cancelled at its service.
     */
    public void cancel() {
        mCancel = true;
        WebStorageData data = mRequestData;
        if (data != null && data.action != null) {
            try {
                data.cancelAction(CommonContext.getApplicationContext());
            } catch (Exception e) {
                CoLog.e("webstorage debug", "cancel failed: " + e);
            }
        }
    }

    public boolean isCancel() {
        return mCancel;
    }

    /** Records the result, posts success (1), cancel or failure, and ends the thread's run. */
    protected void postResult(int result) {
        FmFileOperatorStatus.setErrorCode(result);
        if (result == 1) {
            if (postSuccess != null) {
                handler.post(postSuccess);
            }
        } else if (isCancel()) {
            if (postCancel != null) {
                handler.post(postCancel);
            }
            WebStorageData.m_bCancel = false;
        } else if (postFailure != null) {
            handler.post(postFailure);
        }
        done();
    }

    public void done() {
        mDone = true;
    }

    public boolean isDone() {
        return mDone;
    }
}
