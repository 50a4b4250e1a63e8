package com.belvavik.wordexcel.filemanager.webstorage.polink;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvavik.wordexcel.filemanager.webstorage.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfo;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN for the vendor clouds (Google Drive, Dropbox, OneDrive, Box, SugarSync), which can't be
 * had here. One store shared by their *ServiceOperation stand-ins: each account's files are a local
 * folder, <root>/<service>/<account>, where the root is the folder the setting "folder" of the
 * preferences "cloud_stand_in" names, else the app's files/cloud. An entry's id is its path in the
 * account ("/" the root). Sign-in accepts a non-empty id and password, or for an OAuth service the
 * local account the setting "account" names, and gives a token; every later call must present a
 * token the store gave, else it answers 4008 (unauthorized). Results are the services' codes:
 * 4000 done, 4001 failed, 4009 not found, 4020 cancelled. Uploads and downloads go at about 800 KB/s,
 * as over a network link, telling their progress, and a cancel stops them.
 */
public class CloudStandInStore {
    public static final String SETTINGS = "cloud_stand_in";
    private static final Set<String> sCancelled = new HashSet<>();

    private final Context mContext;
    private final String mService;
    private String mAccount;

    public CloudStandInStore(Context context, String service) {
        mContext = context.getApplicationContext();
        mService = service;
    }

    private SharedPreferences settings() {
        return mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    /** A new token for the account when the id and password are both given, else null. */
    public String signIn(String id, String password) {
        if (id == null || id.isEmpty() || password == null || password.isEmpty()) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        settings().edit().putString("token." + token, mService + "/" + id).apply();
        mAccount = id;
        return token;
    }

    /** Signs in the local account the setting names (an OAuth service's sign-in); null when none. */
    public String signInLocal() {
        String account = settings().getString("account", null);
        return signIn(account, account == null ? null : "oauth");
    }

    /** The account of the last sign-in or of the token presented. */
    public String getAccount() {
        return mAccount;
    }

    /** Takes the token of a call; false when the store never gave it. */
    public boolean useToken(String token) {
        String owner = token == null ? null : settings().getString("token." + token, null);
        if (owner == null || !owner.startsWith(mService + "/")) {
            mAccount = null;
            return false;
        }
        mAccount = owner.substring(mService.length() + 1);
        return true;
    }

    /** Ends the client's session only: the token stays good for the stored account, as after a vendor's session unlink. */
    public int signOut(String token) {
        return useToken(token) ? WSMessage.Response.SUCCESS : WSMessage.Response.UNAUTHORIZED;
    }

    private File file(String id) {
        String root = settings().getString("folder", new File(mContext.getFilesDir(), "cloud").getPath());
        File dir = new File(new File(root, mService), mAccount);
        dir.mkdirs();
        return id == null || id.isEmpty() || id.equals("/") ? dir : new File(dir, id);
    }

    private static String child(String folder, String name) {
        return (folder == null || folder.equals("/") ? "" : folder) + "/" + name;
    }

    private FileInfo info(String id) {
        File file = file(id);
        FileInfo info = new FileInfo();
        info.id = id;
        info.name = file.getName();
        int slash = id.lastIndexOf('/');
        info.parentPath = slash <= 0 ? "" : id.substring(0, slash);
        info.folderId = info.parentPath.isEmpty() ? "/" : info.parentPath;
        info.isFolder = file.isDirectory();
        info.size = file.isDirectory() ? 0 : file.length();
        info.updateTime = file.lastModified();
        return info;
    }

    private int fill(FileInfoParcel out, String id) {
        if (out != null) {
            out.setFileInfo(info(id));
        }
        return WSMessage.Response.SUCCESS;
    }

    public int list(String token, String folder, ArrayList<FileInfoParcel> out) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        String[] names = file(folder).list();
        if (names == null) {
            return WSMessage.Response.NOT_FOUND;
        }
        for (String name : names) {
            FileInfoParcel parcel = new FileInfoParcel();
            fill(parcel, child(folder, name));
            out.add(parcel);
        }
        return WSMessage.Response.SUCCESS;
    }

