/*
 * Each call other than login, cancelAction and the token methods runs its store call on a new
 * thread while the caller waits on the static wsListener, whose resume flag lets a wake that comes
 * before the wait still count. call first resets mOperationResult to 4001; a store result other
 * than 4000 is put there and wakes the caller, while on 4000 the callback is handed the outcome. A
 * download lands first in the cache file onedrive.download, which the callback then gets as a
 * stream, and login keeps the signed-in account in the static mClient.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfo;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;
import com.belvavik.wordexcel.filemanager.webstorage.polink.CloudStandInStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * STAND-IN for the OneDrive client (an OAuth service): works on the local store of
 * CloudStandInStore, where an entry's id is its path. As the client does, it runs each call on its
 * own thread and hands the result to the call's callback, whose success wakes the waiting call
 * through wsListener; a failed call wakes it with the store's result.
 */
public class OneDriveServiceOperation {
    /** The signed-in client: the account's name, null when signed out. */
    static final AtomicReference<String> mClient = new AtomicReference<>();
    static final Listener wsListener = new Listener();

    int mOperationResult = WSMessage.Response.FAILURE;
    final Context mContext;
    InputStream mDownLoadInputStream;
    OutputStream mDownLoadOutputStream;
    private final CloudStandInStore mStore;
    private String mToken;

    /** Wakes the waiting call once per resume, also when the resume came first. */
    static class Listener {
        private boolean mResumed;

        synchronized void pauseWebStorageData() throws InterruptedException {
            while (!mResumed) {
                wait();
            }
            mResumed = false;
        }

        synchronized void resumeWebStorageData() {
            mResumed = true;
            notifyAll();
        }
    }

    private interface Call {
        /** Returns the store's result; on 4000 the callback has been given the outcome. */
        int run() throws IOException;
    }

    public OneDriveServiceOperation(Context context) {
        mContext = context;
        mStore = new CloudStandInStore(context, "OneDrive");
    }

    private synchronized int call(Call call) {
        mOperationResult = WSMessage.Response.FAILURE;
        new Thread(() -> {
            int result;
            try {
                result = call.run();
            } catch (IOException e) {
                result = WSMessage.Response.FAILURE;
            }
            if (result != WSMessage.Response.SUCCESS) {
                mOperationResult = result;
                wsListener.resumeWebStorageData();
            }
        }).start();
        try {
            wsListener.pauseWebStorageData();
        } catch (InterruptedException e) {
            return WSMessage.Response.FAILURE;
        }
        return mOperationResult;
    }

    public void clearAccountData() {
        mToken = null;
    }

    public int login() {
        mToken = mStore.signInLocal();
        mClient.set(mStore.getAccount());
        return mToken == null ? WSMessage.Response.FAILURE : WSMessage.Response.SUCCESS;
    }

    public int logout() {
        return call(() -> {
            int result = mStore.signOut(mToken);
            if (result == WSMessage.Response.SUCCESS) {
                new LogoutCallback(this).success(null);
            }
            return result;
        });
    }

    public void setAuthToken(String token) {
        mToken = token;
    }

    public String getAccountName() {
        return mStore.getAccount();
    }

    public String getAuthToken() {
        return mToken;
    }

    private static String folder(String fileId, String path) {
        return fileId != null ? fileId : path;
    }

    public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> list) {
        return call(() -> {
            ArrayList<FileInfoParcel> found = new ArrayList<>();
            int result = mStore.list(mToken, folder(fileId, path), found);
            if (result == WSMessage.Response.SUCCESS) {
                ArrayList<FileInfo> items = new ArrayList<>();
                for (FileInfoParcel parcel : found) {
                    items.add(parcel.getFileInfo());
                }
                new FileListCallback(this, path, list).success(items);
            }
            return result;
        });
    }

    public int createFolder(String fileId, String path, String name, FileInfoParcel info) {
        return call(() -> {
            FileInfoParcel made = new FileInfoParcel();
            int result = mStore.createFolder(mToken, folder(fileId, path), name, made);
            if (result == WSMessage.Response.SUCCESS) {
                new FileInfoCallback(this, info).success(made.getFileInfo());
            }
            return result;
        });
    }

    public int delete(String fileId, String path, boolean isFolder) {
        return call(() -> {
            int result = mStore.delete(mToken, folder(fileId, path));
            if (result == WSMessage.Response.SUCCESS) {
                new CompletionCallback(this).success(null);
            }
            return result;
        });
    }

    public int cancelAction() {
        return mStore.cancel();
    }

    public int download(String fileId, String path, String filePath, String packageName, String action) {
        return call(() -> {
            File fetched = new File(mContext.getCacheDir(), "onedrive.download");
            int result = mStore.download(mToken, folder(fileId, path), fetched.getPath(), packageName, action);
            if (result == WSMessage.Response.SUCCESS) {
                new DownloadCallback(this, packageName, action, filePath).success(new FileInputStream(fetched));
            }
            return result;
        });
    }

    public int upload(String fileId, String filePath, String path, FileInfoParcel info, String packageName, String action,
            boolean isUpdate) {
        return call(() -> {
            FileInfoParcel sent = new FileInfoParcel();
            int result = isUpdate ? mStore.update(mToken, filePath, fileId, sent)
                    : mStore.upload(mToken, filePath, folder(fileId, path), sent, packageName, action);
            if (result == WSMessage.Response.SUCCESS) {
                new UploadCallback(this, packageName, action, path, info).success(sent.getFileInfo());
            }
            return result;
        });
    }
}
