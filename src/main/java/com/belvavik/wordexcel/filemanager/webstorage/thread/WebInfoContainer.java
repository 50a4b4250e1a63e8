/*
 * Bundles the success, failure and cancel runnables with the Handler meant to post them; the
 * constructor fills those four, and mUiUpdateHandler is left null by it.
 */
package com.belvavik.wordexcel.filemanager.webstorage.thread;

import android.os.Handler;

public class WebInfoContainer {
    public Runnable mRunnableSuccess;
    public Runnable mRunnableFail;
    public Runnable mRunnableCancel;
    public Handler mHandler;
    public Handler mUiUpdateHandler;

    public WebInfoContainer( Runnable runnableSuccess, Runnable runnableFail, Runnable runnableCancel, Handler handler ) {
        this.mRunnableSuccess = runnableSuccess;
        this.mRunnableFail = runnableFail;
        this.mRunnableCancel = runnableCancel;
        this.mHandler = handler;
    }
}