    public int createFolder(String token, String folder, String name, FileInfoParcel out) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        return file(child(folder, name)).mkdir() ? fill(out, child(folder, name)) : WSMessage.Response.FAILURE;
    }

    public int delete(String token, String id) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        File file = file(id);
        if (!file.exists() || file.equals(file("/"))) {
            return WSMessage.Response.NOT_FOUND;
        }
        return deleteTree(file) ? WSMessage.Response.SUCCESS : WSMessage.Response.FAILURE;
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    public int rename(String token, String id, String newName) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        File file = file(id);
        File target = new File(file.getParentFile(), newName);
        return file.exists() && !target.exists() && file.renameTo(target) ? WSMessage.Response.SUCCESS : WSMessage.Response.FAILURE;
    }

    public int move(String token, String id, String folder, FileInfoParcel out) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        File file = file(id);
        String moved = child(folder, file.getName());
        return file.exists() && !file(moved).exists() && file.renameTo(file(moved)) ? fill(out, moved) : WSMessage.Response.FAILURE;
    }

    public int copy(String token, String id, String folder, String name, FileInfoParcel out) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        String copied = child(folder, name == null ? file(id).getName() : name);
        try {
            copyTree(file(id), file(copied));
            return fill(out, copied);
        } catch (IOException e) {
            return WSMessage.Response.FAILURE;
        }
    }

    private void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copyTree(child, new File(to, child.getName()));
            }
        } else {
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                copyStream(in, out, null, 0);
            }
        }
    }

    /** Puts the local file into the folder under its own name, replacing one there. */
    public int upload(String token, String localPath, String folder, FileInfoParcel out, String packageName, String action) {
        return write(token, localPath, child(folder, new File(localPath).getName()), out, packageName, action, WSMessage.Request.UPLOAD);
    }

    /** Overwrites the entry with the local file. */
    public int update(String token, String localPath, String id, FileInfoParcel out) {
        return write(token, localPath, id, out, null, null, WSMessage.Request.UPDATE);
    }

    private int write(String token, String localPath, String id, FileInfoParcel out, String packageName, String action, int request) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        try (InputStream in = new FileInputStream(localPath); OutputStream os = new FileOutputStream(file(id))) {
            return copyStream(in, os, packageName == null ? null : progress(packageName, action, request), request) == WSMessage.Response.SUCCESS
                    ? fill(out, id) : WSMessage.Response.CANCEL;
        } catch (IOException e) {
            return WSMessage.Response.FAILURE;
        }
    }

    /** Writes the entry to the local path, telling each 8 KB done to the package's action. */
    public int download(String token, String id, String localPath, String packageName, String action) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        if (!file(id).isFile()) {
            return WSMessage.Response.NOT_FOUND;
        }
        try (InputStream in = new FileInputStream(file(id)); OutputStream out = new FileOutputStream(localPath)) {
            return copyStream(in, out, progress(packageName, action, WSMessage.Request.DOWNLOAD), WSMessage.Request.DOWNLOAD);
        } catch (IOException e) {
            return WSMessage.Response.FAILURE;
        }
    }

    private Intent progress(String packageName, String action, int request) {
        return new Intent(action).setPackage(packageName)
                .putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", request)
                .putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", WSMessage.Response.BYTE_PROGRESS);
    }

    private int copyStream(InputStream in, OutputStream out, Intent progress, int request) throws IOException {
        synchronized (sCancelled) {
            sCancelled.remove(mService);
        }
        byte[] buffer = new byte[8192];
        int total = 0;
        for (int read; (read = in.read(buffer)) > 0; ) {
            synchronized (sCancelled) {
                if (sCancelled.remove(mService)) {
                    return WSMessage.Response.CANCEL;
                }
            }
            out.write(buffer, 0, read);
            total += read;
            if (request != 0) {
                pace();
            }
            if (progress != null) {
                mContext.sendBroadcast(new Intent(progress).putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", total));
            }
        }
        return WSMessage.Response.SUCCESS;
    }

    /** A transfer goes at about 800 KB/s, as over a network link. */
    private static void pace() throws IOException {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Stops the transfer running for this service. */
    public int cancel() {
        synchronized (sCancelled) {
            sCancelled.add(mService);
        }
        return WSMessage.Response.SUCCESS;
    }

    /** The folders, files and bytes under the entry (a file counts itself). */
    /** Counts the folders, files and bytes below the entry into the property, with its entry number. */
    public int property(String token, String id, int entryNo, FileProperty property) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        if (!file(id).exists()) {
            return WSMessage.Response.NOT_FOUND;
        }
        property.folderCount = 0;
        property.fileCount = 0;
        property.size = 0;
        property.entryNo = entryNo;
        count(file(id), property, true);
        return WSMessage.Response.SUCCESS;
    }

    private static void count(File file, FileProperty property, boolean top) {
        if (file.isDirectory()) {
            property.folderCount += top ? 0 : 1;
            for (File child : file.listFiles()) {
                count(child, property, false);
            }
        } else {
            property.fileCount++;
            property.size += file.length();
        }
    }

    /** The entries whose names hold the text, ignoring case. */
    public int search(String token, String text, ArrayList<FileInfoParcel> out) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        searchFolder("/", text.toLowerCase(), out);
        return WSMessage.Response.SUCCESS;
    }

    private void searchFolder(String folder, String text, ArrayList<FileInfoParcel> out) {
        String[] names = file(folder).list();
        for (int i = 0; names != null && i < names.length; i++) {
            String id = child(folder, names[i]);
            if (names[i].toLowerCase().contains(text)) {
                FileInfoParcel parcel = new FileInfoParcel();
                fill(parcel, id);
                out.add(parcel);
            }
            if (file(id).isDirectory()) {
                searchFolder(id, text, out);
            }
        }
    }

    /** 4000 when the folder holds nothing, 4001 when it does. */
    public int isEmpty(String token, String id) {
        if (!useToken(token)) {
            return WSMessage.Response.UNAUTHORIZED;
        }
        String[] names = file(id).list();
        return names == null ? WSMessage.Response.NOT_FOUND : names.length == 0 ? WSMessage.Response.SUCCESS : WSMessage.Response.FAILURE;
    }
}
