/*
 * Android service that takes WebDAV file-manager requests as intents, runs each on a new worker
 * thread against a WebDAVServiceOperation, and answers with a broadcast carrying the request code,
 * the result and any payload. Each request's extras are copied into a ResponseMessage whose result
 * starts as FAILURE and is overwritten by the operation's return value; getResponse then builds
 * the reply intent from it. A request that carries a login id, other than a cancel, builds a fresh
 * operation and stores it in the shared volatile field, so later requests without a login id reuse
 * it. Each worker stops the service after its reply.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.webdav;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WSWebDAVService extends IntentService {
	/**
	 * Set in onCreate to the service itself and passed to each new WebDAVServiceOperation.
	 */
	private Context context;
	/**
	 * Holds only the most recently started worker; earlier workers keep running and are not
	 * tracked.
	 */
	private Thread runningThread = null;
	/**
	 * Volatile because worker threads write it and read it concurrently; it stays null until the
	 * first request with a login id arrives.
	 */
	private volatile WebDAVServiceOperation webdavOperation;

	/**
	 * Per-request reply data filled from the incoming intent; a value the intent does not set
	 * keeps its Java default (0 or null) unless the code assigns one.
	 */
	private class ResponseMessage {
		int request;
		int result;
		String action;
		String packageName;
		int service;
		String loginId;

		public ResponseMessage(int aRequest, int aResult) {
			request = aRequest;
			result = aResult;
		}
	}

	public WSWebDAVService() {
		super("WSWebDAVService");
	}

	/**
	 * Copies the request code, result, service and login id into a new intent; the action comes
	 * from the caller's FM_ACTION extra, so the caller chooses which receiver gets the reply.
	 */
	private Intent getResponse(ResponseMessage aMsg) {
		Intent response = new Intent();
		response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", aMsg.request);
		response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", aMsg.result);
		response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", aMsg.service);
		response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", aMsg.loginId);
		// Limits delivery to receivers inside this app's own package.
		response.setPackage(getPackageName());
		response.setAction(aMsg.action);
		return response;
	}

	@Override
	public void onCreate() {
		// Kept before super.onCreate so the field is set before any request can be handled.
		context = this;
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent aIntent, int aFlags, int aStartId) {
		// Handles the intent directly instead of going through the IntentService queue;
		// onHandleIntent only starts a thread, so this returns at once, and START_STICKY asks the
		// system to restart the service if it is killed.
		onHandleIntent(aIntent);
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent aIntent) {
		// The system may redeliver a sticky service with a null intent; the reply then uses
		// request -1 and a null action and login id.
		if (aIntent == null) {
			sendBroadcast(getResponse(new ResponseMessage(-1,
					WSMessage.Response.FAILURE)));
			stopSelf();
			return;
		}

		// Network work runs on its own thread, so two requests can run at the same time and share
		// the same operation.
		runningThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// If the intent has no REQUEST extra, the code defaults to 0; the result is
				// FAILURE until an operation call sets it.
				ResponseMessage msg = new ResponseMessage(
						aIntent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", 0),
						WSMessage.Response.FAILURE);
				msg.packageName = aIntent
						.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE");
				msg.action = aIntent
						.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION");
				msg.service = aIntent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE",	-1);
				msg.loginId = aIntent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID");
				
				// a request with a login id has an operation of its own; a cancel reaches the one last started
				WebDAVServiceOperation webdavOperation = WSWebDAVService.this.webdavOperation;
				// Reading the field once into a local lets the switch below use one instance, even
				// if another worker replaces the field meanwhile.
				if (msg.loginId != null && msg.request != WSMessage.Request.CANCEL_ACTION)
				{
					//break up the loginId, which has username and the url
					String username = null;
					String url = null;
					// The login id must hold the "<>" separator: for "u1<>srv/dav", split is 2, so
					// username is "u1" and url is "srv/dav".
					int split = msg.loginId.indexOf("<>");
					username = msg.loginId.substring(0, split);
					url = msg.loginId.substring(split + 2);
					
					// A non-null AUTHTOKEN1 extra is used as the credential; otherwise the
					// PASSWORD extra is passed in the same argument position.
					if ( aIntent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1") != null){
						//pass in user name, auth token, and url into the function.
						webdavOperation = new WebDAVServiceOperation(
								username,
								aIntent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"),
								url, context);	
					}else {
						//pass in user name, password, and url into the function.
					    webdavOperation = new WebDAVServiceOperation(
					    		username,
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PASSWORD"),
								url, context);	
					}
					// Published only after construction, so a later cancel or a request without a
					// login id sees the new operation.
					WSWebDAVService.this.webdavOperation = webdavOperation;
				}
				
				Intent response = null;
				// If no operation was ever stored, every case that calls it throws a
				// NullPointerException, which its catch turns into FAILURE.
				switch (msg.request) {
				case WSMessage.Request.LOGIN:
					try {
						// login returns the response code directly, and that code becomes the
						// broadcast result.
						msg.result = webdavOperation.login();
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
						// Puts the request's PASSWORD extra into the reply under the AUTHTOKEN1
						// key, so the caller gets the credential back with the login result.
						response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1",
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PASSWORD"));
					}
					break;
				case WSMessage.Request.LOGOUT:
					try {
						msg.result = webdavOperation.logout();
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
					}
					break;
				case WSMessage.Request.GET_FILE_LIST:
					// getFileList fills this list in place; the chunked broadcasts below take
					// entries off its front.
					ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
					try {
						msg.result = webdavOperation.getFileList(aIntent
								.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
								fileList);
						// Send large file lists in chunks of 300 entries
						// to keep each broadcast small.
						while (fileList.size() >= 300) {
							// Each pass copies the first 300 entries, removes them from the
							// source, and sends them with HASMORE true; 650 entries give two
							// chunks of 300, then a final reply with 50. With exactly 300, the
							// final reply carries an empty list.
							ArrayList<FileInfoParcel> partOfFileList = new ArrayList<FileInfoParcel>();
							partOfFileList.addAll(fileList.subList(0, 300));
							fileList.subList(0, 300).clear();

							Intent tmpResponse = getResponse(msg);
							tmpResponse.putExtra("com.belvavik.wordexcel.filemanager.webstorage.HASMORE", true);
							tmpResponse.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST",
									partOfFileList);
							if (tmpResponse != null) {
								sendBroadcast(tmpResponse);
							}
						}
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						// The final reply carries whatever entries remain, even after a failure
						// part-way through the chunking, and always ends with HASMORE false.
						response = getResponse(msg);
					}
					response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", fileList);
					response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.HASMORE", false);
					break;
				case WSMessage.Request.GET_PROPERTY:
					// Filled by getProperty; on failure the reply still carries this object's
					// initial counts, size and entry number.
					FileProperty info = new FileProperty();
					try {
						msg.result = webdavOperation
								.getProperty(aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
										aIntent
												.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
										aIntent.getIntExtra(
												"com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO", 0),
										info);
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
						response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FOLDER_COUNT",
								info.folderCount);
						response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_COUNT",
								info.fileCount);
						response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", info.size);
						response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO", info.entryNo);
					}
					break;
				case WSMessage.Request.CREATE_FOLDER:
					FileInfoParcel fileInfo = new FileInfoParcel();
					try {
						msg.result = webdavOperation
								.createFolder(
										aIntent
												.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
										aIntent
												.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
										aIntent
												.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"),
										fileInfo);
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
						// The file-info key here differs in spelling from the other webstorage
						// keys; receivers must read the exact string used.
						response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fileInfo);
					}
					break;
				case WSMessage.Request.UPDATE:
					FileInfoParcel updateFileInfo = new FileInfoParcel();
					try {
						msg.result = webdavOperation.update(aIntent
								.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
								updateFileInfo);
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
						response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO",
								updateFileInfo);
					}
					break;
				case WSMessage.Request.UPLOAD:
					FileInfoParcel newFileInfo = new FileInfoParcel();
					try {
						msg.result = webdavOperation.upload(aIntent
								.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
								newFileInfo);
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
						response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", newFileInfo);
					}
					break;
				case WSMessage.Request.DOWNLOAD:
					try {
						msg.result = webdavOperation.download(aIntent
								.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),
								msg.packageName, msg.action);
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
					}
					break;
				case WSMessage.Request.DELETE:
					try {
						msg.result = webdavOperation.delete(aIntent
								.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
								aIntent.getBooleanExtra(
										"com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
					}
					break;
				case WSMessage.Request.SEARCH:
					// Not supported for WebDAV: the default failure is the reply
					response = getResponse(msg);
					break;
				case WSMessage.Request.COPY:
					// Declared null outside the try so the finally block can still attach it; it
					// is null only if the constructor itself threw.
					FileInfoParcel copyFileInfo = null;
					try {
						copyFileInfo = new FileInfoParcel();
						msg.result = webdavOperation
								.copy(aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
										aIntent
												.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"),
										copyFileInfo);
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
						response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO",
								copyFileInfo);
					}
					break;
				case WSMessage.Request.MOVE:
					FileInfoParcel moveFileInfo = null;
					try {
						moveFileInfo = new FileInfoParcel();
						msg.result = webdavOperation.move(aIntent
								.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"),
								moveFileInfo);
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
						response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO",
								moveFileInfo);
					}
					break;
				case WSMessage.Request.RENAME:
					try {
						msg.result = webdavOperation.rename(aIntent
								.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"),
								aIntent.getBooleanExtra(
										"com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
					}
					break;
				case WSMessage.Request.IS_EMPTY:
					try {
						msg.result = webdavOperation.isEmpty(aIntent
								.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
								aIntent
										.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"));
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
					}
					break;
				case WSMessage.Request.CANCEL_ACTION:
					try {
						// Uses the operation stored by the last request with a login id, since a
						// cancel never builds its own.
						msg.result = webdavOperation.cancelAction();
					} catch (Exception ee) {
						msg.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(msg);
					}
					break;
				// An unknown request code is answered with the default FAILURE result and no
				// payload.
				default:
					response = getResponse(msg);
				}

				// Every case assigns response, so each request gets one final broadcast, which
				// follows any file-list chunks.
				if (response != null) {
					sendBroadcast(response);
				}
				// Stops the service after every request. A worker that is still running does not
				// block this call, and a later request restarts the service through
				// onStartCommand.
				WSWebDAVService.this.stopSelf();
			}

		});
		runningThread.start();
	}
}
