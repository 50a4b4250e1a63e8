/*
 * Serializable record for one remote file or folder, which FileInfoParcel carries through Parcels
 * by Java serialization.
 */
package com.belvavik.wordexcel.filemanager.webstorage.parcel;

import java.io.Serializable;

public class FileInfo implements Serializable {
	/**
	 * Fixed so serialized instances stay readable after field changes.
	 */
	private static final long serialVersionUID = -8382176844825936344L;
	public String id = null;
	public String folderId = null;
	public boolean isFolder = false;
	public String parentPath = null;					//Parent Path
	public String name = null;
	public long updateTime = 0;
	public long size = 0;								//File size
	public String contentSrc = null;
	public String exportFormat = null;
}
