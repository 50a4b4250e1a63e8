/*
 * Runs web-storage requests against a Google account for the file manager, each on a worker thread
 * of its own, and answers each one with a broadcast. A caller starts the service with an intent
 * whose REQUEST extra picks the operation and whose other extras carry the login id, auth tokens,
 * file ids and paths. The worker copies the routing extras into a ResponseMessage, calls the
 * matching GoogleServiceOperation method and turns its result code and any file data into a reply
 * through getResponse. mGoogleServiceOperation is the one piece of state shared between workers,
 * and only the cancel path reads it.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.google;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belvavik.wordexcel.filemanager.webstorage.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WSGoogleService extends IntentService{
	
    /**
     * Set in onCreate to the service itself and handed to every GoogleServiceOperation the workers
     * create.
     */
    private Context context;
    /**
     * Holds only the most recently started worker; each new request overwrites it.
     */
    private Thread runningThread = null;
    /**
     * Volatile because one worker writes it and another worker, handling a cancel, reads it.
     */
    private volatile GoogleServiceOperation mGoogleServiceOperation; 
    
    public WSGoogleService()
    {
    	super("WSGoogleService");
    }

    /**
     * Echoes the request, result code, service and login id under the same keys the request used,
     * so a receiver can pair the reply with its request. setPackage limits delivery to receivers
     * in this app's package. The action comes from the caller's FM_ACTION, so it is null for the
     * reply to a null intent.
     */
    private Intent getResponse(ResponseMessage message) {
    	Intent response = new Intent();
    	response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", message.request);    		
    	response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", message.result);
        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", message.service);
        response.putExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID", message.loginId);   
        response.setPackage(getPackageName());
    	response.setAction(message.action);
    	return response;
    }

    
	@Override
	public void onCreate() {
		context = this;
		super.onCreate();
		
		// Makes an initial operation so that a cancel arriving before any other request has an
		// object to call instead of null.
		if(mGoogleServiceOperation == null) {
			mGoogleServiceOperation = new GoogleServiceOperation(context);
		}
	}

    @Override
	public int onStartCommand(Intent intent, int flags, int startId){
    	onHandleIntent(intent);
        return START_STICKY;
    }
	
    /**
     * Mutable holder for one request's reply fields. The constructor sets request and result, and
     * result is later overwritten with the operation's return code. download receives packageName,
     * but getResponse does not put it into the reply.
     */
    private class ResponseMessage {
    	public ResponseMessage(int request, int result){
    		this.request = request; this.result = result;
    	}
    	int request;
    	int result;
    	int service;
    	String action;
    	String packageName;
    	String loginId;
    }
    
	@Override
	protected void onHandleIntent(final Intent intent){
    
	    // A null intent is answered with request -1 and FAILURE. The service field stays 0, and
	    // the action and loginId stay null.
	    if(intent== null ){
	    	sendBroadcast(getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE)));
	    	stopSelf();
	    	return;
	    }
	    
		// The work runs off the calling thread, so onHandleIntent, and with it onStartCommand,
		// returns at once.
		runningThread = new Thread (new Runnable() {
			public void run() {
				// 4001 is the failure result until an operation reports otherwise
				ResponseMessage response = new ResponseMessage(intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", 0), WSMessage.Response.FAILURE);
		    	response.packageName = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE");
		        response.action = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION");
		        // SERVICE defaults to -1 when the caller leaves it out, and the reply echoes that.
		        response.service = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", -1);
			    response.loginId = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID");
		      
		        Intent resultIntent = null;
		        // each request has an operation of its own, so its account and tokens are its own; a cancel reaches the one last started
		        final GoogleServiceOperation googleOperation = response.request == WSMessage.Request.CANCEL_ACTION
		        		? WSGoogleService.this.mGoogleServiceOperation : new GoogleServiceOperation(context);
		        if (response.request != WSMessage.Request.CANCEL_ACTION) WSGoogleService.this.mGoogleServiceOperation = googleOperation;
		        
				// Every request, cancel included, sets the account id from LOGINID on the chosen
				// operation before the switch.
				googleOperation.setAccountId(response.loginId);
				
			    switch (response.request) {
			    case WSMessage.Request.LOGIN:{ // login
			    	try {
			    		response.result = googleOperation.login(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID"), 
			    				intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PASSWORD"));
			    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	} finally {
			       		resultIntent = getResponse(response);
			       		// AUTHTOKEN1 is added even when login failed or threw, taking whatever
			       		// getAuthToken1 then returns. Later requests pass tokens back in as
			       		// AUTHTOKEN1 and AUTHTOKEN2.
			       		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1", googleOperation.getAuthToken1());
			    	};
			    	break;
			    }
		    	case WSMessage.Request.LOGOUT:{ // logout
		    		try {
		    		// The new operation gets the caller's tokens before logout, as every request
		    		// after login does.
		    		googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
		    		response.result = googleOperation.logout();
		    		}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
		    		resultIntent = getResponse(response);
		    		};    		
		    		break;
		    	}			    	
		    	case WSMessage.Request.CANCEL_ACTION:{ // cancel action
		    		try {
		    		// Acts on the operation stored in mGoogleServiceOperation when this worker
		    		// read it. If no other request has run yet, that is the one made in onCreate.
		    		response.result = googleOperation.cancelAction();
		    		}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
		    		resultIntent = getResponse(response);
			    	}
		    		break;
		    	}			    	
			    case WSMessage.Request.GET_FILE_LIST:{ // list files
				    ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>() ;
			    	FileInfoParcel info = new FileInfoParcel();
			    	try {
				    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
				    	// Checked after the tokens are set. A cancelled authorisation is reported
				    	// as UNAUTHORIZED without calling getFileList, and the reply then carries
				    	// an empty list.
				    	if(googleOperation.isAuthCanceled()) {
				    		response.result = WSMessage.Response.UNAUTHORIZED;
				    	}else {
				    	// getFileList fills list and info through its arguments and returns the
				    	// result code.
				    	response.result = googleOperation.getFileList(null,intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
				    										 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
				    										 list,
				    										 info);
				       // send the list in chunks of 300 entries
				       while(list.size() >= 300) {
							ArrayList<FileInfoParcel> subList = new ArrayList<FileInfoParcel>() ;
							// The first 300 are copied into a new list before they are removed,
							// because the subList view would be emptied by the clear below.
							subList.addAll(list.subList(0, 300));
							// Clearing the view removes that range from list itself and shifts the
							// remaining entries down to index 0.
							list.subList(0, 300).clear();
							resultIntent = getResponse(response);
				    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.HASMORE", true);
		            		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", subList);
							if(resultIntent != null) {
								sendBroadcast(resultIntent);
							}
						}
				    	}
				    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
				    	// Runs after an exception too, so a failed listing still ends with a
				    	// HASMORE false reply carrying whatever list holds, with result FAILURE.
				    	resultIntent = getResponse(response);
				    	resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.HASMORE", false);
			    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", list);
			    	}
			    	break;
			    }
			    case WSMessage.Request.DOWNLOAD:{ // download file
			    
			    	// setAuthToken is called before the try here, as in upload and update. Only
			    	// exceptions from download become FAILURE; one thrown by setAuthToken leaves
			    	// run with no broadcast and no stopSelf.
			    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
			    	try {
			    	  // Besides the file id, content source, two extensions and the local path,
			    	  // download also gets the caller's package and action.
			    	  response.result = googleOperation.download(
			    			  	 				 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
			    			  	 				 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.CONTENT_SOURCE"),
					    		 				 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.EXT"),
					    		 				 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.EXT2"),
			    			  	 				 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),
			    			  	 				 response.packageName,
				    		 		  			 response.action				    		 				
			    		 						);
			    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally {
			    		resultIntent = getResponse(response);
			    	}
			    	break;
			    }		    	
			    case WSMessage.Request.UPLOAD:{ // upload file
			    	FileInfoParcel info = new FileInfoParcel();
			    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
			    	try {
				    	// upload fills info with the uploaded file's details; info goes back under
				    	// FILE_INFO even on failure, then holding a fresh FileInfoParcel's values.
				    	response.result = googleOperation.upload(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),
				    									   	 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
				    									   	 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
				    									   	 info);
				    	}catch(Exception e) {
				    		response.result = WSMessage.Response.FAILURE;
				    	}finally {
					    	resultIntent = getResponse(response);
				    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", info);
				    	}
			    	break;
			    }
			    case WSMessage.Request.UPDATE:{ // update file
			    	FileInfoParcel info = new FileInfoParcel();
			    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
			    	try {
				    	// update takes a TARGETID besides the FILEID, and otherwise follows the
				    	// same reply shape as upload.
				    	response.result = googleOperation.update(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH"),
				    									   	 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
				    									   	 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.TARGETID"),
				    									   	 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
				    									   	 info);
				    	}catch(Exception e) {
				    		response.result = WSMessage.Response.FAILURE;
				    	}finally {
					    	resultIntent = getResponse(response);
				    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", info);
				    	}
			    	break;
			    }
			    case WSMessage.Request.CREATE_FOLDER:{ // create folder
			    	FileInfoParcel info = new FileInfoParcel();
			    	try {
				    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
				    	// PATH2 is passed ahead of PATH, and info comes back under FILE_INFO as in
				    	// upload.
				    	response.result = googleOperation.createFolder(
				    								 		  intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
				    								 		  intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"),
				    								 		  intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
				    								 		  info);
			    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
			    		resultIntent = getResponse(response);
		        		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO", info);
			    	}
			    	break;
			    }
			    case WSMessage.Request.DELETE:{ // delete file
			    	try {
				    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
				    	// ISFOLDER defaults to false when absent, so a folder is treated as a file
				    	// unless the caller sets it.
				    	response.result = googleOperation.delete(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
			    											 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"),
			    											 intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false)//folder
				    										 );
			    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
				    	resultIntent = getResponse(response);
			    	}
			    	break;
			    }
			    case WSMessage.Request.RENAME:{ // rename file
			    	try {
				    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
				    	// PATH2 is the second argument here as well.
				    	response.result = googleOperation.rename(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
	   		   								 intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH2"),
	   		   								 intent.getBooleanExtra("com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER", false));//folder
			    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
				    	resultIntent = getResponse(response);
			    	}
			    	break;
			    }
			    case WSMessage.Request.SEARCH:{ // search
				    ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>() ;
			    	try {
				    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
				    	// Search results are not split into chunks: the whole list goes in one
				    	// reply, and the reply has no HASMORE extra.
				    	response.result = googleOperation.search(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.SEARCH_TEXT"),
					    								 	 list);
			    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
				    	resultIntent = getResponse(response);
			    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST", list);
			    	}
			    	break;
			    }
			    case WSMessage.Request.IS_EMPTY:{ // is folder empty
			    	try {
				    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
				    	// The emptiness answer is carried only in the result code, with no extra
				    	// of its own.
				    	response.result = googleOperation.isEmpty(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
				    					  				  intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.PATH"));
			    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
				    	resultIntent = getResponse(response);
			    	}
			    	break;
			    } 
			    case WSMessage.Request.GET_PROPERTY:{ // get property
				    // Filled by getProperty. After a failure the reply still carries the fields of
				    // a fresh FileProperty.
				    FileProperty property = new FileProperty();
			    	try {
				    	googleOperation.setAuthToken(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2"));
				    	response.result =  googleOperation.getProperty(intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.FILEID"),
				    									   intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO", 0),
				    									   property
				    									   );
			    	}catch(Exception e) {
			    		response.result = WSMessage.Response.FAILURE;
			    	}finally{
			    		resultIntent = getResponse(response);
			    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FOLDER_COUNT", property.folderCount);
			    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.FILE_COUNT", property.fileCount);
			    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", property.size);
			    		resultIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO", property.entryNo);
			    	}
			    	break; 				    					    						    	
			    }
			    default:{
			    	// An unknown request is answered with the FAILURE result set when response was
			    	// built.
			    	resultIntent = getResponse(response);
			    	break;
			    }
			    }

		    	if(resultIntent != null) {
	    			sendBroadcast(resultIntent);
	    		}
				// stopSelf with no start id asks to stop the whole service when this worker ends,
				// even if other workers are still running.
				stopSelf();
				
			}
		});
	    // Starts the worker. Only the newest thread stays referenced in runningThread.
	    runningThread.start();
	}
 	     
}
