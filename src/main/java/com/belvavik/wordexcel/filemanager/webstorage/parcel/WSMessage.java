/*
 * Central table of constants for the web-storage code: Request holds integer operation codes,
 * Response holds integer result and status codes, and DataName holds string names for data items
 * passed with them. Every value is a compile-time constant that Java inlines into each class using
 * it, so a changed value takes effect only once every user is recompiled. Request codes lie in
 * 1000 to 3000 and Response codes in 4000 to 6015, so the two sets never share a number.
 */
package com.belvavik.wordexcel.filemanager.webstorage.parcel;

public class WSMessage {
	/**
	 * Inner (non-static) class, yet its static final constants are reachable as
	 * WSMessage.Request.NAME without any instance.
	 */
	public class Request {
		/**
		 * General file operations use consecutive distinct codes from 1000 to 1016.
		 */
		public static final int LOGIN								= 1000;
		public static final int LOGOUT								= 1001;
		public static final int GET_FILE_LIST						= 1002;
		public static final int CREATE_FOLDER						= 1003;
		public static final int DELETE								= 1004;
		public static final int DOWNLOAD							= 1005;
		public static final int UPLOAD								= 1006;
		public static final int RENAME								= 1007;
		public static final int SEARCH								= 1008;
		public static final int IS_EMPTY							= 1009;
		public static final int GET_PROPERTY						= 1010;
		public static final int IS_ALIVE							= 1011;
		public static final int CANCEL_ACTION						= 1012;
		public static final int GET_FILE_PATH_ID					= 1013;
		public static final int COPY								= 1014;
		public static final int MOVE								= 1015;
		public static final int UPDATE								= 1016;
		/**
		 * Listed with the 1000-range operations but numbered 3000, outside both the 1000 and 2000
		 * runs, so a range test such as code < 2000 does not classify it as a file operation.
		 */
		public static final int REGISTER_ACCOUNT					= 3000;
		
		/**
		 * Sync operations form a separate run from 2000 to 2008, which a check like code >= 2000
		 * && code <= 2008 isolates.
		 */
		public static final int SYNC_INIT							= 2000;
		public static final int SYNC_START							= 2001;
		public static final int SYNC_CANCEL							= 2002;
		public static final int SYNC_SET_CONFIG						= 2003;
		public static final int SYNC_GET_CONFIG						= 2004;
		public static final int SYNC_ADD_ACCOUNT					= 2005;
		public static final int SYNC_REMOVE_ACCOUNT					= 2006;
		public static final int SYNC_GET_STATUS						= 2007;
		/**
		 * Same name as DataName.SYNC_STATUS, but this is an int code and that one a String, so
		 * they never compare equal or clash.
		 */
		public static final int SYNC_STATUS							= 2008;
	}
	
	/**
	 * Result codes fall into three runs: 4000s for general outcomes, 5000s for sync failures and
	 * 6000s for HTTP-style errors.
	 */
	public class Response {
		/**
		 * ERROR opens the 6000 run; the HTTP-named codes follow it in ascending status order from
		 * 6001.
		 */
		public static final int ERROR								= 6000;
		/**
		 * The value is not the HTTP status: each HTTP-named code is 6000 plus its position, so
		 * status 400 maps to 6001 and 507 to 6014, and a raw status must be translated through
		 * these names rather than compared directly.
		 */
		public static final int _400_BAD_REQUEST					= 6001;	
		public static final int _401_UNAUTHORIZED					= 6002;
		public static final int _403_FORBIDDEN						= 6003;
		public static final int _404_NOT_FOUND						= 6004;
		public static final int _405_METHOD_NOT_ALLOWED				= 6005;
		public static final int _409_CONFLICT							= 6006;	
		public static final int _411_LENGTH_REQUIRED				= 6007;
		public static final int _412_PRECONDITION_FAILED			= 6008;
		public static final int _415_UNSUPPORTED_MEDIA_TYPE		= 6009;
		public static final int _423_LOCKED							= 6010;
		public static final int _500_INTERNAL_SERVER_ERROR			= 6011;
		public static final int _502_BAD_GATEWAY					= 6012;
		public static final int _503_SERVICE_UNAVAILABLE			= 6013;
		public static final int _507_INSUFFICIENT_STORAGE			= 6014;
		/**
		 * ACCESS_REFUSED at 6015 closes the 6000 run and carries no HTTP status in its name.
		 */
		public static final int ACCESS_REFUSED						= 6015;

