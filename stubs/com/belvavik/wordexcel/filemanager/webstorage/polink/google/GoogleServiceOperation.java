/*
 * Forwards each call to a CloudStandInStore for the service "Google Drive", passing the token kept
 * from login or setAuthToken, so before either the store answers 4008. A folder is the file id
 * when one is given, else the path. A device Google account named with a null or empty password
 * still signs in, with a fixed password in its place.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.belvavik.wordexcel.filemanager.webstorage.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;
import com.belvavik.wordexcel.filemanager.webstorage.polink.CloudStandInStore;

import java.util.ArrayList;

/**
 * STAND-IN for the Google Drive client: works on the local store of CloudStandInStore, where an
 * entry's id is its path. Sign-in takes a Google account of the device (AccountManager) or an id
 * with a password.
 */
public class GoogleServiceOperation {
    private final Context mContext;
    private final CloudStandInStore mStore;
    private String mToken;

    public GoogleServiceOperation(Context context) {
        mContext = context;
        mStore = new CloudStandInStore(context, "Google Drive");
    }

    public void setAccountId(String id) {
    }

    public int login(String id, String password) {
        for (Account account : AccountManager.get(mContext).getAccountsByType("com.google")) {
            if (account.name.equals(id) && (password == null || password.isEmpty())) {
                password = "device";
            }
        }
        mToken = mStore.signIn(id, password);
        return mToken == null ? WSMessage.Response.FAILURE : WSMessage.Response.SUCCESS;
    }

    public String getAuthToken1() {
        return mToken;
    }

    public void setAuthToken(String token1, String token2) {
        mToken = token1;
    }

    public int logout() {
        return mStore.signOut(mToken);
    }

    public int cancelAction() {
        return mStore.cancel();
    }

    public boolean isAuthCanceled() {
        return false;
    }

    private static String folder(String fileId, String path) {
        return fileId != null ? fileId : path;
    }

    public int getFileList(Object query, String fileId, String path, ArrayList<FileInfoParcel> list, FileInfoParcel info) {
        return mStore.list(mToken, folder(fileId, path), list);
    }

    public int download(String fileId, String contentSrc, String ext, String ext2, String filePath, String packageName,
            String action) {
        return mStore.download(mToken, fileId, filePath, packageName, action);
    }

    public int upload(String filePath, String fileId, String path, FileInfoParcel info) {
        return mStore.upload(mToken, filePath, folder(fileId, path), info, null, null);
    }

    public int update(String filePath, String fileId, String targetId, String path, FileInfoParcel info) {
        return mStore.update(mToken, filePath, fileId, info);
    }

    public int createFolder(String fileId, String name, String path, FileInfoParcel info) {
        return mStore.createFolder(mToken, folder(fileId, path), name, info);
    }

    public int delete(String fileId, String path, boolean isFolder) {
        return mStore.delete(mToken, fileId);
    }

    public int rename(String fileId, String newName, boolean isFolder) {
        return mStore.rename(mToken, fileId, newName);
    }

    public int search(String text, ArrayList<FileInfoParcel> list) {
        return mStore.search(mToken, text, list);
    }

    public int isEmpty(String fileId, String path) {
        return mStore.isEmpty(mToken, folder(fileId, path));
    }

    public int getProperty(String fileId, int entryNo, FileProperty property) {
        return mStore.property(mToken, fileId, entryNo, property);
    }
}
