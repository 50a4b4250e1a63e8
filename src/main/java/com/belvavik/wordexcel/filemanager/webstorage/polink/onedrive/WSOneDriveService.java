/*
 * Runs OneDrive requests sent as Intents and broadcasts each outcome back to the requester.
 * onStartCommand calls onHandleIntent directly, and that starts a new thread for each intent. So
 * requests skip IntentService's own queue and may run at the same time against the single
 * OneDriveServiceOperation built in onCreate. Each thread reads the request code and reply routing
 * from the intent, then calls the matching operation method. It builds the reply in a finally
 * block so a broadcast follows even when the call throws, then calls stopSelf. A null intent gets
 * an immediate FAILURE reply.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import android.app.IntentService;
import android.content.Intent;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.util.ArrayList;

/**
 * Work thread for One Drive API calling.
 */
public class WSOneDriveService extends IntentService {

    /**
     * Built once in onCreate from the application context and shared by every request thread.
     * Values set through it, such as the auth token, persist from one request to the next.
     */
    private OneDriveServiceOperation mOneDriveOperation;
    /**
     * Holds the most recently started request thread; each new request overwrites it.
     */
    private Thread runningThread = null;
    
	public WSOneDriveService() {
		super("WSOneDriveService");
	}
	/**
	 * getResponse method for One Drive API response and preparing broadcast message
	 */
	private Intent getResponse(ResponseMessage responseMsg) {

        // Copies the request code, result, service id and login id into the reply. The target
        // package is this service's own package, not the requester's FM_PACKAGE value; only the
        // requester's action is used.
        Intent response = new Intent();
        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", responseMsg.request);
        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", responseMsg.result);
        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", responseMsg.service);
        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", responseMsg.loginId);
        response.setPackage(getPackageName());
        response.setAction(responseMsg.action);

		return response;
	}

	@Override
	public void onCreate() {

        super.onCreate();
        
        if (mOneDriveOperation == null) {
            mOneDriveOperation = new OneDriveServiceOperation(this.getApplicationContext());
        }
    }

	/**
	 * Android calls onStartCommand on the main thread. Calling onHandleIntent here does nothing
	 * there except start the worker thread, so this returns quickly.
	 */
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With START_STICKY, Android may recreate the service after its process is killed and
        // deliver a null intent; onHandleIntent answers that with FAILURE.
        onHandleIntent(intent);
        
