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
import com.belvavik.wordexcel.filemanager.webstorage.service.WebStorage;

import java.util.ArrayList;

public class WebStorageDataReceiver extends BroadcastReceiver {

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
		if (action.equalsIgnoreCase("com.belvavik.wordexcel.filemanager.webstorage.FM_FILE_ACTION")
				|| action.equalsIgnoreCase("com.belvavik.wordexcel.filemanager.webstorage.FM_BASE_ACTION")) {
			int request = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST",
					-1);
			CoLog.d("webstorage debug", "onReceive serviceTypeFromApk : "
					+ intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", -1)
					+ " loginIdFromApk : "
					+ intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID"));
			int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
			String userId = FmWebStorageAccount.m_strCurrentID;
			CoLog.d("webstorage debug", "onReceive serviceType : " + serviceType
					+ " userId : " + userId);
			switch (request) {
			case 1016:
				CoLog.i("webstorage debug", "onReceive UPDATE");
				break;
			case 1001:
				CoLog.i("webstorage debug", "onReceive LOGOUT");
				break;
			case 1002:
				CoLog.i("webstorage debug", "onReceive GET_FILE_LIST");
				break;
			case 1003:
				CoLog.i("webstorage debug", "onReceive CREATE_FOLDER");
				break;
			case 1004:
				CoLog.i("webstorage debug", "onReceive DELETE");
				break;
			case 1005:
				CoLog.i("webstorage debug", "onReceive DOWNLOAD");
				break;
			case 1006:
				CoLog.i("webstorage debug", "onReceive UPLOAD");
				break;
			case 1007:
				CoLog.i("webstorage debug", "onReceive RENAME");
				break;
			case 1008:
				CoLog.i("webstorage debug", "onReceive SEARCH");
				break;
			case 1009:
				CoLog.i("webstorage debug", "onReceive IS_EMPTY");
				break;
			case 1010:
				CoLog.i("webstorage debug", "onReceive GET_PROPERTY");
				break;
			case 1011:
				CoLog.i("webstorage debug", "onReceive IS_ALIVE");
				break;
			case 1012:
				CoLog.i("webstorage debug", "onReceive CANCEL_ACTION");
				break;
			case 1013:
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
			case 4000:
				CoLog.i("webstorage debug", "onReceive response SUCCESS");
				break;
			case 4001:
				CoLog.i("webstorage debug", "onReceive response FAILURE");
				break;
			case 4002:
				CoLog.i("webstorage debug", "onReceive response UPLOADING");
				break;
			case 4003:
				CoLog.i("webstorage debug",
						"onReceive response AUTHORIZATION_EXPIRE");
				break;
			case 4004:
				CoLog.i("webstorage debug", "onReceive response TIMEOUT");
				break;
			case 4005:
				CoLog.i("webstorage debug", "onReceive response BAD_REQUEST");
				break;
			case 4006:
				CoLog.i("webstorage debug", "onReceive response UPLOAD_LIMIT");
				break;
			case 4007:
				CoLog.i("webstorage debug",
						"onReceive response METHOD_NOT_ALLOWED");
				break;
			case 4008:
				CoLog.i("webstorage debug", "onReceive response UNAUTHORIZED");
				break;
			case 4009:
				CoLog.i("webstorage debug", "onReceive response NOT_FOUND");
				break;
			case 4010:
				CoLog.i("webstorage debug", "onReceive response BYTE_PROGRESS");
				break;
			default:
				CoLog.i("webstorage debug", "onReceive response unkonwn");
				break;
			}
			WebStorageData webData = WebStorage.getInstance().getData(
					serviceType, userId);
			if (webData == null)
				return;
			try {
				switch (request) {
				case 1002:
				case 1008:
					if (responseMsg == 4000) {
						try {
							if (webData.fileInfoList == null) {
								webData.fileInfoList = new ArrayList<FileInfoParcel>();
							}
							boolean hasMore = intent.getBooleanExtra(
									"com.belvavik.wordexcel.filemanager.webstorage.HASMORE", false);
							ArrayList<FileInfoParcel> list = intent
									.getParcelableArrayListExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST");
							for (FileInfoParcel fileInfoParcel : list) {
								webData.fileInfoList.add(fileInfoParcel);
							}
							if (hasMore)
							{
								// more entries follow in a later broadcast
								break;
							}
						} catch (Exception e) {
							webData.wsListener.result = 4001;
							webData.wsListener.resumeWebStorageData();
							e.printStackTrace();
							break;
						}
					}
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				case 1006:
				case 1016:
					if (responseMsg == 4010) {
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
					if (responseMsg == 4000) {
						if (webData != null) {
							webData.uploadFileInfo = intent
									.getParcelableExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO");
						}
					}
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				case 1005:
					if (responseMsg == 4010) {
						int fileSize = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", 0);
						webData.onDownloadProgress(fileSize);
						return;
					} else if (responseMsg == 4020) {
					} else {
						webData.wsListener.result = responseMsg;
						webData.wsListener.resumeWebStorageData();
					}
					break;
				case 1003:
				case 1004:
				case 1007:
				case 1009:
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				case 1014:
					if (responseMsg == 4000) {
						if (webData != null) {
							webData.copyFileInfo = intent.getParcelableExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO");
						}
					}
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				case 1010:
					try {
						if (responseMsg == 4000 && webData.property!=null) {
							webData.property.folderCount = intent.getIntExtra(
									"com.belvavik.wordexcel.filemanager.webstorage.FOLDER_COUNT", 0);
							webData.property.fileCount = intent.getIntExtra(
									"com.belvavik.wordexcel.filemanager.webstorage.FILE_COUNT", 0);
							webData.property.size = intent.getLongExtra(
									"com.belvavik.wordexcel.filemanager.webstorage.SIZE", 0);
						}
						webData.wsListener.result = responseMsg;
					} catch (Exception e) {
						webData.wsListener.result = 4001;
					}
					webData.wsListener.resumeWebStorageData();
					break;
				case 1011:
					break;
				case 1012:					
					if (WebStorageData.m_bCancel) {
						FmFileOperatorStatus.clearAsyncOperation ();
						FmFileOperatorStatus.DestroyListIterator();
						FmFileProgress.stopProgress();
						webData.wsListener.result = 4001;
						webData.wsListener.resumeWebStorageData();
						
					}
					break;				
				default:
					webData.wsListener.result = responseMsg;
					webData.wsListener.resumeWebStorageData();
					break;
				}
			} catch (Exception e) {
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
