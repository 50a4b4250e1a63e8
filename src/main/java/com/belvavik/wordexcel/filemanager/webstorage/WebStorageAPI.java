package com.belvavik.wordexcel.filemanager.webstorage;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebFileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;
import com.belvavik.wordexcel.filemanager.webstorage.service.WebStorage;
import com.belvavik.wordexcel.filemanager.webstorage.thread.AbstractThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.CopyThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.DownloadThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.LogOutThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.LoginThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.MoveThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.UpdateThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.UploadThread;

import java.util.ArrayList;

/**
 * The registered cloud services, one index per service in every list (WebStorageRegister fills
 * them), the entry last uploaded or copied, and the requests of the operation threads. A request
 * waits for the service's reply and returns 1 when it was done, else a negative code: -1 no reply
 * could be had, -2 the service failed, -5 it refused the account, -6 the thread was cancelled
 * before sending, -7 it timed out.
 */
public class WebStorageAPI {
    private static final WebStorageAPI sInstance = new WebStorageAPI();

    public static FmFileItem uploadFileItem;
    public static FmFileItem copyFileItem;

    public final ArrayList<String> WSNameList = new ArrayList<>();
    public final ArrayList<Integer> WSIcon1List = new ArrayList<>();
    public final ArrayList<String> WSActionList = new ArrayList<>();
    public final ArrayList<Boolean> WSUseOauth = new ArrayList<>();
    public final ArrayList<Integer> WSCloudType = new ArrayList<>();

    /** The last login thread and the last transfer thread made, each until it is done. */
    private AbstractThread mLoginThread;
    private AbstractThread mFileThread;

    public static WebStorageAPI getInstance() {
        return sInstance;
    }

    /** The extension of a file name, without its dot; "" when it has none. */
    public static String cutFileName(String name) {
        return FmFileUtil.getFileExtFromPath(name);
    }

    /** A file name without its extension. */
    public static String cutExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public AbstractThread createThreadByType(String type, int serviceType, String userId) {
        switch (type) {
            case "LOGIN": return mLoginThread = new LoginThread(serviceType, userId);
            case "LOGOUT": return new LogOutThread(serviceType, userId);
            case "DOWNLOAD": return mFileThread = new DownloadThread(serviceType, userId);
            case "UPLOAD": return mFileThread = new UploadThread(serviceType, userId);
            case "UPDATE": return mFileThread = new UpdateThread(serviceType, userId);
            case "COPY": return mFileThread = new CopyThread(serviceType, userId);
            case "MOVE": return mFileThread = new MoveThread(serviceType, userId);
            default: return null;
        }
    }

    public boolean checkThreadAlive() {
        return mFileThread != null && !mFileThread.isDone();
    }

    public boolean checkLoginThreadAlive() {
        return mLoginThread != null && !mLoginThread.isDone();
    }

    public int login(Context ctx, int serviceType, String userId, String password, boolean isNewLogin, AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.login(ctx, userId, password, serviceType));
    }

    /** An account signed in before has its token kept as its password. */
    public int logout(Context ctx, int serviceType, String userId, String password) {
        if (WebStorage.getInstance().getData(serviceType, userId) == null) {
            WebStorage.getInstance().createData(userId, password, null, serviceType);
        }
        return request(serviceType, userId, null, data -> data.logout(ctx, userId, password, serviceType));
    }

    public boolean refreshData(int serviceType, String userId, AbstractThread thread) {
        return request(serviceType, userId, thread, WebStorageData::refreshEntryTree) == 1;
    }

    public int getFileList(Context ctx, int serviceType, String userId, String fileId, String path, ArrayList<FmFileItem> list) {
        return request(serviceType, userId, null, data -> data.getFileList(ctx, fileId, path, list));
    }

    public int createFolder(Context ctx, int serviceType, String userId, String parentId, String parentPath, String name) {
        return request(serviceType, userId, null, data -> data.createFolder(ctx, parentId, parentPath, name));
    }

    public int rename(Context ctx, int serviceType, String userId, String fileId, String path, String newName,
            boolean isFolder, AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.rename(ctx, fileId, path, newName, isFolder));
    }

    public int getProperty(Context ctx, int serviceType, String userId, String fileId, String path,
            WebFileProperty property, AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.getProperty(ctx, fileId, path, property));
    }

    public int download(Context ctx, int serviceType, String userId, FmFileItem item, String filePath,
            AbstractThread thread, WebStorageData.DownloadProgressListener listener) {
        return request(serviceType, userId, thread, data -> {
            data.setDownloadProgressListener(listener);
            data.downloadFile(ctx, item, filePath);
        });
    }

    /** Uploads the local file into the target folder; the new entry is then uploadFileItem. */
    public int upload(Context ctx, int serviceType, String userId, FmFileItem target, String filePath, AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.uploadFile(ctx, target, filePath));
    }

    public int update(Context ctx, int serviceType, String userId, FmFileItem target, FmFileItem item, AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.updateFile(ctx, target, item));
    }

    /** Copies the item into the target folder under its own name; the copy is then copyFileItem. */
    public int copy(Context ctx, int serviceType, String userId, FmFileItem item, FmFileItem target, AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.copy(ctx, item.m_strFileId, item.getAbsolutePath(),
                item.m_nSize, target.m_strFileId, item.getFullFileName()));
    }

    public int move(Context ctx, int serviceType, String userId, FmFileItem item, FmFileItem target, AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.move(ctx, target.m_strFileId, target.getAbsolutePath(),
                item.m_strFileId, item.getAbsolutePath(), item.m_bIsFolder));
    }

    public int delete(Context ctx, int serviceType, String userId, FmFileItem item, AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.delete(ctx, item.m_strFileId, item.getAbsolutePath(), item.m_bIsFolder));
    }

    /** Lists the entries whose names hold the keyword. */
    public int search(Context ctx, int serviceType, String userId, String keyword, String path, ArrayList<FmFileItem> list,
            AbstractThread thread) {
        return request(serviceType, userId, thread, data -> data.search(ctx, keyword, path, list));
    }

    private interface Request {
        void send(WebStorageData data) throws WebStorageException;
    }

    /**
     * Sends the request with the account's data, made for it when it has none (with the tokens of
     * the current account when it is that one). The thread can cancel it while it waits.
     */
    private int request(int serviceType, String userId, AbstractThread thread, Request request) {
        if (thread != null && thread.isCancel()) {
            return -6;
        }
        WebStorageData data = WebStorage.getInstance().getData(serviceType, userId);
        // an account not signed in yet has the empty token, which would stand in for its password
        boolean isCurrent = serviceType == FmWebStorageAccount.m_nCurrentServiceType && userId.equals(FmWebStorageAccount.m_strCurrentID)
                && !FmWebStorageAccount.m_strCurrentAccountToken1.isEmpty();
        if (data == null && (data = WebStorage.getInstance().createData(userId, isCurrent ? FmWebStorageAccount.m_strCurrentAccountToken1 : null,
                isCurrent ? FmWebStorageAccount.m_strCurrentAccountToken2 : null, serviceType)) == null) {
            return -1;
        }
        try {
            if (thread != null) {
                thread.setRequestData(data);
            }
            request.send(data);
            return 1;
        } catch (Exception e) {
            // a WebStorageException names the service's result; any other or a wrapped cause means no reply
            if (!(e instanceof WebStorageException) || e.getCause() != null) {
                return -1;
            }
            switch (String.valueOf(e.getMessage())) {
                case "4004": return -7;
                case "4003": case "4008": case "6002": return -5;
                default: return -2;
            }
        }
    }
}