		/**
		 * SUCCESS and FAILURE are the two plain outcomes; the other 4000-range codes report
		 * specific states such as progress, timeout or cancellation.
		 */
		public static final int SUCCESS								= 4000;
		public static final int FAILURE								= 4001;
		public static final int UPLOADING							= 4002;
		public static final int AUTHORIZATION_EXPIRE   				= 4003;
		public static final int TIMEOUT								= 4004;
		/**
		 * Values are not in source order here: UPLOAD_LIMIT is 4006 and BAD_REQUEST, listed after
		 * it, is 4005, so go by the numbers when adding a code.
		 */
		public static final int UPLOAD_LIMIT						= 4006;		
		/**
		 * Distinct from _400_BAD_REQUEST (6001); likewise METHOD_NOT_ALLOWED 4007 versus 6005,
		 * UNAUTHORIZED 4008 versus 6002 and NOT_FOUND 4009 versus 6004, so a check for one of a
		 * pair does not match the other.
		 */
		public static final int BAD_REQUEST							= 4005;	
		public static final int METHOD_NOT_ALLOWED					= 4007;
		public static final int UNAUTHORIZED						= 4008;
		public static final int NOT_FOUND							= 4009;
		/**
		 * Shares the 4000 run with final outcomes, so grouping responses by range alone cannot
		 * tell progress from a result.
		 */
		public static final int BYTE_PROGRESS						= 4010;
		/**
		 * CANCEL is 4020, leaving 4011 to 4019 unassigned between it and BYTE_PROGRESS.
		 */
		public static final int CANCEL								= 4020;
		
		/**
		 * Sync failures occupy 5000 to 5009, so a range check 5000..5009 catches every sync
		 * failure defined here, with SYNC_FAIL as its first member.
		 */
		public static final int SYNC_FAIL							= 5000;
		public static final int SYNC_FAIL_UNKNOWN					= 5001;
		public static final int SYNC_FAIL_INSUFFICIENT_SERVER_STORAGE = 5002;
		public static final int SYNC_FAIL_INSUFFICIENT_LOCAL_STORAGE = 5003;
		public static final int SYNC_FAIL_INSUFFICIENT_FOLDER		= 5004;
		public static final int SYNC_FAIL_CONNECT					= 5005;
		public static final int SYNC_FAIL_CONNECT_NOT_RESPONSE 		= 5006;
		public static final int SYNC_FAIL_ONGOING					= 5007;
		public static final int SYNC_FAIL_TOO_LONG_FOLDER_NAME	= 5008;
		public static final int SYNC_FAIL_TOO_LONG_FILE_NAME		= 5009;
	}
	
