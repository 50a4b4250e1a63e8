/*
 * Runs each web-storage operation as a blocking request. A method fills an Intent with the account
 * fields and its own extras, then starts the service class that WSActionList names for
 * serviceType. It then parks the calling thread in wsListener.pauseWebStorageData() until
 * resumeWebStorageData() runs. Any status in wsListener.result other than SUCCESS becomes a
 * WebStorageException; list, property, upload and copy data are then read from the public fields
 * fileInfoList, property, uploadFileInfo and copyFileInfo. getIntent must precede startService on
 * every request, because it clears the resume flag so that a reply arriving before the wait is
 * kept. The listener, the resume flag and the single watchdog field are shared, so two overlapping
 * requests on one instance would share one result and one flag.
 */
package com.belvavik.wordexcel.filemanager.webstorage.objects;

import android.content.Context;
import android.content.Intent;

import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageException;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfo;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;
import com.belvavik.wordexcel.filemanager.webstorage.service.SimpleTreeNode;

import java.io.File;
import java.util.ArrayList;

/**
 * Client side of the web-storage service for one account; the setters fill the fields that
 * getIntent copies into every request intent.
 */
public class WebStorageData {

	/**
	 * Watchdog that, after its limit of whole seconds, stores TIMEOUT in wsListener.result and
	 * wakes the waiting request; onTerminate() stops it at its next one-second check.
	 */
	private class WSTimeOutThread extends Thread {
		/**
		 * Seconds slept so far; only this thread touches it.
		 */
		int nTimerCnt = 0;
		/**
		 * Always replaced by the constructor's argument before the thread runs.
		 */
		int MAX_TIMER = 10;
		/**
		 * Written by other threads through onTerminate() and read by the loop, hence volatile so
		 * the stop is seen without a lock.
		 */
		volatile boolean isRun = false;

		/**
		 * Marks the watchdog as running at construction, so an onTerminate() call made before
		 * start() still keeps it from ever firing.
		 */
		public WSTimeOutThread(int nOverTime)
		{
			MAX_TIMER = nOverTime;
			isRun = true;
		}

		/**
		 * Only clears the flag; a thread in the middle of its one-second sleep finishes that sleep
		 * before it sees the change and exits.
		 */
		private void onTerminate()
		{
			isRun = false;
		}

		public void run()
		{
			// The count runs from 0 through MAX_TIMER inclusive before firing, so the limit is
			// MAX_TIMER+1 sleeps: AddTimeOutChecker(60) fires after about 61 seconds, and 50 after
			// about 51.
			while (isRun)
			{
				if (nTimerCnt <= MAX_TIMER)
				{
					try {
						Thread.sleep(1000);	//1 second sleep
					} catch (InterruptedException e) {
						// An interrupt ends the sleep early, but the count still advances by one
						// as if a full second had passed.
						e.printStackTrace();
					}
					nTimerCnt++;
				}
				else
				{
					CoLog.e("webstorage debug", "WebStorageData timeout!");
					// report a timeout and wake the waiting request, unless its reply has stopped this watchdog meanwhile
					synchronized (wsListener) {
						if (isRun) {
							// This runs under the listener's own monitor, the same lock
							// resumeWebStorageData() takes, so the isRun check and the TIMEOUT
							// write cannot interleave with the resume that a real reply triggers.
							wsListener.result = WSMessage.Response.TIMEOUT;
							wsListener.resumeWebStorageData();
						}
					}

					nTimerCnt = 0;
					break;
				}
			}
			// Leaves isRun false after a timeout as well, so a later onTerminate() on this
			// instance changes nothing.
			onTerminate();
		}
	}

	/**
	 * Each call builds and starts a fresh thread, because a Java Thread can be started only once;
	 * the listener's onTerminate() calls then act on this newest watchdog.
	 */
	private void AddTimeOutChecker(int nOverTime)
	{
		// The field starts non-null, so this branch is the one normally taken.
		if(wsTimeOutThread!=null)
		{
			wsTimeOutThread = new WSTimeOutThread(nOverTime);
			wsTimeOutThread.start();
		}
		else
		{
			// A null field stays null here, so once it is null no watchdog is armed again.
			wsTimeOutThread = null;
		}
	}

	public static final String TEMP_PATH = "/sdcard/.temp/";

	public String tag = "WebStorageData";
	/**
	 * Index into WebStorageAPI's WSActionList and WSUseOauth lists; it stays -1 until setUserInfo
	 * or login sets it.
	 */
	public int serviceType = -1;
	/**
	 * Copied into every request intent by getIntent; the request logs print *** in place of the
	 * tokens.
	 */
	public String userId = null;
	public String authToken1 = null;
	public String authToken2 = null;
	/**
	 * Class name of the service; getIntent overwrites it from WSActionList on every request, and
	 * cancelAction reuses it.
	 */
	public String action = null;
	/**
	 * Entries of the latest list or search reply; getFileList and search clear it before sending
	 * and convert it into items after a SUCCESS reply.
	 */
	public ArrayList<FileInfoParcel> fileInfoList;
	/**
	 * Holds the reply values of getProperty, which copies them into the caller's object after
	 * SUCCESS.
	 */
	public WebFileProperty property = new WebFileProperty();
	/**
	 * The single object on which every request waits and which both the watchdog and the reply
	 * resume.
	 */
	public WebStorageListener wsListener = new WebStorageListener();

