/*
 * Mutable holder for folder count, file count and size, zero-initialized.
 */
package com.belvavik.wordexcel.filemanager.webstorage.objects;

/**
 * File property
 */
public class WebFileProperty {
	public int folderCount = 0;
	public int fileCount = 0;
	public long size = 0;
}
