/*
 * Works on a local store instead of a SugarSync account. Login keeps the token that the store
 * returns, and it fails when that token is null; a null or empty id signs in locally without the
 * password. Each file operation passes that token to the store, with the entry's key taken from
 * fileId when it is not null and from path otherwise.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.sugarsync;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.webstorage.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;
import com.belvavik.wordexcel.filemanager.webstorage.polink.CloudStandInStore;

import java.util.ArrayList;

/**
 * STAND-IN for the SugarSync client (an OAuth service; an id and password also sign in): works on
 * the local store of CloudStandInStore, where an entry's id is its path.
 */
public class SugarSyncServiceOperation {
    private final CloudStandInStore mStore;
    private String mToken;

    public SugarSyncServiceOperation(Context context) {
        mStore = new CloudStandInStore(context, "SugarSync");
    }

    public int login(String id, String password) {
        mToken = id == null || id.isEmpty() ? mStore.signInLocal() : mStore.signIn(id, password);
        return mToken == null ? WSMessage.Response.FAILURE : WSMessage.Response.SUCCESS;
    }

    public String getAuthToken() {
        return mToken;
    }

    public void setAuthToken(String token) {
        mToken = token;
    }

    public int logout() {
        return mStore.signOut(mToken);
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
        return mStore.delete(mToken, folder(fileId, path));
    }

    public int download(String fileId, String path, String filePath, String packageName, String action) {
        return mStore.download(mToken, folder(fileId, path), filePath, packageName, action);
    }

    public int upload(String filePath, String fileId, String path, FileInfoParcel info) {
        return mStore.upload(mToken, filePath, folder(fileId, path), info, null, null);
    }

    public int rename(String fileId, String path, String newName, boolean isFolder) {
        return mStore.rename(mToken, folder(fileId, path), newName);
    }

    public int isEmpty(String fileId, String path) {
        return mStore.isEmpty(mToken, folder(fileId, path));
    }

    public int getProperty(String fileId, String path, int entryNo, FileProperty property) {
        return mStore.property(mToken, folder(fileId, path), entryNo, property);
    }

    public int update(String filePath, String fileId, String path, FileInfoParcel info) {
        return mStore.update(mToken, filePath, folder(fileId, path), info);
    }

    /** Copies the entry into the target folder under the name given. */
    public int copy(String fileId, String path, String targetId, String name, long size, FileInfoParcel info) {
        return mStore.copy(mToken, folder(fileId, path), targetId, name, info);
    }

    /** Moves the source entry (sourceId, sourcePath) into the folder (fileId, path). */
    public int move(String fileId, String path, String sourceId, String sourcePath, boolean isFolder, FileInfoParcel info) {
        return mStore.move(mToken, folder(sourceId, sourcePath), folder(fileId, path), info);
    }
}
