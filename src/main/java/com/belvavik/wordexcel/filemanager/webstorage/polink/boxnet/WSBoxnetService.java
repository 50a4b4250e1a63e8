/*
 * Runs web storage requests against the Box service in the background and reports each outcome as
 * a broadcast. Every start intent names a request code and carries its arguments and auth tokens
 * as extras, and onHandleIntent hands it to a new thread. That thread fills a ResponseMessage,
 * runs the matching BoxNetServiceOperation call, and turns the result into a reply intent through
 * getResponse. A cancel request reuses the operation stored in the shared volatile field, while
 * every other request creates a fresh operation and stores it there. Refreshed tokens are added to
 * the reply before it is sent and the service stops itself.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.boxnet;

import android.app.IntentService;
import android.content.Intent;

import com.belvavik.wordexcel.filemanager.webstorage.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WSBoxnetService extends IntentService {
	/**
	 * Holds the most recently started worker thread; each request overwrites it.
	 */
	private Thread runningThread=null;
	/**
	 * Written by worker threads and read by a later cancel thread, so volatile makes a newly
	 * stored operation visible across those threads.
	 */
	private volatile BoxNetServiceOperation boxnetOperation;

	/**
	 * Carries the reply fields while a request runs. request and result always go into the reply.
	 * packageName is not put into the reply; it is passed on to download and upload along with
	 * action.
	 */
	private class ResponseMessage {
		public ResponseMessage(int request, int response) {
			this.request=request;
			this.result=response;
		}
		int request;
		int result;
		String packageName;
		String action;
		int service;
		String loginId;
	}
	
	/**
	 * The name is passed to IntentService, which uses it for its worker thread.
	 */
	public WSBoxnetService() {
		super("WSBoxnetService");
	}

	/**
	 * Builds the reply intent. It echoes the request code, result, service and login id, and sets
	 * the request's action. setPackage limits delivery to receivers in this app. Cases that need
	 * more data add extras to the returned intent.
	 */
	private Intent getResponse(ResponseMessage response) {
		Intent intent=new Intent();
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST",response.request);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", response.result);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", response.service);
		intent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", response.loginId);
		intent.setPackage(getPackageName());
		intent.setAction(response.action);
		return intent;
		
	}
	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Gives the shared field an operation from the start, so a cancel that arrives before any
		// other request still has something to call.
		boxnetOperation = new BoxNetServiceOperation(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Calls onHandleIntent directly on the thread that delivers the start command, bypassing
		// IntentService's queue. Because onHandleIntent then starts its own thread, requests run
		// concurrently instead of one at a time.
		onHandleIntent(intent);
		// A sticky service may be restarted by the system with a null intent, which onHandleIntent
		// answers with a failure.
		return START_STICKY;
	}

	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(final Intent intent) {
		if(intent==null)
		{
			// With no intent there is no request code or action, so the reply uses -1 and a null
			// action.
			sendBroadcast(getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE)));
			stopSelf();
			return;
		}
		
		runningThread=new Thread(new Runnable() {
			@Override
			public void run() {
				Intent intentRes=null;
				// The result starts as FAILURE, so any path that never sets it still replies with
				// failure. A missing request code reads as 0.
				ResponseMessage response=new ResponseMessage(intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", 0),WSMessage.Response.FAILURE);
				response.packageName=intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE");
				response.action=intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION");
				response.service=intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", -1);
				response.loginId=intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID");
				// each request has an operation of its own, so its tokens and refresh flag are its own; a cancel reaches the one last started
				final BoxNetServiceOperation boxnetOperation=response.request==WSMessage.Request.CANCEL_ACTION ? WSBoxnetService.this.boxnetOperation : new BoxNetServiceOperation(WSBoxnetService.this);
				// Only non-cancel requests replace the shared operation. A cancel therefore never
				// redirects later cancels away from the running request.
				if(response.request!=WSMessage.Request.CANCEL_ACTION) WSBoxnetService.this.boxnetOperation=boxnetOperation;
						
				// Most cases follow one pattern: load the caller's tokens, make the call, map any
				// exception to FAILURE, and build the reply in finally so a reply exists even when
				// the call throws.
				switch(response.request) {
					case WSMessage.Request.LOGIN:
						try {
							// Login is the one case that sets no tokens first. It authenticates
							// with the id and password extras instead.
							response.result=boxnetOperation.login(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PASSWORD"));
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
							// putExtra with the same key replaces the login id echoed by
							// getResponse with the account id the operation reports.
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", boxnetOperation.getAccountId());
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1", boxnetOperation.getAuthToken());
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2", boxnetOperation.getAuthToken2());
						}
						break;
					case WSMessage.Request.LOGOUT:
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
							response.result=boxnetOperation.logout();
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
							// Tokens are cleared after the reply is built.
							boxnetOperation.clearToken();
						}
						break;
					case WSMessage.Request.GET_FILE_LIST:
						// Created before the try so that finally can attach a list even when the
						// call fails; on failure it may be empty.
						ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
							response.result=boxnetOperation.getFileList(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), fileList);
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", fileList);
						}
						break;
					case WSMessage.Request.CREATE_FOLDER:
						// Created outside the try for the same reason: the reply always carries a
						// FileInfoParcel.
						FileInfoParcel dirInfo = new FileInfoParcel();							
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));								
							response.result=boxnetOperation.createFolder(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"), dirInfo);
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", dirInfo);
						}
						break;
					case WSMessage.Request.DELETE:
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
							// A missing ISFOLDER extra is treated as a file.
							response.result=boxnetOperation.delete(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
						}
						break;
					case WSMessage.Request.DOWNLOAD:
						boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
						try {
							// The caller's package and action go to the operation alongside the
							// file id, local path and size (0 if absent).
							response.result=boxnetOperation.download(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"), intent.getLongExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", 0L),response.packageName, response.action);
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
						}
						break;
					case WSMessage.Request.UPLOAD:
						// The operation fills this parcel, which is attached to the reply in
						// finally.
						FileInfoParcel fileInfo = new FileInfoParcel();
						boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
						try {
							response.result=boxnetOperation.upload(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), 
																	intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID"), 
																	fileInfo, response.packageName, response.action);
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fileInfo);
						}
						break;
					case WSMessage.Request.CANCEL_ACTION:
						try {
							// Runs on the shared operation chosen above. No tokens are loaded
							// because the target operation already holds its own.
							response.result=boxnetOperation.cancelAction();
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
						}
						break;
					case WSMessage.Request.COPY:
						// Filled by copy and always attached to the reply.
						FileInfoParcel info = new FileInfoParcel();
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
							response.result=boxnetOperation.copy(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), 
																 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID"),
																 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
																 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"), 
																 info);
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", info);
						}
						break;
					case WSMessage.Request.RENAME:
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
							// Rename passes PATH2, not PATH, together with the file id and folder
							// flag.
							response.result=boxnetOperation.rename(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"),intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
						}
						break;
					case WSMessage.Request.MOVE:
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
							// Move passes the file id and the TARGETID extra; the path extras are
							// not read.
							response.result=boxnetOperation.move(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID"), intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
						}
						break;
					case WSMessage.Request.IS_EMPTY: 
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
							// The answer travels in the result code itself; nothing else is
							// attached.
							response.result=boxnetOperation.isEmpty(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"));
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
						}
						break;
					case WSMessage.Request.UPDATE:
						// Filled by update and always attached, as in upload.
						FileInfoParcel file = new FileInfoParcel();
						boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
						try {
							response.result=boxnetOperation.update(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),file);
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", file);
						}
						break;
					case WSMessage.Request.GET_PROPERTY:
						// Its fields are read in finally whether or not getProperty succeeds, so a
						// failed call replies with the values the object holds at that point.
						FileProperty property = new FileProperty();
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));								
							// ENTRY_NO defaults to 0 and is passed through, then sent back from
							// property.entryNo so the caller can match replies to entries.
							response.result=boxnetOperation.getProperty(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO", 0),property);
						}
						catch (Exception e) {
							response.result = WSMessage.Response.FAILURE; 
						}
						finally {
							intentRes=getResponse(response);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FOLDER_COUNT", property.folderCount);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_COUNT", property.fileCount);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", property.size);
							intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO", property.entryNo);
						}
						break;
					case WSMessage.Request.SEARCH:
						// search is not offered: the default failure is the reply
						intentRes=getResponse(response);
						break;
					default :
						// An unknown request code still gets a reply, echoing that code with
						// FAILURE.
						intentRes=getResponse(response);
						break;
				}
				// The flag is read and reset on this request's own operation. When it is set, the
				// operation's current tokens replace any token extras in the reply so the caller
				// can store them.
				if(boxnetOperation.isRefresh) {
					boxnetOperation.isRefresh=false;
					intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1", boxnetOperation.getAuthToken());
					intentRes.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2", boxnetOperation.getAuthToken2());
				}
				if(intentRes!=null)
					sendBroadcast(intentRes);
				// Each worker thread stops the service once its reply is sent.
				stopSelf();
			}
		});
		// Returns right after starting the thread; all work and the broadcast happen on it.
		runningThread.start();
	}

}
