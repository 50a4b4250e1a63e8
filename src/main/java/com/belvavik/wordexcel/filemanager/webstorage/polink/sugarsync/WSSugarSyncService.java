/*
 * Runs SugarSync file-manager requests that arrive as Intents and answers each one with a
 * broadcast. onStartCommand passes every Intent to onHandleIntent, which starts a new thread for
 * each request. That thread reads the request code and its arguments from extras, builds a fresh
 * SugarSyncServiceOperation, calls the matching operation and stores the returned result code in a
 * ResponseMessage. getResponse turns that message into a broadcast Intent limited to this app's
 * package, and each case adds its own payload to it. No token is kept between requests, so callers
 * must send back on later requests the AUTHTOKEN1 extra that a login reply carries.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.sugarsync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belvavik.wordexcel.filemanager.webstorage.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.util.ArrayList;

/**
 * WSSugarSyncService is used to communicate with SugarSync service.
 *
 */
public class WSSugarSyncService extends IntentService {

	/**
	 * For storing the response data.
	 */
	private class ResponseMessage{
		/**
		 * request echoes the caller's request code so a receiver can match the reply to what it
		 * asked for; service and loginId are echoed back the same way by getResponse.
		 */
		int request;
		int result;
		String packageName;
		String action;
		int service;
		String loginId;
		
		/**
		 * Only request and result are set here; the worker thread fills packageName, action,
		 * service and loginId from the incoming extras afterwards.
		 */
		public ResponseMessage(int req, int res){
			this.request = req;
			result = res;
		}
	}
	
	private SugarSyncServiceOperation sugarsyncOperation;
	
	/**
	 * Set in onCreate and handed to every SugarSyncServiceOperation the worker threads create.
	 */
	private Context context;
	
	/**
	 * default constructor
	 */
	public WSSugarSyncService() {				
		super("WSSugarSyncService");		
	}

	/**
	 * Builds the base reply that every case sends: the echoed request, the result code, the
	 * service and the login id, sent to the action the caller named in FM_ACTION.
	 */
	private Intent getResponse(ResponseMessage message){
		Intent response = new Intent();
		response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", message.request);
		response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", message.result);
		response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", message.service);
		response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", message.loginId);
		// setPackage limits delivery to receivers inside this app's own package, so the broadcast
		// does not reach other apps.
		response.setPackage(getPackageName());
		response.setAction(message.action);
		return response;
	}	
	
	@Override
	public void onCreate() {
		// Assigned before super.onCreate so the field is ready before any request is handled.
		context = this;
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Calls onHandleIntent directly on the main thread instead of going through
		// IntentService's worker queue; this returns quickly because onHandleIntent only starts a
		// thread. START_STICKY lets the system restart the service with a null Intent, and the
		// null branch answers that case.
		onHandleIntent(intent);	
		return START_STICKY;
	}

	/**
	 * Holds the most recently started worker thread; each new request replaces the reference, so
	 * earlier threads go on running unreferenced.
	 */
	private Thread runningThread = null;
	
