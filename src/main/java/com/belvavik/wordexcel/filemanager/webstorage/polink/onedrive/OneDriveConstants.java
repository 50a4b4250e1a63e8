/*
 * Holds the fixed values the OneDrive code uses: the client id, the root item path, item expand
 * options and the sign-in scopes.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

/**
 * OneDrive Service의 OneDrive Constants 관리
 *
 */
public class OneDriveConstants {

	// onedrive
	public static final String CLINET_ID = "YOUR_ONEDRIVE_CLIENT_ID";

	public static final String ROOT_PATH = "root";

	public static final String EXPAND_OPTIONS_FOR_CHILDREN_AND_THUMBNAILS = "children(expand=thumbnails),thumbnails";
	/**
	 * Same as the option above, except that children are expanded without their thumbnails.
	 */
	public static final String EXPAND_OPTIONS_FOR_CHILDREN_AND_THUMBNAILS_LIMITED = "children,thumbnails";
	// Scopes array for the OneDriveClient.
	public static final String[] SCOPES = {"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access", "wl.signin"};
}
