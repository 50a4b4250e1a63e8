package com.belvavik.wordexcel.filemanager.webstorage.objects;

/**
 * File information structure to notify and interact with filemanager
 */
public class WebStorageFile {
	/**
	 * A new entry defaults to a folder with an empty name, path and extension.
	 */
	public boolean isFolder = true;
	public String name = "";
	public String path = "";
	public long updateTime = 0;
	public long size = 0;
	public String ext = "";
}
