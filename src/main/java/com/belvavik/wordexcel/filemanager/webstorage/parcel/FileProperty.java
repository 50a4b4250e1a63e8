/*
 * Same counters as WebFileProperty plus entryNo, all starting at zero.
 */
package com.belvavik.wordexcel.filemanager.webstorage.parcel;

/**
 * File property
 */
public class FileProperty {
	public int folderCount = 0;
	public int fileCount = 0;
	public long size = 0;
	public int entryNo = 0;
}
