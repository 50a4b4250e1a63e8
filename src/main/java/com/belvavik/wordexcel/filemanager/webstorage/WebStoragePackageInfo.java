/*
 * Fixed table of cloud services. Each entry holds a display name, an icon resource, a numeric
 * storage type, a service class name and an OAuth flag, all read back through plain getters.
 * WebStorageRegister copies these values into WebStorageAPI's parallel lists.
 */
package com.belvavik.wordexcel.filemanager.webstorage;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.constants.EStorageType;

public enum WebStoragePackageInfo {
	/**
	 * The cloud type is the ordinal of the matching EStorageType constant, so reordering that enum
	 * changes the stored number. The fourth argument is a fully qualified class name, returned by
	 * getWSAction.
	 */
	GoogleDrive("Google Drive", R.drawable.pop_icon_googledrive , EStorageType.GoogleDrive.ordinal(), "com.belvavik.wordexcel.filemanager.webstorage.polink.google.WSGoogleService", false),
	Amazon("Amazon Drive", R.drawable.icon_amazon_n , EStorageType.AmazonCloud.ordinal(), "com.belvavik.wordexcel.filemanager.webstorage.polink.amazoncloud.WSACDService", true),
	Box("Box", R.drawable.pop_icon_box , EStorageType.Box.ordinal(), "com.belvavik.wordexcel.filemanager.webstorage.polink.boxnet.WSBoxnetService", true),
	DropBox("Dropbox", R.drawable.pop_icon_dropbox , EStorageType.DropBox.ordinal(), "com.belvavik.wordexcel.filemanager.webstorage.polink.dropbox.WSDropboxService", true),
	OneDrive("OneDrive", R.drawable.icon_skydrive_n , EStorageType.OneDrive.ordinal(), "com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive.WSOneDriveService", true),
	SugarSync("SugarSync", R.drawable.icon_sugarsync_n, EStorageType.SugarSync.ordinal(), "com.belvavik.wordexcel.filemanager.webstorage.polink.sugarsync.WSSugarSyncService", true),
	UCloud("ucloud", R.drawable.icon_ucloud_n, EStorageType.ucloud.ordinal(), "com.belvavik.wordexcel.filemanager.webstorage.polink.ucloud.WSUCloudService", true),
	/**
	 * Only GoogleDrive and WebDAV pass false as the last argument, the OAuth flag.
	 */
	WebDAV("WebDAV", R.drawable.pop_icon_webdav, EStorageType.WebDAV.ordinal(), "com.belvavik.wordexcel.filemanager.webstorage.polink.webdav.WSWebDAVService", false),;
	private String WS_NAME;
	private int WS_ICON1;
	private int WS_CLOUD_TYPE;
	private String WS_ACTION;
	private boolean WS_IS_USE_OAUTH;
	private WebStoragePackageInfo(String name, int icon1, int cloudType, String action, boolean isUseoauth){
		WS_NAME = name;
		WS_ICON1 = icon1;
		WS_CLOUD_TYPE = cloudType;
		WS_ACTION = action;
		WS_IS_USE_OAUTH = isUseoauth;
	}
	public String getWSName(){return WS_NAME;}
	public int getIconRes(){return WS_ICON1;}
	public int getCloudType(){return WS_CLOUD_TYPE;}
	public String getWSAction(){return WS_ACTION;}
	public boolean isUseOAuth(){return WS_IS_USE_OAUTH;}
}
