/*
 * Hands each call, with the token it holds, to a CloudStandInStore for the service Box, whose
 * entries are local files named by their paths.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.boxnet;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.webstorage.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;
import com.belvavik.wordexcel.filemanager.webstorage.polink.CloudStandInStore;

import java.util.ArrayList;

/**
 * STAND-IN for the Box client (an OAuth service; an id and password also sign in): works on the
 * local store of CloudStandInStore, where an entry's id is its path. Its tokens never need a
 * refresh, so isRefresh stays false.
 */
public class BoxNetServiceOperation {
    public boolean isRefresh = false;
    private final CloudStandInStore mStore;
    private String mToken;

    public BoxNetServiceOperation(Context context) {
        mStore = new CloudStandInStore(context, "Box");
    }

    public int login(String id, String password) {
        // An empty or null id signs in the account the store's setting "account" names; otherwise
        // both id and password must be non-empty.
        mToken = id == null || id.isEmpty() ? mStore.signInLocal() : mStore.signIn(id, password);
        return mToken == null ? WSMessage.Response.FAILURE : WSMessage.Response.SUCCESS;
    }

    public String getAccountId() {
        return mStore.getAccount();
    }

    public String getAuthToken() {
        return mToken;
    }

    public String getAuthToken2() {
        return null;
    }

    public void setAuthToken(String token1, String token2) {
        mToken = token1;
    }

    public int logout() {
        return mStore.signOut(mToken);
    }

    public void clearToken() {
        mToken = null;
    }

    private static String folder(String fileId, String path) {
        return fileId != null ? fileId : path;
    }

    public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> list) {
        return mStore.list(mToken, folder(fileId, path), list);
    }

    public int createFolder(String fileId, String path, String name, FileInfoParcel info) {
        return mStore.createFolder(mToken, folder(fileId, path), name, info);
    }

    public int delete(String fileId, String path, boolean isFolder) {
        return mStore.delete(mToken, fileId);
    }

    public int download(String fileId, String filePath, long size, String packageName, String action) {
        return mStore.download(mToken, fileId, filePath, packageName, action);
    }

    public int upload(String filePath, String path, String fileId, String targetId, FileInfoParcel info, String packageName,
            String action) {
        return mStore.upload(mToken, filePath, folder(fileId, path), info, packageName, action);
    }

    public int cancelAction() {
        return mStore.cancel();
    }

    /** Copies the entry into the target folder under the name given. */
    public int copy(String fileId, String targetId, String path, String name, FileInfoParcel info) {
        return mStore.copy(mToken, fileId, targetId, name, info);
    }

    public int rename(String fileId, String newName, boolean isFolder) {
        return mStore.rename(mToken, fileId, newName);
    }

    /** Moves the entry sourceId into the folder fileId. */
    public int move(String fileId, String sourceId, boolean isFolder) {
        return mStore.move(mToken, sourceId, fileId, null);
    }

    public int isEmpty(String fileId, String path) {
        return mStore.isEmpty(mToken, folder(fileId, path));
    }

    public int update(String filePath, String path, String fileId, FileInfoParcel info) {
        return mStore.update(mToken, filePath, fileId, info);
    }

    public int getProperty(String fileId, int entryNo, FileProperty property) {
        return mStore.property(mToken, fileId, entryNo, property);
    }
}