	@Override
	protected void onHandleIntent(final Intent intent) {
		if(intent == null){
			// With no Intent there is no request code or action, so the reply carries request -1,
			// FAILURE and a null action.
			sendBroadcast(getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE)));
			stopSelf();
		}else{				
			runningThread = new Thread(new Runnable(){

				@Override
				public void run() {
				
					// The request code defaults to 0 when the extra is missing, and result starts
					// as FAILURE until an operation returns.
					ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", 0), WSMessage.Response.FAILURE);
					message.packageName = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE");
					message.action = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION");
					// Defaults to -1 when the caller sent no SERVICE extra.
					message.service = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", -1);
					message.loginId = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID");
					
					// each request has an operation of its own, so its token is its own
					final SugarSyncServiceOperation sugarsyncOperation = new SugarSyncServiceOperation(context);

					Intent response = null;
					
					switch (message.request){
						case WSMessage.Request.LOGIN:
							try{
								// Returns a result code; the operation keeps the token it obtains
								// so it can be read back in the finally block.
								message.result = sugarsyncOperation.login(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PASSWORD"));
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
								// Attached even when login failed or threw, so the reply always
								// carries whatever token the operation holds; callers pass it back
								// as AUTHTOKEN1 on every later request.
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1", sugarsyncOperation.getAuthToken());
							}
							break;
						case WSMessage.Request.LOGOUT:
							try{
								// The token must be set before the call, because this operation
								// object is new and starts with no session of its own.
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								message.result = sugarsyncOperation.logout();
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
							}
							break;
						case WSMessage.Request.GET_FILE_LIST:							
							ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
							try{
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								// getFileList fills list in place and returns only the result
								// code.
								message.result = sugarsyncOperation.getFileList(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), list);
								// send the list in chunks of 300 entries
								while (list.size() >= 300) {
									// Sends the list in batches of 300 marked HASMORE true. For
									// example, 650 entries give two batches of 300 and a final
									// reply holding 50; exactly 600 entries give two batches and a
									// final reply with an empty list.
									ArrayList<FileInfoParcel> items = new ArrayList<FileInfoParcel>();
									items.addAll(list.subList(0, 300));
									list.subList(0, 300).clear();
									Intent itermediate = getResponse(message);
									itermediate.putExtra("com.belvavik.wordexcel.filemanager.webstorage.HASMORE",
											true);
									itermediate.putExtra(
											"com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", items);
									if (itermediate != null) {
										WSSugarSyncService.this.sendBroadcast(itermediate);
									}

								}	
							}catch(Exception e){
								// If the exception is thrown partway through, the batches already
								// broadcast stay sent, and the final reply carries FAILURE along
								// with whatever entries remain.
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.HASMORE",
										false);
								// The last reply always has HASMORE false, which tells the
								// receiver the listing is complete.
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", list);
							}
							break;
						case WSMessage.Request.CREATE_FOLDER:
							FileInfoParcel fip = new FileInfoParcel();
							try{
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								// createFolder fills fip with the new folder's details.
								message.result = sugarsyncOperation.createFolder(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"), fip);
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
								// fip is attached even on failure, in whatever state the operation
								// left it.
								response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fip);
							}
							break;							
						case WSMessage.Request.DELETE:
							try{
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								// ISFOLDER defaults to false when absent, so the item is treated
								// as a file.
								message.result = sugarsyncOperation.delete(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
							}
							break;
						case WSMessage.Request.CANCEL_ACTION:
							try{
								// Replies SUCCESS at once without calling the operation.
								message.result = WSMessage.Response.SUCCESS;
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
							}
							break;
						case WSMessage.Request.DOWNLOAD:
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
							try{
								// This is the only operation that also receives the caller's
								// package name and action.
								message.result = sugarsyncOperation.download(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"), message.packageName, message.action);
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
							}
							break;
						case WSMessage.Request.UPLOAD:
							FileInfoParcel fip2 = new FileInfoParcel();
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
							try{
								// The local file path comes first, followed by the remote FILEID
								// and PATH, and fip2 receives the uploaded file's details.
								message.result = sugarsyncOperation.upload(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), fip2);
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fip2);
							}
							break;
						case WSMessage.Request.SEARCH:
							// search is not offered: the default failure is the reply
							response = getResponse(message);
							break;
						case WSMessage.Request.RENAME:
							try{
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								message.result = sugarsyncOperation.rename(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"), intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
							}
							break;
						case WSMessage.Request.IS_EMPTY:
							try{
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								message.result = sugarsyncOperation.isEmpty(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"));							
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
							}
							break;
						case WSMessage.Request.GET_PROPERTY:
							FileProperty fp = new FileProperty();
							try{
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								// ENTRY_NO defaults to 0 and is handed to the operation along with
								// fp, which receives the counts and size.
								message.result = sugarsyncOperation.getProperty(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO", 0), fp);
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
								// The four values are copied from fp even when getProperty failed,
								// so a receiver must check the result code before using them.
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FOLDER_COUNT", fp.folderCount);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", fp.size);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_COUNT", fp.fileCount);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO", fp.entryNo);
							}	
							break;
						case WSMessage.Request.UPDATE:
							FileInfoParcel fip3 = new FileInfoParcel();
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
							try{
								// Takes the same arguments as upload: the local FILE_PATH, the
								// remote FILEID and PATH, and a parcel to fill.
								message.result = sugarsyncOperation.update(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), fip3);
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fip3);
							}
							break;
						case WSMessage.Request.COPY:
							FileInfoParcel fip4 = new FileInfoParcel();
							try{
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								// SIZE defaults to 0 when absent; TARGETID and PATH2 name the
								// target and are passed to copy unchanged.
								message.result = sugarsyncOperation.copy(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"), intent.getLongExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", 0), fip4);								
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fip4);
							}
							break;
						case WSMessage.Request.MOVE:
							FileInfoParcel fip5 = new FileInfoParcel();
							try{
								sugarsyncOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"));
								// Like copy, but with ISFOLDER, which defaults to false, in place
								// of SIZE.
								message.result = sugarsyncOperation.move(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"), intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false), fip5);								
							}catch(Exception e){
								message.result = WSMessage.Response.FAILURE;
							}finally{
								response = getResponse(message);
								response.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", fip5);
							}
							break;
						default:
							// An unknown or missing request code gets the default FAILURE reply
							// with no payload.
							response = getResponse(message);
							break;
					}
					if(response != null)					
						sendBroadcast(response);
					// Runs after every request, including failed ones, once its reply has been
					// broadcast.
					stopSelf();
				}				
			});
			
			// The network work runs on this thread, so onHandleIntent returns straight away to the
			// main thread.
			runningThread.start();
		}
	}
}
