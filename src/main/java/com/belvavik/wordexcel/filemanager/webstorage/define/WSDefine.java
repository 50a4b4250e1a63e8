/*
 * Shared constants for the web-storage layer: broadcast action names, login modes, display names
 * of storage services, a marker that cuts suffixes off account names, and service type numbers.
 * CloudLoginManager listens for NAME_TYPE_ACCOUNT broadcasts and compares a chosen service name
 * against WS_GOOGLE_NAME to pick the Google account path.
 */
package com.belvavik.wordexcel.filemanager.webstorage.define;

import android.content.Context;

import com.belvavik.wordexcel.httpmodule.encryption.PoEncoder;

public class WSDefine {

	/**
	 * Mutable static Context shared by every user of the class; readers see whatever was assigned
	 * last.
	 */
	static public Context m_oContextForBroadCast = null;

	/**
	 * Each TYPE_ int sits beside a NAME_TYPE_ broadcast action string; the strings are what an
	 * IntentFilter matches on.
	 */
	public class Action {
		public static final int TYPE_INIT = 0;
		public static final int TYPE_ACCOUNT = 1;
		public static final int TYPE_FILE = 2;
		public static final int TYPE_SYNC = 3;

		public static final String NAME_TYPE_INIT = "com.belvavik.wordexcel.filemanager.webstorage.FM_INIT_ACTION";
		public static final String NAME_TYPE_ACCOUNT = "com.belvavik.wordexcel.filemanager.webstorage.FM_ACCOUNT_ACTION";
		public static final String NAME_TYPE_FILE = "com.belvavik.wordexcel.filemanager.webstorage.FM_FILE_ACTION";
		public static final String NAME_TYPE_SYNC = "com.belvavik.wordexcel.filemanager.webstorage.FM_SYNC_ACTION";
	}

	public class LoginMode {
		public static final int WS_CHECK = 0;
		public static final int WS_NORMAL = 1;
		public static final int WS_REFRESH = 2;
	}

	public class ServiceName {
		public static final String WS_LOCAL_NAME = "Device storage";

		public static final String WS_GOOGLE_NAME = "Google Drive";
		public static final String WS_DROPBOX_NAME = "DropBox";
		public static final String WS_ONEDRIVE_NAME = "OneDrive";
		public static final String WS_UCLOUD_NAME = "ucloud";
		public static final String WS_FRONTIA_NAME = "百度云盘";
		public static final String WS_VDISK_NAME = "微盘";
		public static final String WS_SUGARSYNC_NAME = "SugarSync";
		public static final String WS_BOXNET_NAME = "Box";
		public static final String WS_AMAZON_CLOUD_NAME = "Amazon Drive";
		public static final String WS_WEBDAV_NAME = "WebDAV";
	}
	/**
	 * Separator inside account names: CloudLoginManager.onLogin keeps only the text before its
	 * first occurrence, so "a@b<!!>x" is reported as "a@b".
	 */
	public static final String ACCOUNT_KEY_TOKEN = "<!!>";

    /**
     * Computed once when the class loads by hashing a fixed string, so it has the same value on
     * every run.
     */
    public static final String UPDATE_FILE_TEMP_SUFFIX = PoEncoder.makeMD5("UPDATE_FILE_TEMP_SUFFIX");

	/**
	 * These are not final, so they can be reassigned at run time and cannot be used as switch case
	 * labels; most of them share -2, so an equality test cannot tell those services apart.
	 */
	public static class ServiceType {
		public static int WS_LOCAL = -1;
		public static int WS_POLINK = -3;
		public static int WS_DROPBOX = -2;
		public static int WS_GOOGLE = -2;
		public static int WS_ONEDRIVE = -2;
		public static int WS_UCLOUD = -2;
		public static int WS_FRONTIA = -2;
		public static int WS_VDISK = -2;
		public static int WS_SUGARSYNC = -2;
		public static int WS_BOXNET = -2;
		public static int WS_TENCENT = -2;
		public static int WS_AMAZON_CLOUD = -2;
		public static int WS_WEBDAV = -2;
	}
	

}