	/**
	 * Target of onDownloadProgress(); while it is null, progress sizes are dropped.
	 */
	private DownloadProgressListener mDownloadProgressListener;
	// upload File Info;
	public FileInfoParcel uploadFileInfo;

	//copy File Info;
	public FileInfoParcel copyFileInfo;
	//cancel flag;
	public static boolean m_bCancel = false;

	/**
	 * Set by setApiKey as [key, secret] and sent with every intent; it is null until then.
	 */
	public ArrayList<String> dropboxKey;
	public String version = null;

	/**
	 * Starts as a watchdog that is never started, so the listener's onTerminate() calls, made on
	 * every resume even for requests that arm no watchdog, have an object to act on, and
	 * AddTimeOutChecker takes its arming branch.
	 */
	private WSTimeOutThread wsTimeOutThread = new WSTimeOutThread(0);

	/**
	 * Assigns a fresh WebFileProperty again after the field initializer, so each instance starts
	 * with its own empty property.
	 */
	public WebStorageData() {
		property = new WebFileProperty();
	}

	/**
	 * Must run before getIntent, which reads serviceType to pick the service class and userId for
	 * the LOGINID extra.
	 */
	public void setUserInfo(int serviceType, String userId) {
		this.serviceType = serviceType;
		this.userId = userId;
	}

	/**
	 * Only stored; the tokens take effect on the next request that getIntent builds.
	 */
	public void setAuthToken(String authToken1, String authToken2) {
		this.authToken1 = authToken1;
		this.authToken2 = authToken2;
	}