        //START_STICKY is used for service that are explicitly started
        //and stopped as needed
        return START_STICKY;
    }

	@Override
	protected void onHandleIntent(Intent intent) {

        // With no request data, the reply carries request code -1, service 0, a null login id and
        // no requester action. The service then stops.
        if ( intent == null ) {
            Intent responseFailure = getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE));
            sendBroadcast(responseFailure);
            stopSelf();
            return;

        }

        startThread(intent);
    }
	
	private void startThread(final Intent intent) {
		
		// Nothing here waits for an earlier request, so two threads can use mOneDriveOperation at
		// the same time.
		runningThread = new Thread(() -> {
            Intent response = null;

            // The result starts as FAILURE, so the default branch, and any branch that never
            // assigns a result, replies FAILURE. A missing REQUEST extra reads as 0 and a missing
            // SERVICE as -1.
            ResponseMessage responseMsg = new ResponseMessage(intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", 0), WSMessage.Response.FAILURE);
            // The requester's package and action are passed on to upload and download for progress
            // broadcasts. The final reply uses only the action.
            responseMsg.packageName = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE");
            responseMsg.action = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION");
            responseMsg.service = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", -1);
            responseMsg.loginId = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID");

            switch (responseMsg.request) {
                // UPLOAD and UPDATE call the same upload method and differ only in its last flag:
                // false here, true for UPDATE. The parcel is sent back as the FILE_INFO extra
                // whether or not the call succeeded.
                case WSMessage.Request.UPLOAD: {
                    FileInfoParcel fileInfo = new FileInfoParcel();
                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));

                    try {
                        responseMsg.result = mOneDriveOperation.upload(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
                                fileInfo, responseMsg.packageName, responseMsg.action, false);
                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;
                    } finally {
                        response = getResponse(responseMsg);
                        response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fileInfo);
                    }

                    break;
                }
                case WSMessage.Request.UPDATE: {
                    FileInfoParcel fileInfo = new FileInfoParcel();
                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));

                    try {
                        responseMsg.result = mOneDriveOperation.upload(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
                                fileInfo, responseMsg.packageName, responseMsg.action, true);
                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;
                    } finally {
                        response = getResponse(responseMsg);
                        response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fileInfo);
                    }

                    break;
                }
                case WSMessage.Request.LOGIN: {
                    try {
                        // A client left from an earlier sign-in is logged out first, so login
                        // starts from a cleared state. mClient is static, and LogoutCallback sets
                        // it to null.
                        if ( mOneDriveOperation.mClient.get() != null ) {
                            mOneDriveOperation.logout();
                        }
                        responseMsg.result = mOneDriveOperation.login();
                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;
                    } finally {
                        // These replace the LOGINID that getResponse copied from the request with
                        // the account name the operation now holds, and add its token. Both are
                        // added whether or not login succeeded.
                        response = getResponse(responseMsg);
                        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", mOneDriveOperation.getAccountName());
                        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1", mOneDriveOperation.getAuthToken());
                    }

                    break;
                }
                case WSMessage.Request.LOGOUT: {
                    try {
                        // Logout runs with the token the requester supplied; on success
                        // LogoutCallback clears the client and the account data.
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
                        responseMsg.result = mOneDriveOperation.logout();
                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;
                    } finally {
                        response = getResponse(responseMsg);
                    }

                    break;
                }
                case WSMessage.Request.GET_FILE_LIST: {
                    ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();

                    try {
                        // Listing needs a signed-in client. The list starts empty and is always
                        // sent as FILE_LIST, so a request that only starts a login returns an
                        // empty list.
                        if ( mOneDriveOperation.mClient.get() != null ) {
                            mOneDriveOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
                            responseMsg.result = mOneDriveOperation.getFileList(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), fileList);
                        } else {
                            // not signed in yet: start login; this request fails at once
                            mOneDriveOperation.login();
                        }
                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;
                    } finally {
                        response = getResponse(responseMsg);

                        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", fileList);
                    }
                    break;
                }
                case WSMessage.Request.CREATE_FOLDER: {
                    FileInfoParcel fileInfo = new FileInfoParcel();
                    try {
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
                        // FILEID, PATH and PATH2 are passed to createFolder unchanged; the created
                        // entry comes back in the parcel sent as FILE_INFO.
                        responseMsg.result = mOneDriveOperation.createFolder(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"), fileInfo);
                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;
                    } finally {
                        response = getResponse(responseMsg);
                        response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fileInfo);
                    }
                    break;
                }
                case WSMessage.Request.DELETE: {
                    try {
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
                        // ISFOLDER defaults to false when the extra is missing, so delete is
                        // called with false unless the requester sets it.
                        responseMsg.result = mOneDriveOperation.delete(
                                intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
                                intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));

                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;

                    } finally {
                        response = getResponse(responseMsg);
                    }
                    break;
                }
                case WSMessage.Request.CANCEL_ACTION: {
                    try {
                        // Cancel takes nothing from the intent. It goes to the same operation
                        // instance that the other request threads use.
                        responseMsg.result = mOneDriveOperation.cancelAction();

                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;

                    } finally {
                        response = getResponse(responseMsg);
                    }
                    break;
                }
                case WSMessage.Request.DOWNLOAD: {
                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
                    try {
                        // The strings go to download in the order FILEID, PATH, FILE_PATH,
                        // followed by the requester's package and action, which are used for
                        // progress broadcasts.
                        responseMsg.result = mOneDriveOperation.download(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),
                                responseMsg.packageName, responseMsg.action);
                    } catch (Exception e) {
                        responseMsg.result = WSMessage.Response.FAILURE;
                    } finally {
                        response = getResponse(responseMsg);
                    }

                    break;
                }
                // Unknown request codes, including the 0 read from a missing REQUEST extra, reply
                // with the initial FAILURE result.
                default: {
                    response = getResponse(responseMsg);
                    break;
                }
            }

            if ( response != null ) {
                sendBroadcast(response);
            }
            // stopSelf is called after each request's reply, whatever the request was.
            stopSelf();
        });
		
		runningThread.start();
	}
	/**
	 * Per-request reply fields gathered by the worker thread; getResponse copies all of them
	 * except packageName into the broadcast.
	 */
	private class ResponseMessage {
		int request;
		int result;
		String packageName;
		String action;
		int service;
		String loginId;

		public ResponseMessage(int request, int result) {
			this.request = request;
			this.result = result;
		}
	}

}