	/**
	 * String names for data items; a reader and writer agree only when the full string matches, so
	 * editing a value breaks any exchange keyed by the old text.
	 */
	public class DataName {
		/**
		 * Most values are the shared namespace prefix followed by the constant's own name, keeping
		 * them apart from keys of other namespaces.
		 */
		public static final String SERVICE							= "com.belvavik.wordexcel.filemanager.webstorage.SERVICE";
		public static final String WS_CLOUD_TYPE					= "com.belvavik.wordexcel.filemanager.webstorage.WS_CLOUD_TYPE";
		public static final String WS_VERSION						= "com.belvavik.wordexcel.filemanager.webstorage.WS_VERSION";
		public static final String WS_NAME   						= "com.belvavik.wordexcel.filemanager.webstorage.WS_NAME";
		public static final String WS_USE_OAUTH						= "com.belvavik.wordexcel.filemanager.webstorage.WS_USE_OAUTH";
		/**
		 * API_VERSION's value ends in VERSION rather than API_VERSION, so searching for the value
		 * by the constant name will not find it.
		 */
		public static final String API_VERSION						= "com.belvavik.wordexcel.filemanager.webstorage.VERSION";
		public static final String API_KEY							= "com.belvavik.wordexcel.filemanager.webstorage.DROPBOX_KEY";
		public static final String FILE_PATH						= "com.belvavik.wordexcel.filemanager.webstorage.FILE_PATH";
		public static final String FILE_LIST						= "com.belvavik.wordexcel.filemanager.webstorage.FILE_LIST";
		public static final String FILE_INFO						= "com.belvavik.wordexcel.filemanager.webstroage.FILE_INFO";
		public static final String CONTENT_SOURCE					= "com.belvavik.wordexcel.filemanager.webstorage.CONTENT_SOURCE";
		public static final String PATH								= "com.belvavik.wordexcel.filemanager.webstorage.PATH";
		public static final String PATH2							= "com.belvavik.wordexcel.filemanager.webstorage.PATH2";
		public static final String LOGINID							= "com.belvavik.wordexcel.filemanager.webstorage.LOGINID";
		public static final String PASSWORD							= "com.belvavik.wordexcel.filemanager.webstorage.PASSWORD";
		public static final String AUTHTOKEN1						= "com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1";
		public static final String AUTHTOKEN2						= "com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2";
		public static final String ENTRY_NO							= "com.belvavik.wordexcel.filemanager.webstorage.ENTRY_NO";
		public static final String ISFOLDER							= "com.belvavik.wordexcel.filemanager.webstorage.ISFOLDER";
		/**
		 * REQUEST and RESPONSE are string keys, separate from the int codes in the nested Request
		 * and Response classes.
		 */
		public static final String REQUEST							= "com.belvavik.wordexcel.filemanager.webstorage.REQUEST";
		public static final String RESPONSE							= "com.belvavik.wordexcel.filemanager.webstorage.RESPONSE"; 
		public static final String WS_ICON1							= "com.belvavik.wordexcel.filemanager.webstorage.WS_ICON1";
		public static final String WS_ICON2							= "com.belvavik.wordexcel.filemanager.webstorage.WS_ICON2";
		public static final String WS_ICON3							= "com.belvavik.wordexcel.filemanager.webstorage.WS_ICON3";
		public static final String WS_ICON4							= "com.belvavik.wordexcel.filemanager.webstorage.WS_ICON4";
		public static final String WS_ICON5							= "com.belvavik.wordexcel.filemanager.webstorage.WS_ICON5";
		public static final String WS_IS_WEBDAV						= "com.belvavik.wordexcel.filemanager.webstorage.WS_IS_WEBDAV";
		public static final String WS_URL_SIGNUP					= "com.belvavik.wordexcel.filemanager.webstorage.WS_URL_SIGNUP";
		public static final String WS_URL_TERMS						= "com.belvavik.wordexcel.filemanager.webstorage.WS_URL_TERMS";
		public static final String WS_NO_SIZE						= "com.belvavik.wordexcel.filemanager.webstorage.WS_NO_SIZE";
		public static final String WS_NO_OVERWRITE					= "com.belvavik.wordexcel.filemanager.webstorage.WS_NO_OVERWRITE";
		public static final String WS_PUT_PROGRESS					= "com.belvavik.wordexcel.filemanager.webstorage.WS_PUT_PROGRESS";
		public static final String WS_GET_PROGRESS					= "com.belvavik.wordexcel.filemanager.webstorage.WS_GET_PROGRESS";
		public static final String SIZE								= "com.belvavik.wordexcel.filemanager.webstorage.SIZE";
		public static final String HASMORE							= "com.belvavik.wordexcel.filemanager.webstorage.HASMORE";
		public static final String LIMIT_SIZE						= "com.belvavik.wordexcel.filemanager.webstorage.LIMIT_SIZE";
		public static final String FM_ACTION						= "com.belvavik.wordexcel.filemanager.webstorage.FM_ACTION";
		public static final String USE_WEBDAV						= "com.belvavik.wordexcel.filemanager.webstorage.USE_WEBDAV"; 
		public static final String FOLDER_COUNT						= "com.belvavik.wordexcel.filemanager.webstorage.FOLDER_COUNT";
		public static final String FILE_COUNT						= "com.belvavik.wordexcel.filemanager.webstorage.FILE_COUNT";
		/**
		 * Keys from SYNC_PERIOD through SYNC_TOKEN2 carry the SYNC_ prefix in both name and value.
		 */
		public static final String SYNC_PERIOD						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_PERIOD";
		public static final String SYNC_MAXSIZE						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_MAXSIZE";
		public static final String SYNC_PATH						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_PATH";
		public static final String SYNC_ACTION 						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_ACTION";
		public static final String SYNC_FILENAME 					= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_FILENAME";
		public static final String SYNC_INDEX 						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_INDEX";
		public static final String SYNC_ID 							= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_ID";
		public static final String SYNC_NETWORK						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_NETWORK";
		public static final String SYNC_TOKEN1						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_TOKEN1";
		public static final String SYNC_TOKEN2						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_TOKEN2";
		public static final String FM_PACKAGE						= "com.belvavik.wordexcel.filemanager.webstorage.FM_PACKAGE";
		public static final String WS_ACTION						= "com.belvavik.wordexcel.filemanager.webstorage.WS_ACTION";
		public static final String ISDELETE							= "com.belvavik.wordexcel.filemanager.webstorage.ISDELETE";
		public static final String SYNC_STATUS						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_STATUS"; //Sync status
		public static final String SYNC_TOTAL						= "com.belvavik.wordexcel.filemanager.webstorage.SYNC_TOTAL"; //Sync total
		public static final String SEARCH_TEXT						= "com.belvavik.wordexcel.filemanager.webstorage.SEARCH_TEXT";
		/**
		 * EXT1's value ends in EXT, without the 1, while EXT2's ends in EXT2.
		 */
		public static final String EXT1								= "com.belvavik.wordexcel.filemanager.webstorage.EXT";
		public static final String EXT2								= "com.belvavik.wordexcel.filemanager.webstorage.EXT2";
		public static final String FILEID							= "com.belvavik.wordexcel.filemanager.webstorage.FILEID"; 	
		public static final String TARGETID							= "com.belvavik.wordexcel.filemanager.webstorage.TARGETID";
	}
}