	/**
	 * The value set here lasts only until the next getIntent, which derives action from
	 * serviceType again.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
		mDownloadProgressListener = downloadProgressListener;
	}

	/**
	 * Builds the part common to every request and resets the listener's resume flag; callers add
	 * the REQUEST extra and their arguments, then call startService and pauseWebStorageData in
	 * that order.
	 */
	private Intent getIntent(Context ctx, int requestType) {
		Intent intent = null;
		// Resets before the request is sent, so a resume left over from the previous request
		// cannot end this one's wait, while a reply that arrives before pauseWebStorageData() is
		// still kept.
		wsListener.startRequest();
		// The service class is chosen by list position, so serviceType 2 takes
		// WSActionList.get(2), and that name also becomes the explicit class of the intent.
		action = WebStorageAPI.getInstance().WSActionList.get(serviceType);
		CoLog.e("webstorage debug", "WebStorageData getIntent action " + action);
		try {
			intent = new Intent(ctx, Class.forName(action));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE",
				ctx.getApplicationContext().getPackageName());

		String actions = null;
		// 0: init, 1: account, 2: file, 3: sync
		switch (requestType) {
		case WSDefine.Action.TYPE_INIT:
			actions = "com.belvavik.wordexcel.filemanager.webstorage.FM_INIT_ACTION";
			break;
		case WSDefine.Action.TYPE_ACCOUNT:
			actions = "com.belvavik.wordexcel.filemanager.webstorage.FM_ACCOUNT_ACTION";
			break;
		case WSDefine.Action.TYPE_FILE:
			actions = "com.belvavik.wordexcel.filemanager.webstorage.FM_FILE_ACTION";
			break;
		case WSDefine.Action.TYPE_SYNC:
			actions = "com.belvavik.wordexcel.filemanager.webstorage.FM_SYNC_ACTION";
			break;
		// Any other requestType leaves the FM_ACTION extra null.
		default:
			break;
		}

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION", actions);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", serviceType);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", userId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1", authToken1);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2", authToken2);
		// Null until setApiKey has been called.
		intent.putStringArrayListExtra("com.belvavik.wordexcel.filemanager.webstorage.DROPBOX_KEY", dropboxKey);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.VERSION", version);

		return intent;
	}

	/**
	 * Sends a LOGIN request and returns normally only on a SUCCESS reply; the password travels
	 * only in the intent extra and is masked in the log.
	 */
	public void login(Context ctx, String userId, String password, int serviceType) throws WebStorageException {
		// m_bCancel is static, so clearing it here also clears a cancel set through any other
		// instance.
		m_bCancel = false;
		// Overwrites this instance's account, so later requests on this instance use this login's
		// service and user.
		setUserInfo(serviceType, userId);
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_ACCOUNT);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.LOGIN);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PASSWORD", password);
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData login send intent");
		CoLog.i("webstorage debug", "serviceType : " + serviceType + " / this.serviceType : " + this.serviceType);
		CoLog.i("webstorage debug", "userId :  " + userId + "/ this.userId : " + this.userId);
		CoLog.i("webstorage debug", "password : ***");
		try {
			// Only services whose WSUseOauth entry is false get the 60-second watchdog; an OAuth
			// login waits until a resume comes, with no time limit.
			if(!WebStorageAPI.getInstance().WSUseOauth.get(serviceType))
				AddTimeOutChecker(60);	// 60 sec time out
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData login wsListener.result : " + wsListener.result);
			// TIMEOUT, FAILURE and every other non-SUCCESS code all end in the same exception,
			// whose message is Integer.toString of the code.
			if (wsListener.result == WSMessage.Response.TIMEOUT)
				throw new WebStorageException(Integer.toString(WSMessage.Response.TIMEOUT));
			if (wsListener.result == WSMessage.Response.FAILURE)
				throw new WebStorageException(Integer.toString(wsListener.result));
			if (wsListener.result != WSMessage.Response.SUCCESS)
				throw new WebStorageException(Integer.toString(wsListener.result));
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		}

	}

	/**
	 * Same flow as login, with a LOGOUT request, except that m_bCancel is left as it is.
	 */
	public void logout(Context ctx, String userId, String password, int serviceType) throws WebStorageException {

		setUserInfo(serviceType, userId);
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_ACCOUNT);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.LOGOUT);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PASSWORD", password);
		ctx.startService(intent);
		try {
			// Arms the watchdog after startService; a reply that comes first still ends the wait
			// because the resume flag is already set, and pauseWebStorageData() then stops the
			// late watchdog.
			if(!WebStorageAPI.getInstance().WSUseOauth.get(serviceType))
				AddTimeOutChecker(60);
			wsListener.pauseWebStorageData();
			if (wsListener.result == WSMessage.Response.TIMEOUT)
				throw new WebStorageException(Integer.toString(WSMessage.Response.TIMEOUT));
			if (wsListener.result == WSMessage.Response.FAILURE)
				throw new WebStorageException(Integer.toString(wsListener.result));
			if (wsListener.result != WSMessage.Response.SUCCESS)
				throw new WebStorageException(Integer.toString(wsListener.result));
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		}
	}

	/*
	 * @ Param fileId and path are the folder
	 * @ Param fileList is file list of relative path;
	 */
	public void getFileList(Context ctx, String fileId, String path, ArrayList<FmFileItem> fileList)
			throws WebStorageException {
		m_bCancel = false;
		// A null, empty or "/" path means the root: the request goes out with PATH "/" and FILEID
		// null, and the resulting items get an empty parent id.
		if (isRootPath(path)) {
			path = getRootPath();
			fileId = getRootId();
		}

		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.GET_FILE_LIST);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", fileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", path);

		// Cleared before sending so that entries from an earlier request are not turned into
		// items for this folder, and none of this one's are lost.
		if(fileInfoList!=null)
			fileInfoList.clear();
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData getFileList send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", " fileId : " + fileId);
		CoLog.i("webstorage debug", " path : " + path);
		// Always armed here, after startService; with MAX_TIMER at 50, the waiter gets TIMEOUT
		// after about 51 seconds without a reply.
		AddTimeOutChecker(50);
		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData getFileList wsListener.result : " + wsListener.result);
			// UNAUTHORIZED is tested on its own, but like every non-SUCCESS code it ends in an
			// exception whose message is the code.
			if (wsListener.result == WSMessage.Response.UNAUTHORIZED)
				throw new WebStorageException(Integer.toString(WSMessage.Response.UNAUTHORIZED));
			if (wsListener.result == WSMessage.Response.TIMEOUT)
				throw new WebStorageException(Integer.toString(WSMessage.Response.TIMEOUT));
			if (wsListener.result == WSMessage.Response.FAILURE)
				throw new WebStorageException(Integer.toString(wsListener.result));
			if (wsListener.result != WSMessage.Response.SUCCESS)
				throw new WebStorageException(Integer.toString(wsListener.result));
			// Recomputes the service index from the action name, case-insensitively, and falls
			// back to WS_LOCAL when nothing matches. Because getIntent took action from
			// WSActionList, this equals the field serviceType unless the same name sits earlier in
			// the list. The local variable shadows the field.
			int serviceType = WSDefine.ServiceType.WS_LOCAL;
			for (int j = 0; j < WebStorageAPI.getInstance().WSActionList.size(); j++) {
				if (action.equalsIgnoreCase(WebStorageAPI.getInstance().WSActionList.get(j))) {
					serviceType = j;
					break;
				}
			}
			// Iterates a shallow copy, so changes made to fileInfoList after this point do not
			// affect the loop; a null fileInfoList throws NullPointerException here, which the
			// catch below rethrows as WebStorageException.
			ArrayList<FileInfoParcel> list = (ArrayList<FileInfoParcel>) fileInfoList.clone();
			
			CoLog.i("webstorage debug", " get list file");
			for (FileInfoParcel fileInfoParcel : list) {
				FileInfo fileInfo = fileInfoParcel.getFileInfo();
				FmFileItem item = new FmFileItem();
				item.m_strFileId = fileInfo.id;
				item.m_bIsFolder = fileInfo.isFolder;
				item.mStorageType = FmStorageType.WEBSTORAGE;
				item.m_strPath = fileInfo.parentPath;
				item.m_nSize = fileInfo.size;
				item.serviceType = serviceType;
				item.m_nUpdateTime = fileInfo.updateTime;
				// Folders keep the raw name. Files pass the name and
				// WebStorageAPI.cutFileName(name) to setName and get a full path: parentPath
				// "/docs" and name "a.docx" give "/docs/a.docx".
				if (item.m_bIsFolder) {
					item.m_strName = fileInfo.name;
				} else {
					item.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
					item.m_strFullPath = fileInfo.parentPath + '/' + fileInfo.name;
				}
				// The parent id is the requested folder id, or "" when that id is null or empty,
				// as it is for the root.
				if (null != fileId && fileId.length() != 0) {
					item.m_strParentFileId = fileId;
				} else {
					item.m_strParentFileId = "";
				}

				// contentSrc is never left null here: a missing or empty source becomes "".
				if (fileInfo.contentSrc != null && fileInfo.contentSrc.length() != 0) {
					item.contentSrc = fileInfo.contentSrc;
				} else {
					item.contentSrc = "";
				}
				// The extension type is computed from getFullFileName() after setName has run, so
				// this step has to stay after the naming branch.
				item.m_nExtType = FmFileUtil.getExtType(item.getFullFileName());
				item.setExtType(item.m_strExt);
				CoLog.i("webstorage debug", "fileInfo : " + fileInfo.name + " / " + fileInfo.exportFormat);
				CoLog.i("webstorage debug", "file : " + item.m_strName + " / " + item.m_strExt + " / ");
				// Items are appended and fileList is not cleared, so the caller's earlier entries
				// stay in it.
				fileList.add(item);
			}

		} catch (InterruptedException e) {
			CoLog.e("webstorage debug", " get list InterruptedException");
			throw new WebStorageException(e);
		} catch (NullPointerException e) {

			CoLog.e("webstorage debug", " get list NullPointerException");
			throw new WebStorageException(e);
		}
		CoLog.d("webstorage debug", " get list end");
	}

	/**
	 * Asks the service to fetch targetItem into the local filepath and returns on SUCCESS; no
	 * watchdog is armed, so the wait lasts until a resume comes.
	 */
	public void downloadFile(Context ctx, FmFileItem targetItem, String filepath) throws WebStorageException {
		m_bCancel = false;
		// Unlike uploadFile, the item's path is sent as it is, without root normalization.
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.DOWNLOAD);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", targetItem.m_strFileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", targetItem.getAbsolutePath());
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH", filepath);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.CONTENT_SOURCE", targetItem.contentSrc);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.EXT", targetItem.m_strExt);
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData downloadFile send intent ");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "PATH : " + targetItem.getAbsolutePath());
		CoLog.i("webstorage debug", "newFilePath : " + filepath);
		CoLog.i("webstorage debug", "contentSrc : " + targetItem.contentSrc);
		CoLog.i("webstorage debug", "Ext : " + targetItem.m_strExt);

		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData downloadFile wsListener.result : " + wsListener.result);
			// FAILURE and every other non-SUCCESS code throw in the same way, with the code as the
			// message.
			if (wsListener.result == WSMessage.Response.FAILURE) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
		} catch (InterruptedException e) {
			CoLog.e("webstorage debug", "WebStorageData downloadFile occur exception");
			throw new WebStorageException(e);
		}
	}

	/**
	 * Sends the local file at filepath for the folder targetItem and normalizes a root folder as
	 * getFileList does. On SUCCESS it publishes WebStorageAPI.uploadFileItem when uploadFileInfo
	 * holds file info.
	 */
	public void uploadFile(Context ctx, FmFileItem targetItem, String filepath) throws WebStorageException {
		m_bCancel = false;
		String path = targetItem.getAbsolutePath();
		String fileId = targetItem.m_strFileId;
		if (isRootPath(path)) {
			path = getRootPath();
			fileId = getRootId();
		}
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.UPLOAD);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", fileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", path);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH", filepath);
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData uploadFile send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "FileId : " + fileId);
		CoLog.i("webstorage debug", "path : " + path);
		CoLog.i("webstorage debug", "filepath : " + filepath);

		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData uploadFile wsListener.result : " + wsListener.result);
			// FAILURE, BAD_REQUEST and UPLOAD_LIMIT are listed apart, yet every non-SUCCESS code
			// reaches the same kind of throw, with the code as the message.
			if (wsListener.result == WSMessage.Response.FAILURE
					|| wsListener.result == WSMessage.Response.BAD_REQUEST
					|| wsListener.result == WSMessage.Response.UPLOAD_LIMIT) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			// The parent id used is targetItem.m_strFileId, not the null root id sent in the
			// request, and it becomes "" when that id is null or empty.
			if (uploadFileInfo != null && uploadFileInfo.getFileInfo() != null)
				setUploadFileItem(uploadFileInfo.getFileInfo(), targetItem.m_strFileId);
		} catch (InterruptedException e) {
			CoLog.e("webstorage debug", "WebStorageData uploadFile occur exception ");
			throw new WebStorageException(e);
		}
	}

	/**
	 * Sends an UPDATE request: FILEID is updateItem's id, TARGETID is targetItem's id, and
	 * FILE_PATH is updateItem's local path. A root target path becomes "/", but unlike uploadFile
	 * the ids are not replaced.
	 */
	public void updateFile(Context ctx, FmFileItem targetItem, FmFileItem updateItem) throws WebStorageException {
		m_bCancel = false;
		String path = targetItem.getAbsolutePath();
		String fileId = updateItem.m_strFileId;
		if (isRootPath(path)) {
			path = getRootPath();
		}
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.UPDATE);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", fileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID", targetItem.m_strFileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", path);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH", updateItem.getAbsolutePath());
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData uploadFile send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "FileId : " + fileId);
		CoLog.i("webstorage debug", "path : " + path);
		CoLog.i("webstorage debug", "filepath : " + updateItem.getAbsolutePath());

		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData uploadFile wsListener.result : " + wsListener.result);
			if (wsListener.result == WSMessage.Response.FAILURE
					|| wsListener.result == WSMessage.Response.BAD_REQUEST
					|| wsListener.result == WSMessage.Response.UPLOAD_LIMIT) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			// On SUCCESS the reply is published through the same WebStorageAPI.uploadFileItem as
			// in uploadFile, with targetItem's id as the parent.
			if (uploadFileInfo != null && uploadFileInfo.getFileInfo() != null)
				setUploadFileItem(uploadFileInfo.getFileInfo(), targetItem.m_strFileId);
		} catch (InterruptedException e) {
			CoLog.e("webstorage debug", "WebStorageData uploadFile occur exception ");
			throw new WebStorageException(e);
		}
		
	}
	
	/**
	 * Sends CREATE_FOLDER with newName as PATH2; a root parent goes out as "/" with a null id.
	 */
	public void createFolder(Context ctx, String parentId, String parent, String newName) throws WebStorageException {
		m_bCancel = false;
		if (isRootPath(parent)) {
			parent = getRootPath();
			parentId = getRootId();
		}
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.CREATE_FOLDER);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", parentId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", parent);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2", newName);

		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData createFolder send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "FileId : " + parentId);
		CoLog.i("webstorage debug", "targetPath : " + parent);
		CoLog.i("webstorage debug", "newFolderPath : " + newName);

		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData createFolder wsListener.result : " + wsListener.result);
			if (wsListener.result == WSMessage.Response.FAILURE) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		}
	}

	/**
	 * Sends DELETE with the id, path and folder flag unchanged, without root normalization and
	 * without a watchdog.
	 */
	public void delete(Context ctx, String deleteFileId, String deletePath, boolean isFolder)
			throws WebStorageException {
		m_bCancel = false;
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.DELETE);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", deleteFileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", deletePath);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", isFolder);

		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData delete send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "FileId : " + deleteFileId);
		CoLog.i("webstorage debug", "deletePath : " + deletePath);
		CoLog.i("webstorage debug", "isFolder : " + isFolder);

		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData delete wsListener.result : " + wsListener.result);
			if (wsListener.result == WSMessage.Response.FAILURE) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		}
	}

	/**
	 * Sends RENAME with the current path as PATH and newName as PATH2, and returns only on
	 * SUCCESS.
	 */
	public void rename(Context ctx, String targetFileId, String visiblePath, String newName, boolean isFolder)
			throws WebStorageException {
		m_bCancel = false;
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.RENAME);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", targetFileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", visiblePath);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2", newName);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", isFolder);
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData rename send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "FileId : " + targetFileId);
		CoLog.i("webstorage debug", "targetPath : " + visiblePath);
		CoLog.i("webstorage debug", "renamePath : " + newName);
		CoLog.i("webstorage debug", "isFolder : " + isFolder);

		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData rename wsListener.result : " + wsListener.result);
			if (wsListener.result == WSMessage.Response.FAILURE) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		}
	}

	/**
	 * Returns nothing, so the answer is only whether the call returns normally on SUCCESS or
	 * throws on any other code; it does not reset m_bCancel.
	 */
	public void isEmpty(Context ctx, String fileId, String path) throws WebStorageException {
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.IS_EMPTY);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", fileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", path);
		
		// start service
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData isEmpty send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "FileId : " + fileId);
		CoLog.i("webstorage debug", "path : " + path);

		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData isEmpty wsListener.result : " + wsListener.result);
			if (wsListener.result == WSMessage.Response.FAILURE) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		}
	}

	/**
	 * Sends SEARCH for inputKeyword under virtualPath and appends the matches to fileList; no
	 * watchdog is armed.
	 */
	public void search(Context ctx, String inputKeyword, String virtualPath, ArrayList<FmFileItem> fileList)
			throws WebStorageException {
		m_bCancel = false;
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.SEARCH);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SEARCH_TEXT", inputKeyword);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", virtualPath);
		// the results of an earlier request are not part of this one
		if (fileInfoList != null)
			fileInfoList.clear();
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData search send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "keyword : " + inputKeyword);
		CoLog.i("webstorage debug", "path : " + virtualPath);

		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData search wsListener.result : " + wsListener.result);
			if (wsListener.result == WSMessage.Response.UNAUTHORIZED)
				throw new WebStorageException(Integer.toString(WSMessage.Response.UNAUTHORIZED));
			if (wsListener.result == WSMessage.Response.TIMEOUT)
				throw new WebStorageException(Integer.toString(WSMessage.Response.TIMEOUT));
			if (wsListener.result == WSMessage.Response.FAILURE)
				throw new WebStorageException(Integer.toString(wsListener.result));
			if (wsListener.result != WSMessage.Response.SUCCESS)
				throw new WebStorageException(Integer.toString(wsListener.result));
			// Same case-insensitive action-name lookup as in getFileList, with WS_LOCAL as the
			// fallback.
			int serviceType = WSDefine.ServiceType.WS_LOCAL;
			for (int j = 0; j < WebStorageAPI.getInstance().WSActionList.size(); j++) {
				if (action.equalsIgnoreCase(WebStorageAPI.getInstance().WSActionList.get(j))) {
					serviceType = j;
					break;
				}
			}
			// Unlike getFileList, this walks fileInfoList itself rather than a copy and takes
			// contentSrc as received, possibly null; it sets no parent id or extension type.
			for (FileInfoParcel fileInfoParcel : fileInfoList) {
				FileInfo fileInfo = fileInfoParcel.getFileInfo();
				FmFileItem item = new FmFileItem();
				item.m_strFileId = fileInfo.id;
				item.m_bIsFolder = fileInfo.isFolder;
				item.mStorageType = FmStorageType.WEBSTORAGE;
				item.m_strPath = fileInfo.parentPath;
				item.m_nSize = fileInfo.size;
				item.serviceType = serviceType;
				item.m_nUpdateTime = fileInfo.updateTime;
				item.contentSrc = fileInfo.contentSrc;
				if (item.m_bIsFolder) {
					item.m_strName = fileInfo.name;
				} else {
					item.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
					item.m_strFullPath = fileInfo.parentPath + '/' + fileInfo.name;
				}

				CoLog.i("webstorage debug", "add fileInfo : " + fileInfo.name + " / " + fileInfo.exportFormat);
				CoLog.i("webstorage debug", "add file : " + item.m_strName + " / " + item.m_strExt + " / ");
				fileList.add(item);
			}
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		} catch (NullPointerException e) {
			throw new WebStorageException(e);
		}
	}

	/**
	 * After a SUCCESS reply, copies folderCount, fileCount and size from this.property into the
	 * caller's object; no other fields are copied.
	 */
	public void getProperty(Context ctx, String fileId, String path, WebFileProperty property)
			throws WebStorageException {
		m_bCancel = false;
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);

		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.GET_PROPERTY);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", fileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", path);
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData getProperty send intent");
		CoLog.i("webstorage debug", "packageName : " + ctx.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : ***");
		CoLog.i("webstorage debug", "authToken2 : ***");
		CoLog.i("webstorage debug", "fileId : " + fileId);
		CoLog.i("webstorage debug", "targetPath : " + path);
		try {
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData getProperty wsListener.result : " + wsListener.result);
			// FAILURE throws an exception with no message, while other codes carry the code as
			// text.
			if (wsListener.result == WSMessage.Response.FAILURE)
				throw new WebStorageException();
			if (wsListener.result != WSMessage.Response.SUCCESS)
				throw new WebStorageException(Integer.toString(wsListener.result));

			// If the caller passes this.property itself, these copies change nothing.
			property.folderCount = this.property.folderCount;
			property.fileCount = this.property.fileCount;
			property.size = this.property.size;

			CoLog.i("webstorage debug", "property folderCount : " + property.folderCount + " fileCount : "
					+ property.fileCount + " size : " + property.size);
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		} catch (NullPointerException e) {
			throw new WebStorageException(e);
		}
	}

	/**
	 * Sends CANCEL_ACTION with FM_BASE_ACTION to the service class from the last getIntent and
	 * returns at once. It bypasses getIntent, so the resume flag and the account extras are left
	 * untouched.
	 */
	public void cancelAction(Context ctx) throws WebStorageException {
		// Set before sending; being static, it is seen through every instance, and most requests
		// clear it again when they start.
		m_bCancel = true;
		Intent intent = null;
		try {
			intent = new Intent(ctx, Class.forName(action));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE",
				ctx.getApplicationContext().getPackageName());
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION",
				"com.belvavik.wordexcel.filemanager.webstorage.FM_BASE_ACTION");
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.CANCEL_ACTION);
		ctx.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData cancelAction send intent cancel");

	}

	/**
	 * Sends COPY with fileId and path, target as TARGETID, copyName as PATH2, and the size. On
	 * SUCCESS it publishes WebStorageAPI.copyFileItem from copyFileInfo, with target as the parent
	 * id.
	 */
	public void copy(Context ctx, String fileId, String path, long size, String target, String copyName)
			throws WebStorageException {
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.COPY);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", fileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", path);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID", target);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2", copyName);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", size);
		ctx.startService(intent);

		try {
			wsListener.pauseWebStorageData();
			// Codes other than FAILURE and SUCCESS throw with the code as the message; FAILURE
			// throws with no message.
			if (wsListener.result != WSMessage.Response.FAILURE && wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result == WSMessage.Response.FAILURE)
				throw new WebStorageException();

			if (copyFileInfo != null && copyFileInfo.getFileInfo() != null)
				setCopyFileItem(copyFileInfo.getFileInfo(), target);
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		}
	}

	/**
	 * Sends MOVE with fileId and path as FILEID and PATH, srcId and srcPath as TARGETID and PATH2,
	 * and move_check as ISFOLDER. Results are handled as in copy, but nothing is published.
	 */
	public void move(Context ctx, String fileId, String path, String srcId, String srcPath, boolean move_check)
			throws WebStorageException {
		Intent intent = getIntent(ctx, WSDefine.Action.TYPE_FILE);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.MOVE);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID", fileId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH", path);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID", srcId);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2", srcPath);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", move_check);
		ctx.startService(intent);
		try {
			wsListener.pauseWebStorageData();
			if (wsListener.result != WSMessage.Response.FAILURE && wsListener.result != WSMessage.Response.SUCCESS) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			if (wsListener.result == WSMessage.Response.FAILURE)
				throw new WebStorageException();
		} catch (InterruptedException e) {
			throw new WebStorageException(e);
		}
	}

	/**
	 * True for null, "" and "/", the three forms that the callers treat as the root folder.
	 */
	private boolean isRootPath(String path) {
		if (path == null) {
			return true;
		}
		if (path.length() == 0) {
			return true;
		}
		if (path.equals(getRootPath())) {
			return true;
		}
		return false;
	}

	/**
	 * Root requests therefore always carry a null FILEID extra.
	 */
	private String getRootId() {
		return null;
	}

	private String getRootPath() {
		return "/";
	}

	/**
	 * Returns null in this class; no tree is built.
	 */
	public SimpleTreeNode getEntryTree() {
		return null;
	}

	/**
	 * Does nothing in this class.
	 */
	public void refreshEntryTree() throws WebStorageException {

	}

	/**
	 * Returns null without sending any request.
	 */
	public String downloadFile(SimpleTreeNode fileNode, String filePath) throws WebStorageException {
		return null;
	}

	/**
	 * Returns 0 without sending any request.
	 */
	public int uploadFile(SimpleTreeNode parentFolder, File file) throws WebStorageException {
		return 0;
	}

	/**
	 * Returns null whatever the argument.
	 */
	public String encodeTitle(String fileName) {
		return null;
	}

	/**
	 * Returns null whatever the argument.
	 */
	public String decodeTitle(String fileName) {
		return null;
	}

	/**
	 * Replaces the static WebStorageAPI.uploadFileItem with a fresh item built from the reply,
	 * taking the field serviceType and userId as the service and account id.
	 */
	private void setUploadFileItem(FileInfo fileInfo, String parentId) {
		WebStorageAPI.uploadFileItem = new FmFileItem();
		WebStorageAPI.uploadFileItem.m_strAccountId = userId;
		WebStorageAPI.uploadFileItem.m_strFileId = fileInfo.id;
		if (null != parentId && parentId.length() != 0) {
			WebStorageAPI.uploadFileItem.m_strParentFileId = parentId;
		} else {
			WebStorageAPI.uploadFileItem.m_strParentFileId = "";
		}
		WebStorageAPI.uploadFileItem.m_bIsFolder = fileInfo.isFolder;
		WebStorageAPI.uploadFileItem.mStorageType = FmStorageType.WEBSTORAGE;
		WebStorageAPI.uploadFileItem.m_nSize = fileInfo.size;
		WebStorageAPI.uploadFileItem.serviceType = serviceType;
		WebStorageAPI.uploadFileItem.m_nUpdateTime = fileInfo.updateTime;
		WebStorageAPI.uploadFileItem.contentSrc = fileInfo.contentSrc;
		WebStorageAPI.uploadFileItem.m_strPath = fileInfo.parentPath;
		// Name and extension are first split with cutExtension and cutFileName. A folder then gets
		// its full name back but keeps that m_strExt, while a file goes through setName with the
		// full name.
		WebStorageAPI.uploadFileItem.m_strName = WebStorageAPI.cutExtension(fileInfo.name);
		WebStorageAPI.uploadFileItem.m_strExt = WebStorageAPI.cutFileName(fileInfo.name);
		if (WebStorageAPI.uploadFileItem.m_bIsFolder) {
			WebStorageAPI.uploadFileItem.m_strName = fileInfo.name;
		} else {
			WebStorageAPI.uploadFileItem.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
			WebStorageAPI.uploadFileItem.m_strFullPath = fileInfo.parentPath + '/' + fileInfo.name;
		}
	}

	/**
	 * Same construction as setUploadFileItem, but it stores the item into
	 * WebStorageAPI.copyFileItem.
	 */
	private void setCopyFileItem(FileInfo fileInfo, String parentId) {
		WebStorageAPI.copyFileItem = new FmFileItem();
		WebStorageAPI.copyFileItem.m_strAccountId = userId;
		WebStorageAPI.copyFileItem.m_strFileId = fileInfo.id;
		if (null != parentId && parentId.length() != 0) {
			WebStorageAPI.copyFileItem.m_strParentFileId = parentId;
		} else {
			WebStorageAPI.copyFileItem.m_strParentFileId = "";
		}
		WebStorageAPI.copyFileItem.m_bIsFolder = fileInfo.isFolder;
		WebStorageAPI.copyFileItem.mStorageType = FmStorageType.WEBSTORAGE;
		WebStorageAPI.copyFileItem.m_nSize = fileInfo.size;
		WebStorageAPI.copyFileItem.serviceType = serviceType;
		WebStorageAPI.copyFileItem.m_nUpdateTime = fileInfo.updateTime;
		WebStorageAPI.copyFileItem.contentSrc = fileInfo.contentSrc;
		WebStorageAPI.copyFileItem.m_strPath = fileInfo.parentPath;
		WebStorageAPI.copyFileItem.m_strName = WebStorageAPI.cutExtension(fileInfo.name);
		WebStorageAPI.copyFileItem.m_strExt = WebStorageAPI.cutFileName(fileInfo.name);
		if (WebStorageAPI.copyFileItem.m_bIsFolder) {
			WebStorageAPI.copyFileItem.m_strName = fileInfo.name;
		} else {
			WebStorageAPI.copyFileItem.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
			WebStorageAPI.copyFileItem.m_strFullPath = fileInfo.parentPath + '/' + fileInfo.name;
		}
	}

	public void setVersion(String v) {
		this.version = v;
	}

	/**
	 * Replaces the list with exactly two entries, key and then secret, which getIntent sends as
	 * the DROPBOX_KEY extra.
	 */
	public void setApiKey(String key, String secret) {
		dropboxKey = new ArrayList<String>();
		dropboxKey.add(key);
		dropboxKey.add(secret);
	}

	/**
	 * Holds the reply status and the resume handshake; each of its methods locks this object, the
	 * same lock the watchdog takes before writing TIMEOUT.
	 */
	public class WebStorageListener extends Thread {
		/**
		 * Starts as FAILURE, and startRequest does not reset it between requests.
		 */
		public int result = WSMessage.Response.FAILURE;

		/** A resume came since the request was sent: a reply that comes before the wait is kept. */
		private boolean resumed = false;

		/**
		 * Called by getIntent for each request before startService; without it, a resume left over
		 * from the previous request would end the next wait at once.
		 */
		synchronized void startRequest() {
			resumed = false;
		}

		/**
		 * Blocks the caller in wait() on this listener's monitor until resumeWebStorageData() is
		 * called (or was, since the request was sent), then the caller reads result. A request with
		 * no watchdog armed has no time limit here.
		 */
		public synchronized void pauseWebStorageData() throws InterruptedException {
			// Written as a loop rather than a single wait, so a spurious wakeup cannot end the
			// wait before resumeWebStorageData() has run; if the resume has already happened, no
			// wait occurs at all.
			while (!resumed)
				wait();
			// The resume is consumed here, so the next wait needs a new one.
			resumed = false;
			// a reply that came before the watchdog was armed did not stop it
			wsTimeOutThread.onTerminate();
		}

		/**
		 * Stops the current watchdog and records the resume even when nobody is waiting yet; the
		 * watchdog calls it after storing TIMEOUT.
		 */
		public synchronized void resumeWebStorageData() {
			wsTimeOutThread.onTerminate();
			resumed = true;
			// Wakes a single waiter, which suffices while one request at a time waits on this
			// listener.
			notify();
		}
	}

	/**
	 * Callback for download progress sizes, registered through setDownloadProgressListener.
	 */
	public interface DownloadProgressListener {
		public void onDownloadProgress(long downloadedDataSize);
	}

	/**
	 * Forwards the size to the registered listener, and does nothing when none is set.
	 */
	public void onDownloadProgress(long downloadedDataSize) {
		if (mDownloadProgressListener != null) {
			mDownloadProgressListener.onDownloadProgress(downloadedDataSize);
		}
	}
}
