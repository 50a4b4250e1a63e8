/*
 * Listens for web storage result broadcasts and applies each one to the current account's
 * WebStorageData, then resumes that object's waiting listener. onReceive first logs the request
 * and response codes. It then looks up the WebStorageData using the account in
 * FmWebStorageAccount's static fields, not the service and login id carried by the intent. For
 * each request type it copies payload extras onto that object, sets wsListener.result and calls
 * resumeWebStorageData. Byte progress is forwarded elsewhere instead, and a file list marked as
 * having more entries holds back the resume until its last page arrives.
 */
package com.belvavik.wordexcel.filemanager.webstorage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.filemanager.FmFileProgress;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;
import com.belvavik.wordexcel.filemanager.webstorage.service.WebStorage;

import java.util.ArrayList;

public class WebStorageDataReceiver extends BroadcastReceiver {

	/**
	 * Builds a filter for the two actions that onReceive accepts; WebStorageRegister registers the
	 * receiver with this filter.
	 */
	public IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter(
				"com.belvavik.wordexcel.filemanager.webstorage.FM_FILE_ACTION");
		// a cancel is answered under the action it was sent with
		intentFilter.addAction("com.belvavik.wordexcel.filemanager.webstorage.FM_BASE_ACTION");
		return intentFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		CoLog.d("webstorage debug", "onReceive action : " + action);
		// The action is compared without regard to case, and broadcasts with any other action are
		// ignored.
		if (action.equalsIgnoreCase("com.belvavik.wordexcel.filemanager.webstorage.FM_FILE_ACTION")
				|| action.equalsIgnoreCase("com.belvavik.wordexcel.filemanager.webstorage.FM_BASE_ACTION")) {
			// A missing REQUEST extra yields -1; unless a request constant equals -1, it reaches
			// the default branches below.
			int request = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST",
					-1);
			CoLog.d("webstorage debug", "onReceive serviceTypeFromApk : "
					+ intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", -1)
					+ " loginIdFromApk : "
					+ intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID"));
			// The account key comes from the currently selected account; the intent's SERVICE and
			// LOGINID extras are only logged above.
			int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
			String userId = FmWebStorageAccount.m_strCurrentID;
			CoLog.d("webstorage debug", "onReceive serviceType : " + serviceType
					+ " userId : " + userId);
			// This switch and the response switch below only log, and all handling happens in the
			// dispatch after the lookup; COPY has no case here and is logged as default?.
			switch (request) {
			case WSMessage.Request.UPDATE:
				CoLog.i("webstorage debug", "onReceive UPDATE");
				break;
			case WSMessage.Request.LOGOUT:
				CoLog.i("webstorage debug", "onReceive LOGOUT");
				break;
			case WSMessage.Request.GET_FILE_LIST:
				CoLog.i("webstorage debug", "onReceive GET_FILE_LIST");
				break;
			case WSMessage.Request.CREATE_FOLDER:
				CoLog.i("webstorage debug", "onReceive CREATE_FOLDER");
				break;
			case WSMessage.Request.DELETE:
				CoLog.i("webstorage debug", "onReceive DELETE");
				break;
			case WSMessage.Request.DOWNLOAD:
				CoLog.i("webstorage debug", "onReceive DOWNLOAD");
				break;
			case WSMessage.Request.UPLOAD:
				CoLog.i("webstorage debug", "onReceive UPLOAD");
				break;
			case WSMessage.Request.RENAME:
				CoLog.i("webstorage debug", "onReceive RENAME");
				break;
			case WSMessage.Request.SEARCH:
				CoLog.i("webstorage debug", "onReceive SEARCH");
				break;
			case WSMessage.Request.IS_EMPTY:
				CoLog.i("webstorage debug", "onReceive IS_EMPTY");
				break;
			case WSMessage.Request.GET_PROPERTY:
				CoLog.i("webstorage debug", "onReceive GET_PROPERTY");
				break;
			case WSMessage.Request.IS_ALIVE:
				CoLog.i("webstorage debug", "onReceive IS_ALIVE");
				break;
			case WSMessage.Request.CANCEL_ACTION:
				CoLog.i("webstorage debug", "onReceive CANCEL_ACTION");
				break;
			case WSMessage.Request.GET_FILE_PATH_ID:
				CoLog.i("webstorage debug", "onReceive GET_FILE_PATH_ID");
				break;
			default:
				CoLog.i("webstorage debug", "onReceive default?");
				break;
			}
			
			int responseMsg = intent.getIntExtra(
					"com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", -1);
			CoLog.d("webstorage debuge", "onReceive responseMsg : " + responseMsg);
			switch (responseMsg) {
			case WSMessage.Response.SUCCESS:
				CoLog.i("webstorage debug", "onReceive response SUCCESS");
				break;
			case WSMessage.Response.FAILURE:
				CoLog.i("webstorage debug", "onReceive response FAILURE");
				break;
			case WSMessage.Response.UPLOADING:
				CoLog.i("webstorage debug", "onReceive response UPLOADING");
				break;
			case WSMessage.Response.AUTHORIZATION_EXPIRE:
				CoLog.i("webstorage debug",
						"onReceive response AUTHORIZATION_EXPIRE");
				break;
			case WSMessage.Response.TIMEOUT:
				CoLog.i("webstorage debug", "onReceive response TIMEOUT");
				break;
			case WSMessage.Response.BAD_REQUEST:
				CoLog.i("webstorage debug", "onReceive response BAD_REQUEST");
				break;
			case WSMessage.Response.UPLOAD_LIMIT:
				CoLog.i("webstorage debug", "onReceive response UPLOAD_LIMIT");
				break;
			case WSMessage.Response.METHOD_NOT_ALLOWED:
				CoLog.i("webstorage debug",
						"onReceive response METHOD_NOT_ALLOWED");
				break;
			case WSMessage.Response.UNAUTHORIZED:
				CoLog.i("webstorage debug", "onReceive response UNAUTHORIZED");
				break;
			case WSMessage.Response.NOT_FOUND:
				CoLog.i("webstorage debug", "onReceive response NOT_FOUND");
				break;
			case WSMessage.Response.BYTE_PROGRESS:
				CoLog.i("webstorage debug", "onReceive response BYTE_PROGRESS");
				break;
			default:
				CoLog.i("webstorage debug", "onReceive response unkonwn");
				break;
			}
			// With no WebStorageData for this account, the broadcast is dropped and no listener is
			// resumed.
			WebStorageData webData = WebStorage.getInstance().getData(
					serviceType, userId);
			if (webData == null)
				return;
			try {
				switch (request) {
				case WSMessage.Request.GET_FILE_LIST:
				case WSMessage.Request.SEARCH:
					if (responseMsg == WSMessage.Response.SUCCESS) {
						try {
							// Entries are appended, so pages from several broadcasts collect in
							// one list, which is created only when none exists yet.
							if (webData.fileInfoList == null) {
								webData.fileInfoList = new ArrayList<FileInfoParcel>();
							}
							boolean hasMore = intent.getBooleanExtra(
									"com.belvavik.wordexcel.filemanager.webstorage.HASMORE", false);
							// A null list makes the loop throw, and the catch below then reports
							// FAILURE and resumes the listener.
							ArrayList<FileInfoParcel> list = intent
									.getParcelableArrayListExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST");
							for (FileInfoParcel fileInfoParcel : list) {
								webData.fileInfoList.add(fileInfoParcel);
							}
							// Breaking here skips the resume at the end of this case, so the
							// caller keeps waiting for the final page.
							if (hasMore)
							{
								// more entries follow in a later broadcast
								break;
							}
						} catch (Exception e) {
							webData.wsListener.result = WSMessage.Response.FAILURE;
							webData.wsListener.resumeWebStorageData();
							e.printStackTrace();
							break;
						}
					}
					// Reached on the final page of a SUCCESS, or directly for any other response;
					// the listener gets responseMsg unchanged.
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				case WSMessage.Request.UPLOAD:
				case WSMessage.Request.UPDATE:
					// Upload and update progress goes to the file operator's handler as a message
					// with what 18 and the written size in arg1. The method then returns without
					// setting a result or resuming the listener.
					if (responseMsg == WSMessage.Response.BYTE_PROGRESS) {
						int writeSize = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", 0);
						Handler handler = FmFileOperatorStatus.getHandler();
						if (handler != null) {
							Message msg = Message.obtain();
							msg.what = 18;
							msg.arg1 = writeSize;
							handler.sendMessage(msg);
						}
						return;
					}
					// Only a SUCCESS stores the returned file info; other responses leave
					// uploadFileInfo as it was.
					if (responseMsg == WSMessage.Response.SUCCESS) {
						if (webData != null) {
							webData.uploadFileInfo = intent
									.getParcelableExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO");
						}
					}
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				case WSMessage.Request.DOWNLOAD:
					// Download progress goes to webData.onDownloadProgress and returns before the
					// listener is touched.
					if (responseMsg == WSMessage.Response.BYTE_PROGRESS) {
						int fileSize = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", 0);
						webData.onDownloadProgress(fileSize);
						return;
					} else if (responseMsg == WSMessage.Response.CANCEL) {
					} else {
						// Any response other than BYTE_PROGRESS or CANCEL completes the download;
						// a CANCEL response sets no result and resumes nothing.
						webData.wsListener.result = responseMsg;
						webData.wsListener.resumeWebStorageData();
					}
					break;
				// These requests bring no payload back, so the response code alone becomes the
				// result.
				case WSMessage.Request.CREATE_FOLDER:
				case WSMessage.Request.DELETE:
				case WSMessage.Request.RENAME:
				case WSMessage.Request.IS_EMPTY:
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				// Mirrors UPLOAD, except that a SUCCESS stores the file info in copyFileInfo.
				case WSMessage.Request.COPY:
					if (responseMsg == WSMessage.Response.SUCCESS) {
						if (webData != null) {
							webData.copyFileInfo = intent.getParcelableExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO");
						}
					}
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				case WSMessage.Request.GET_PROPERTY:
					// Counts and size are filled only on SUCCESS and only when a property object
					// already exists. An exception while reading them turns the result into
					// FAILURE, and the resume outside the try runs in both cases.
					try {
						if (responseMsg == WSMessage.Response.SUCCESS && webData.property!=null) {
							webData.property.folderCount = intent.getIntExtra(
									"com.belvavik.wordexcel.filemanager.webstorage.FOLDER_COUNT", 0);
							webData.property.fileCount = intent.getIntExtra(
									"com.belvavik.wordexcel.filemanager.webstorage.FILE_COUNT", 0);
							webData.property.size = intent.getLongExtra(
									"com.belvavik.wordexcel.filemanager.webstorage.SIZE", 0);
						}
						webData.wsListener.result = responseMsg;
					} catch (Exception e) {
						webData.wsListener.result = WSMessage.Response.FAILURE;
					}
					webData.wsListener.resumeWebStorageData();
					break;
				// IS_ALIVE responses set no result and resume no listener.
				case WSMessage.Request.IS_ALIVE:
					break;
				case WSMessage.Request.CANCEL_ACTION:					
					// The teardown runs only when the static cancel flag is set; otherwise this
					// broadcast does nothing. When it runs, the pending operation, the list
					// iterator and the progress display are cleared before the listener is resumed
					// with FAILURE.
					if (WebStorageData.m_bCancel) {
						FmFileOperatorStatus.clearAsyncOperation ();
						FmFileOperatorStatus.DestroyListIterator();
						FmFileProgress.stopProgress();
						webData.wsListener.result = WSMessage.Response.FAILURE;
						webData.wsListener.resumeWebStorageData();
						
					}
					break;				
				default:
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				}
			} catch (Exception e) {
				// Exceptions from the dispatch, such as a null wsListener, are logged with the
				// account key and swallowed, and no listener is resumed from here.
				CoLog.e("webstorage debug", "exception serviceType : " + serviceType
						+ " userId : " + userId);
				if (webData==null)
				{
					CoLog.e("webstorage debug", "exception webData is null");
				}
				else if (webData.wsListener==null)
				{
					CoLog.e("webstorage debug", "exception wsListener is null");
				}
				e.printStackTrace();
			}
			CoLog.d("webstorage debug", "onReceive end");
		}
	}
}
