/*
 * Starts remote storage operations on background worker threads and reports their outcomes to a
 * single IWebEventListener. The operations are login, logout, listing, new folder, rename, delete,
 * properties, download, upload, update, copy and move. Most start methods read the active account
 * from static FmWebStorageAccount fields, check for busy threads, and make sure a WebStorageData
 * exists. They then give the thread m_oHandler plus three NetworkCallback runnables from
 * getWebInfoObj, one each for success, failure and cancel. The boolean a start method returns only
 * tells whether a thread was launched; the outcome arrives later through onResult with an
 * operation code and the FmFileOperatorStatus error code.
 */
package com.belvavik.wordexcel.filemanager.operator;

import android.content.Context;
import android.os.Handler;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileListData;
import com.belvavik.wordexcel.filemanager.FmFileProgress;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;
import com.belvavik.wordexcel.filemanager.webstorage.service.WebStorage;
import com.belvavik.wordexcel.filemanager.webstorage.thread.AbstractThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.CopyThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.DeleteThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.DownloadThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.LogOutThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.LoginThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.MoveThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.NewFolderThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.PropertyThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.RefreshThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.RenameThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.UpdateThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.UploadThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.WebInfoContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FmWebFileOperatorThread {
    /**
     * Read each time a callback runs, not captured when a thread starts, so a listener swapped in
     * later receives the results of threads that are already running.
     */
    IWebEventListener m_oWebEventListener = null;
    /**
     * Points to the most recent PropertyThread that getProperty started, and is used only by
     * cancelPropertyThread; being weak, it does not keep a finished thread from being collected.
     */
    WeakReference<AbstractThread> m_oThreadReference = null;
    protected HashMap<String, String> m_oPathIdMap = null;
    public FmWebFileOperatorThread(IWebEventListener listener) {
        m_oWebEventListener = listener;
        m_oPathIdMap = new HashMap<String, String>();
    }
    /**
     * onResult receives the callback id (1 success, 2 fail, 3 cancel), the operation code given to
     * getWebInfoObj, and the error code. onDownload comes just before onResult after a successful
     * download. onUpdate comes from onUpdate(), and onDownloadProgress from the download thread's
     * listener.
     */
    public interface IWebEventListener {
        void onResult(int resultType, int operation, int nErrorCode);
        void  onDownload(String strPath);
        void  onUpdate();
        public void onDownloadProgress(final long downloadedBytes);
    }

    /**
     * Takes effect at once for pending callbacks as well. Passing null makes the NetworkCallback
     * and download-progress paths skip notification.
     */
    public void setEventListener(IWebEventListener onListenerInfo) {
        m_oWebEventListener = onListenerInfo;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread needs a Looper (for example the main thread) or construction throws. The start
     * methods hand this handler to their threads.
     */
    protected Handler m_oHandler = new Handler();
    protected Runnable m_runUpdate = new Runnable() { // posted through m_oHandler to notify the listener
        public void run() {
           m_oWebEventListener.onUpdate();
        }
    };
    /**
     * Runs with operation code 10; when that callback succeeds, NetworkCallback sets
     * FmWebStorageAccount.m_bConnected. No busy-thread check is made here, and the method returns
     * true whenever the thread is started. The cast assumes createThreadByType returns a
     * LoginThread for the key "LOGIN".
     */
    public boolean login(Context context, String strID, String strPW, int selectedService, boolean bReset){
        WebStorageAPI oAPIObj = WebStorageAPI.getInstance();
        WebInfoContainer oWebInfoObj = getWebInfoObj(10, null);

        LoginThread loginThread = (LoginThread) oAPIObj.createThreadByType("LOGIN", selectedService, strID);
        loginThread.setPassword(strPW);
        loginThread.setPostProcess(m_oHandler, oWebInfoObj.mRunnableSuccess, oWebInfoObj.mRunnableFail, oWebInfoObj.mRunnableCancel, context);
        // Mode 0 is set only when a reset is requested; otherwise the thread keeps the mode it was
        // created with.
        if(bReset == true)
        {
            loginThread.setMode(0);
        }
        loginThread.start();
        return true;
    }
    /**
     * Mirrors login but uses operation code 58 and has no reset option; success does not touch the
     * connected flag.
     */
    public boolean logOut(Context context, String strID, String strPW, int selectedService){
        WebStorageAPI oAPIObj = WebStorageAPI.getInstance();
        WebInfoContainer oWebInfoObj =getWebInfoObj(58, null);

        LogOutThread logOutThread = (LogOutThread) oAPIObj.createThreadByType("LOGOUT", selectedService, strID);
        logOutThread.setPassword(strPW);
        logOutThread.setPostProcess(m_oHandler, oWebInfoObj.mRunnableSuccess, oWebInfoObj.mRunnableFail, oWebInfoObj.mRunnableCancel, context);
        logOutThread.start();
        return true;
    }
    /**
     * Starts from the current account and replaces each value separately when
     * m_isStorageTypeSelect is set and the matching "Prev" value is filled in. For example, with
     * the flag set, a previous ID of "a" and a previous service type of 0, the listing uses ID "a"
     * with the current service type. Unlike refresh, there is no -2 service-type check and
     * keepPreviousData stays at the builder default.
     */
    public boolean getFileList(Context context, String strSortType, String strParentPath, FmFileListData oData, boolean bUseOnlyDB){
        String strCurrentID = FmWebStorageAccount.m_strCurrentID;
        int nCurrentServiceType = FmWebStorageAccount.m_nCurrentServiceType;

            String strCurrentAccountToken1 = FmWebStorageAccount.m_strCurrentAccountToken1;
            String strCurrentAccountToken2 = FmWebStorageAccount.m_strCurrentAccountToken2;
            if(FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentID.equals("")) {
                strCurrentID = FmWebStorageAccount.m_strPrevCurrentID;
            }

            if(FmWebStorageAccount.m_isStorageTypeSelect && FmWebStorageAccount.m_nPrevCurrentServiceType != 0) {
                nCurrentServiceType = FmWebStorageAccount.m_nPrevCurrentServiceType;
            }

            if (FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentAccountToken1.equals("")) {
                strCurrentAccountToken1 = FmWebStorageAccount.m_strPrevCurrentAccountToken1;
            }

            if (FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentAccountToken2.equals("")) {
                strCurrentAccountToken2 = FmWebStorageAccount.m_strPrevCurrentAccountToken2;
            }

        WebStorageAPI oAPIObj = WebStorageAPI.getInstance();

        // Returns false with no listener callback while a login thread is running, so listing
        // cannot start until login finishes.
        if(oAPIObj.checkLoginThreadAlive() == true)
            return false;

        WebStorage oWebStorage = WebStorage.getInstance();
        // Looks up cached storage data by service type and ID; if there is none, createData builds
        // it from the ID and both tokens. If that also yields null, nothing is started.
        WebStorageData oWebStorageData = oWebStorage.getData(nCurrentServiceType, strCurrentID);

        if(oWebStorageData == null) {
            oWebStorageData = oWebStorage.createData(strCurrentID, strCurrentAccountToken1, strCurrentAccountToken2, nCurrentServiceType);
            if (oWebStorageData == null) {
                return false;
            }
        }

        // Operation code 17 is also used by refresh, so the listener cannot tell a listing from a
        // refresh by the code alone.
        WebInfoContainer oWebInfoObj =getWebInfoObj(17, null);

        // Uses the possibly substituted account values, not necessarily the current static ones.
        RefreshThread refreshThread = new RefreshThread.Builder(context)
                .account(nCurrentServiceType, strCurrentID)
                .fileInfo(oData, strParentPath, strSortType)
                .useOnlyDB(bUseOnlyDB)
                .postProcess(m_oHandler,
                        oWebInfoObj.mRunnableSuccess,
                        oWebInfoObj.mRunnableFail,
                        oWebInfoObj.mRunnableCancel)
                .build();

        if(refreshThread == null) {
            return false;
        }

        refreshThread.start();
        return true;
    }
    /**
     * Uses only the current account values, never the "Prev" ones, and passes
     * keepPreviousData(false), which getFileList does not.
     */
    public boolean refresh(Context context, String strSortType, String folderStack, FmFileListData oData, boolean bUseOnlyDB) {
        String strCurrentID = FmWebStorageAccount.m_strCurrentID;
        int nCurrentServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strCurrentAccountToken1 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String strCurrentAccountToken2 = FmWebStorageAccount.m_strCurrentAccountToken2;
        // Service type -2 makes the method return false immediately, before any thread check or
        // storage lookup, with no callback.
        if(nCurrentServiceType == -2){
            return false;
        }
        WebStorageAPI oAPIObj = WebStorageAPI.getInstance();

        if(oAPIObj.checkLoginThreadAlive() == true)
            return false;

        WebStorage oWebStorage = WebStorage.getInstance();
        WebStorageData oWebStorageData = oWebStorage.getData(nCurrentServiceType, strCurrentID);

        if(oWebStorageData == null) {
            oWebStorageData = oWebStorage.createData(strCurrentID, strCurrentAccountToken1, strCurrentAccountToken2, nCurrentServiceType);
            if (oWebStorageData == null) {
                return false;
            }
        }

        WebInfoContainer oWebInfoObj =getWebInfoObj(17, null);

        RefreshThread refreshThread = new RefreshThread.Builder(context)
                .account(nCurrentServiceType, strCurrentID)
                .fileInfo(oData, folderStack, strSortType)
                .useOnlyDB(bUseOnlyDB)
                .keepPreviousData(false)
                .postProcess(m_oHandler,
                        oWebInfoObj.mRunnableSuccess,
                        oWebInfoObj.mRunnableFail,
                        oWebInfoObj.mRunnableCancel)
                .build();

        if(refreshThread == null) {
            return false;
        }
        refreshThread .start();
        return true;
    }

    /**
     * Shared gate for download, upload, update, copy and move. It checks checkThreadAlive rather
     * than the login-only check. When a thread is busy it calls onResult(2, 10, -7) synchronously
     * on the caller's thread, not through m_oHandler, and returns null. Callers then return false
     * and must not start anything.
     */
    private AbstractThread createFileOperationThread(String source, String fileOperationKey, int serviceType, int operationId) {
        WebStorageAPI webStorageAPI = WebStorageAPI.getInstance();
        if (webStorageAPI.checkThreadAlive()) {
            if (m_oWebEventListener != null) {
                m_oWebEventListener.onResult(2, 10, -7);
            }
            return null;
        }
        return webStorageAPI.createThreadByType(fileOperationKey, serviceType, source);
    }

    /**
     * Reports with operation code 13. The builder reads the static account fields again instead of
     * the local copies, so those fields are expected to stay unchanged during this call.
     */
    public boolean makeNewFolder(Context context, String strParentPath, String strNewName, String strSelectedPath) {
        String strCurrentID = FmWebStorageAccount.m_strCurrentID;
        int nCurrentServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strCurrentAccountToken1 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String strCurrentAccountToken2 = FmWebStorageAccount.m_strCurrentAccountToken2;
        WebStorageAPI oAPIObj = WebStorageAPI.getInstance();
        if(oAPIObj.checkLoginThreadAlive() == true)
            return false;

        WebStorage oWebStorage = WebStorage.getInstance();
        WebStorageData oWebStorageData = oWebStorage.getData(nCurrentServiceType, strCurrentID);

        if(oWebStorageData == null) {
            oWebStorageData = oWebStorage.createData(strCurrentID, strCurrentAccountToken1, strCurrentAccountToken2, nCurrentServiceType);
            if (oWebStorageData == null) {
                return false;
            }
        }
        WebInfoContainer oWebInfoObj = getWebInfoObj(13, null);

        NewFolderThread newFolderThread = new NewFolderThread.Builder(context)
                .account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
                .fileInfo(strSelectedPath, strParentPath, strNewName)
                .postProcess(m_oHandler,
                        oWebInfoObj.mRunnableSuccess,
                        oWebInfoObj.mRunnableFail,
                        oWebInfoObj.mRunnableCancel)
                .build();

        // build() may return null; in that case nothing is started and no callback follows.
        if(newFolderThread == null) {
            return false;
        }
        newFolderThread.start();
        return true;
    }
    /**
     * Reports with operation code 4. strID, the old path, the new name and the directory flag all
     * go to the builder's fileInfo; the same login check and storage-data setup as makeNewFolder
     * come first.
     */
    public boolean rename(Context context, String strID, String strOldPath, String strNewName, boolean isDir) {
        String strCurrentID = FmWebStorageAccount.m_strCurrentID;
        int nCurrentServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strCurrentAccountToken1 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String strCurrentAccountToken2 = FmWebStorageAccount.m_strCurrentAccountToken2;
        WebStorageAPI oAPIObj = WebStorageAPI.getInstance();
        if(oAPIObj.checkLoginThreadAlive() == true)
            return false;

        WebStorage oWebStorage = WebStorage.getInstance();
        WebStorageData oWebStorageData = oWebStorage.getData(nCurrentServiceType, strCurrentID);

        if(oWebStorageData == null) {
            oWebStorageData = oWebStorage.createData(strCurrentID, strCurrentAccountToken1, strCurrentAccountToken2, nCurrentServiceType);
            if (oWebStorageData == null) {
                return false;
            }
        }

        WebInfoContainer oWebInfoObj =getWebInfoObj(4, null);
        RenameThread renameThread = new RenameThread.Builder(context)
                .account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
                .fileInfo(strID, strOldPath, strNewName, isDir)
                .postProcess(m_oHandler,
                        oWebInfoObj.mRunnableSuccess,
                        oWebInfoObj.mRunnableFail,
                        oWebInfoObj.mRunnableCancel)
                .build();

        if(renameThread == null) {
            return false;
        } else {
            renameThread.start();
            return true;
        }
    }

    /**
     * Reports with operation code 3. The whole list goes to one DeleteThread, so the listener
     * receives a single result for the batch.
     */
    public boolean delete(Context context, List<FmFileItem> list) {
        String strCurrentID = FmWebStorageAccount.m_strCurrentID;
        int nCurrentServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strCurrentAccountToken1 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String strCurrentAccountToken2 = FmWebStorageAccount.m_strCurrentAccountToken2;
        WebStorageAPI oAPIObj = WebStorageAPI.getInstance();
        if(oAPIObj.checkLoginThreadAlive() == true)
            return false;

        WebStorage oWebStorage = WebStorage.getInstance();
        WebStorageData oWebStorageData = oWebStorage.getData(nCurrentServiceType, strCurrentID);

        if(oWebStorageData == null) {
            oWebStorageData = oWebStorage.createData(strCurrentID, strCurrentAccountToken1, strCurrentAccountToken2, nCurrentServiceType);
            if (oWebStorageData == null) {
                return false;
            }
        }

        WebInfoContainer oWebInfoObj =getWebInfoObj(3, null);
        DeleteThread deleteThread = new DeleteThread.Builder(context)
                .account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
                .fileInfo(list)
                .postProcess(m_oHandler,
                        oWebInfoObj.mRunnableSuccess,
                        oWebInfoObj.mRunnableFail,
                        oWebInfoObj.mRunnableCancel)
                .build();

        if(deleteThread == null) {
            return false;
        } else {
            deleteThread.start();
            return true;
        }
    }

    /**
     * Reports with operation code 29. Property data goes to the listener passed to the builder,
     * while completion still arrives through the shared NetworkCallback path.
     */
    public boolean getProperty(Context context, ArrayList<FmFileItem> list, PropertyThread.OnPropertyDataListener listener) {
        String strCurrentID = FmWebStorageAccount.m_strCurrentID;
        int nCurrentServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strCurrentAccountToken1 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String strCurrentAccountToken2 = FmWebStorageAccount.m_strCurrentAccountToken2;
        WebStorageAPI oAPIObj = WebStorageAPI.getInstance();
        if(oAPIObj.checkLoginThreadAlive() == true)
            return false;

        WebStorage oWebStorage = WebStorage.getInstance();
        WebStorageData oWebStorageData = oWebStorage.getData(nCurrentServiceType, strCurrentID);
        if(oWebStorageData == null) {
            oWebStorageData = oWebStorage.createData(strCurrentID, strCurrentAccountToken1, strCurrentAccountToken2, nCurrentServiceType);
            if (oWebStorageData == null) {
                return false;
            }
        }

        WebInfoContainer oWebInfoObj = getWebInfoObj(29, null);
        PropertyThread propertyThread = new PropertyThread.Builder(context)
                .account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
                .fileInfo(list)
                .listener(listener)
                .postProcess(m_oHandler,
                        oWebInfoObj.mRunnableSuccess,
                        oWebInfoObj.mRunnableFail,
                        oWebInfoObj.mRunnableCancel)
                .build();

        if(propertyThread == null) {
            return false;
        } else {
            propertyThread.start();
            // Set only after a successful start and overwritten on each call, so
            // cancelPropertyThread can reach only the latest property thread.
            m_oThreadReference= new WeakReference<AbstractThread>(propertyThread);
            return true;
        }
    }

    /**
     * Does nothing if no property thread was ever started or the referenced thread has already
     * been collected.
     */
    public void cancelPropertyThread() {
        if(m_oThreadReference != null) {
            AbstractThread propertyThread = m_oThreadReference.get();
            if(propertyThread != null) {
                propertyThread.cancel();
            }
        }
    }

    /**
     * Skips the login check and the storage-data setup; it relies on createFileOperationThread to
     * refuse while any web thread is busy. It is the only transfer that sets web transfer mode to
     * true.
     */
    public boolean download(Context context, FmFileItem oFileInfo, String strDownloadPath) {
        int nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        // Set before the busy check, so the mode stays changed even when this method returns
        // false.
        FmFileProgress.setWebTransferMode(true);
        DownloadThread downloadThread = (DownloadThread) createFileOperationThread(strID, "DOWNLOAD",
                nServiceType, 12);
        if (downloadThread == null) {
            return false;
        }
        // Progress is forwarded straight to the listener without posting to m_oHandler, so it runs
        // on whichever thread the download code calls it from.
        downloadThread.setDownloadProgressListener(new WebStorageData.DownloadProgressListener() {
            @Override
            public void onDownloadProgress(long downloadedBytes) {
                if (m_oWebEventListener != null) {
                    m_oWebEventListener.onDownloadProgress(downloadedBytes);
                }
            }
        });
        // Operation code 12 together with the download path makes the success callback call
        // onDownload(strDownloadPath) before onResult.
        WebInfoContainer oWebInfoObj =getWebInfoObj(12, strDownloadPath);

        downloadThread.setPostProcess(m_oHandler,
                oWebInfoObj.mRunnableSuccess,
                oWebInfoObj.mRunnableFail,
                oWebInfoObj.mRunnableCancel,
                context);
        downloadThread.setTargetItem(oFileInfo);
        downloadThread.setTargetPath(strDownloadPath);
        downloadThread.start();
        return true;
    }

    /**
     * Reports with operation code 11. oTargetFileInfo is the destination and list holds the
     * sources; the account password is passed from FmWebStorageAccount.m_strCurrentPW.
     */
    public boolean upload(Context context, FmFileItem oTargetFileInfo, ArrayList<FmFileItem> list) {
        int nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        FmFileProgress.setWebTransferMode(false);
        UploadThread uploadThread = (UploadThread) createFileOperationThread(strID, "UPLOAD",
                nServiceType, 11);
        if (uploadThread == null) {
            return false;
        }
        WebInfoContainer oWebInfoObj = getWebInfoObj(11, null);
        uploadThread.setPostProcess(m_oHandler,
                oWebInfoObj.mRunnableSuccess,
                oWebInfoObj.mRunnableFail,
                oWebInfoObj.mRunnableCancel,
                context);
        uploadThread.setPassword(FmWebStorageAccount.m_strCurrentPW);
        uploadThread.setTargetItem(oTargetFileInfo);
        uploadThread.setSourceList(list);
        uploadThread.start();
        return true;
    }

    /**
     * Same flow as upload, with the key "UPDATE" and operation code 49.
     */
    public boolean update(Context context, FmFileItem oTargetFileInfo, ArrayList<FmFileItem> list) {
        int nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        FmFileProgress.setWebTransferMode(false);
        UpdateThread updateThread = (UpdateThread) createFileOperationThread(strID, "UPDATE",
                nServiceType, 49);
        if (updateThread == null) {
            return false;
        }
        WebInfoContainer oWebInfoObj =getWebInfoObj(49, null);
        updateThread.setPostProcess(m_oHandler,
                oWebInfoObj.mRunnableSuccess,
                oWebInfoObj.mRunnableFail,
                oWebInfoObj.mRunnableCancel,
                context);
        updateThread.setPassword(FmWebStorageAccount.m_strCurrentPW);
        updateThread.setTargetItem(oTargetFileInfo);
        updateThread.setSourceList(list);
        updateThread.start();
        return true;
    }
    /**
     * Reports with operation code 1, and the thread also receives the current password, the
     * destination item and the source list.
     */
    public boolean copy(Context context,FmFileItem oTargetFileInfo, ArrayList<FmFileItem> list) {
        int nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        FmFileProgress.setWebTransferMode(false);
        CopyThread copyThread = (CopyThread) createFileOperationThread(strID, "COPY",
                nServiceType, 1);
        if (copyThread == null) {
            return false;
        }
        WebInfoContainer oWebInfoObj = getWebInfoObj(1, null);
        copyThread.setPostProcess(m_oHandler,
                oWebInfoObj.mRunnableSuccess,
                oWebInfoObj.mRunnableFail,
                oWebInfoObj.mRunnableCancel,
                context);
        copyThread.setPassword(FmWebStorageAccount.m_strCurrentPW);
        copyThread.setTargetItem(oTargetFileInfo);
        copyThread.setSourceList(list);
        copyThread.start();

        return true;
    }
    /**
     * Uses operation code 1 like copy, so the listener cannot tell a move from a copy by the code
     * alone.
     */
    public boolean move(Context context,FmFileItem oTargetFileInfo, ArrayList<FmFileItem> list) {
        int nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        FmFileProgress.setWebTransferMode(false);
        MoveThread moveThread = (MoveThread) createFileOperationThread(strID, "MOVE",
                nServiceType, 1);
        if (moveThread == null) {
            return false;
        }
        WebInfoContainer oWebInfoObj = getWebInfoObj(1, null);
        moveThread.setPostProcess(m_oHandler,
                oWebInfoObj.mRunnableSuccess,
                oWebInfoObj.mRunnableFail,
                oWebInfoObj.mRunnableCancel,
                context);
        moveThread.setPassword(FmWebStorageAccount.m_strCurrentPW);
        moveThread.setTargetItem(oTargetFileInfo);
        moveThread.setSourceList(list);
        moveThread.start();

        return true;
    }

    /**
     * One instance is created per outcome of an operation and runs on whatever handler the thread
     * posts it to. On a login success, id 1 with mode 10, it sets m_bConnected to true and then
     * calls onResult(1, 10, code).
     */
    class NetworkCallback implements Runnable {
        final int mOperationMode;
        final int mNetworkCallbackId;
        final String mSourceFullPath;
        public NetworkCallback(int nOperationMode, int networkCallbackId, String SourceFullPath) {
            mOperationMode = nOperationMode;
            mNetworkCallbackId = networkCallbackId;
            mSourceFullPath = SourceFullPath;
        }

        public void run() {
            if (m_oWebEventListener == null) {
                return;
            }
            // Side effects happen only on success: modes 10 and 21 mark the account connected, and
            // mode 12 reports the downloaded path.
            if (mNetworkCallbackId == 1) {
                if ((10 == mOperationMode)
                        || 21 == mOperationMode) {
                    FmWebStorageAccount.m_bConnected = true;
                }

                if (12 == mOperationMode) {
                    m_oWebEventListener.onDownload(mSourceFullPath);
                }
            }
            // The error code is read from static status when the callback runs, not when it was
            // created, so it reflects whatever was last stored there.
            m_oWebEventListener.onResult(mNetworkCallbackId, mOperationMode,
                    FmFileOperatorStatus.getErrorCode());
        }
    }
    /**
     * Each call creates a new Handler bound to the calling thread's Looper, so the caller needs a
     * Looper. All three callbacks share the operation mode and path and differ only in their
     * callback id.
     */
    public WebInfoContainer getWebInfoObj(int nOperationMode, String SourceFullPath) {
        Handler handler = new Handler();
        // callback ids: 1 = success, 2 = fail, 3 = cancel
        return new WebInfoContainer(
                new NetworkCallback(nOperationMode, 1, SourceFullPath),
                new NetworkCallback(nOperationMode, 2, SourceFullPath),
                new NetworkCallback(nOperationMode, 3, SourceFullPath),
                handler
        );
    }

    /**
     * Posting, rather than calling directly, moves the listener's onUpdate onto m_oHandler's
     * thread. The same Runnable is reused, and each post queues one more run.
     */
    public void onUpdate() {
        m_oHandler.post(m_runUpdate);
    }
}
