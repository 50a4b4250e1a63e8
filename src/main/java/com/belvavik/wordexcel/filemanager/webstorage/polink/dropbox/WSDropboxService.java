/*
 * Runs Dropbox actions for the file manager. Each start intent carries a request code and extras
 * such as the token, paths and the reply action. A new worker thread reads these into a
 * ResponseMessage, drives a DropboxServiceOperation and broadcasts the outcome with the same
 * request code. Every request except cancel gets a fresh operation, which is stored in a volatile
 * field so that a later cancel can reach it. Each handler builds its reply in finally, so a thrown
 * exception still produces an answer.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.dropbox;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WSDropboxService extends IntentService {
	/**
	 * Overwritten on every start and only used to start that worker, so it refers to the latest
	 * request's thread.
	 */
	private Thread runningThread = null;
	/**
	 * Set in onCreate and passed to every new DropboxServiceOperation.
	 */
	private Context context;
	private ArrayList<String> newKey;
	/**
	 * One worker thread writes this and another reads it when handling cancel, hence volatile.
	 */
	private volatile DropboxServiceOperation dropboxOperation;
	/**
	 * Holds the fields a reply needs. Only request, result, service, action and loginId reach the
	 * broadcast; packageName goes only to download and upload.
	 */
	private class ResponseMessage {
		int request;
		int result;
		String packageName;
		String action;
		int service;
		String loginId;

		public ResponseMessage (int request, int result) {
			this.request = request;
			this.result = result;
		}
	}

	public WSDropboxService() {
		super("WSDropboxService");
	}
	
	/**
	 * Copies request, result, service and login id into extras. A null action from a missing
	 * FM_ACTION extra yields a reply with no action.
	 */
	private Intent getResponse(ResponseMessage msg) {
		Intent intent = new Intent();
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", msg.request);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", msg.result);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", msg.service);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", msg.loginId);
		// the reply, and the token it may carry, goes to this app alone, under the caller's action
		intent.setPackage(getPackageName());
		intent.setAction(msg.action);
		
		return intent;
	}

	@Override 
		public void onCreate() {
			super.onCreate();
			context = this;
		}

	@Override
		 public int onStartCommand(Intent intent, int flags, int startId) {
			 // The superclass is not called, so IntentService's queue is bypassed. onHandleIntent
			 // starts its own thread, so several requests can run at once.
			 onHandleIntent(intent);
			 // sticky start, so a restart delivers a null intent
			 return START_STICKY;
		 }

	@Override 
		protected void onHandleIntent(final Intent intent) {
			Intent response = null;

			// With no intent there is no request code or action to echo, so the failure reply uses
			// request -1 and the service stops immediately.
			if (intent == null) {
				response = getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE));
				sendBroadcast(response);
				stopSelf();
				return;
			}

			runningThread = new Thread(new Runnable() {
				public void run() {
					Intent response = null;
					// The result starts as FAILURE, so an unknown request code falls to the
					// default branch and reports failure. A missing REQUEST extra reads as 0.
					ResponseMessage msg = new ResponseMessage(intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", 0), WSMessage.Response.FAILURE);
					msg.packageName = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE");
					msg.action = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION");
					msg.service = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", -1);
					msg.loginId = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID");
					newKey = intent.getStringArrayListExtra("com.belvavik.wordexcel.filemanager.webstorage.DROPBOX_KEY");
					// each request has an operation of its own, so its token is its own; a cancel reaches the one last started
					final DropboxServiceOperation dropboxOperation = msg.request == WSMessage.Request.CANCEL_ACTION && WSDropboxService.this.dropboxOperation != null
							? WSDropboxService.this.dropboxOperation : new DropboxServiceOperation(context);
					// A cancel never replaces the stored operation, so repeated cancels keep
					// targeting the same running one.
					if (msg.request != WSMessage.Request.CANCEL_ACTION) WSDropboxService.this.dropboxOperation = dropboxOperation;

					switch (msg.request) {
						case WSMessage.Request.LOGIN:
						{
							try {
								msg.result = dropboxOperation.login();
							} catch (Exception e) {
								msg.result = WSMessage.Response.FAILURE;
							} finally {
								response = getResponse(msg);
								// The account id is attached even when login failed, replacing the
								// LOGINID that getResponse copied from the request.
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", dropboxOperation.getAccountId());
								// send the token back to the file manager
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1", dropboxOperation.getAuthToken());
								// after login is complete we should clear out the token
								dropboxOperation.clearToken();
							}
						}
						break;
						case WSMessage.Request.LOGOUT:
						{
							try {
								dropboxOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								msg.result = dropboxOperation.logout();
							} catch (Exception e) {
								msg.result = WSMessage.Response.FAILURE;
							} finally {
								response = getResponse(msg);
								dropboxOperation.clearToken();
							}
						}
						break;
						case WSMessage.Request.GET_FILE_LIST:
						{
							ArrayList<FileInfoParcel> dir = new ArrayList<FileInfoParcel>();
							try {
								dropboxOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								msg.result = dropboxOperation.getFileList(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), dir);
								// send the list in batches of 300
								while (dir.size() >= 300) {
									ArrayList<FileInfoParcel> temp = new ArrayList<FileInfoParcel>();
									temp.addAll(dir.subList(0, 300));
									dir.subList(0, 300).clear();
									response = getResponse(msg);
									response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.HASMORE", true);
									response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", temp);
									// Each batch carries the result getFileList returned. If an
									// exception interrupts the loop, finally still sends whatever
									// is left, with FAILURE.
									if (response != null) sendBroadcast(response);
								}
							} catch (Exception e) {
								msg.result = WSMessage.Response.FAILURE;
							} finally {
								response = getResponse(msg);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.HASMORE", false);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", dir);
								dropboxOperation.clearToken();
							}
						}
						break;
						case WSMessage.Request.CREATE_FOLDER:
						{
							FileInfoParcel fileInfo = new FileInfoParcel();
							try {
								dropboxOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								// PATH and PATH2 are passed through unchanged. Any exception
								// leaves the result as FAILURE.
								msg.result = dropboxOperation.createFolder(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"), fileInfo);
							} catch (Exception e) {
								msg.result = WSMessage.Response.FAILURE;
							} finally {
								response = getResponse(msg);
								// fileInfo is sent in every case. On failure it holds whatever
								// createFolder set, possibly just the empty new instance.
								response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fileInfo);
							}
						}
						break;
						case WSMessage.Request.DELETE:
						{
							try {
								dropboxOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								msg.result = dropboxOperation.delete(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"));
							} catch (Exception e) {
								msg.result = WSMessage.Response.FAILURE;
							} finally {
								response = getResponse(msg);
							}
						}
						break;
						case WSMessage.Request.DOWNLOAD:
						{
							// This call sits outside the try. If it throws, the worker ends before
							// any reply is broadcast or stopSelf runs.
							dropboxOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
							try {
								// The caller's package and action are passed along with the remote
								// PATH and local FILE_PATH.
								msg.result = dropboxOperation.download(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"), msg.packageName, msg.action);
							} catch (Exception e) {
								msg.result = WSMessage.Response.FAILURE;
							} finally {
								response = getResponse(msg);
							}
						}
						break;
						case WSMessage.Request.UPLOAD:
						case WSMessage.Request.UPDATE:
						{
							FileInfoParcel fileInfo = new FileInfoParcel();
							dropboxOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
							try {
								// UPLOAD and UPDATE share this branch; both call upload with the
								// local FILE_PATH first and the remote PATH second.
								msg.result = dropboxOperation.upload(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), fileInfo, msg.packageName, msg.action);
							} catch (Exception e) {
								msg.result = WSMessage.Response.FAILURE;
							} finally {
								response = getResponse(msg);
								// LIMIT_SIZE is added only when upload returns UPLOAD_LIMIT, and
								// always as the string "150".
								if (msg.result == WSMessage.Response.UPLOAD_LIMIT) {
									response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LIMIT_SIZE", "150");
								}
								response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fileInfo);
							}
						}
						break;
						case WSMessage.Request.IS_EMPTY:
						{
						 try {
							dropboxOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
							msg.result = dropboxOperation.isEmpty(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"));
						} catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						} finally {
							response = getResponse(msg);
						}
						}
						break;
						case WSMessage.Request.CANCEL_ACTION:
						{
							try {
								// This operation is the stored one, possibly still running on
								// another worker thread, unless none was stored yet.
								msg.result = dropboxOperation.cancelAction();;
							} catch (Exception e) {
								msg.result = WSMessage.Response.FAILURE;
							} finally {
								response = getResponse(msg);

								// finish cancel should log out the account
								dropboxOperation.logout();
								dropboxOperation.clearToken();
							}
						}
						break;
						default:
							response = getResponse(msg);
					}

					// Every branch assigns response, so each request ends with exactly one
					// broadcast here, after any file-list batches.
					if (response != null) sendBroadcast(response);
					// stopSelf without a start id asks the whole service to stop once this worker
					// finishes.
					stopSelf();
				}
			});
			runningThread.start();
		}
}
