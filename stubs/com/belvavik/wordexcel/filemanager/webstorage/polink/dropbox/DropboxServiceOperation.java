/*
 * Hands each call, with the token it holds, to a CloudStandInStore for the service Dropbox; login
 * takes no credentials and signs in the account the store's setting "account" names.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.dropbox;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;
import com.belvavik.wordexcel.filemanager.webstorage.polink.CloudStandInStore;

import java.util.ArrayList;

/**
 * STAND-IN for the Dropbox client (an OAuth service): works on the local store of
 * CloudStandInStore; entries are named by their paths.
 */
public class DropboxServiceOperation {
    private final CloudStandInStore mStore;
    private String mToken;

    public DropboxServiceOperation(Context context) {
        mStore = new CloudStandInStore(context, "Dropbox");
    }

    public int login() {
        mToken = mStore.signInLocal();
        return mToken == null ? WSMessage.Response.FAILURE : WSMessage.Response.SUCCESS;
    }

    public String getAccountId() {
        return mStore.getAccount();
    }

    public String getAuthToken() {
        return mToken;
    }

    public void clearToken() {
        mToken = null;
    }

    public void setAuthToken(String token) {
        mToken = token;
    }

    public int logout() {
        return mStore.signOut(mToken);
    }

    public int getFileList(String path, ArrayList<FileInfoParcel> list) {
        return mStore.list(mToken, path, list);
    }

    public int createFolder(String path, String name, FileInfoParcel info) {
        return mStore.createFolder(mToken, path, name, info);
    }

    public int delete(String path) {
        return mStore.delete(mToken, path);
    }

    public int download(String path, String filePath, String packageName, String action) {
        return mStore.download(mToken, path, filePath, packageName, action);
    }

    public int upload(String filePath, String path, FileInfoParcel info, String packageName, String action) {
        return mStore.upload(mToken, filePath, path, info, packageName, action);
    }

    public int isEmpty(String path) {
        return mStore.isEmpty(mToken, path);
    }

    public int cancelAction() {
        return mStore.cancel();
    }
}
