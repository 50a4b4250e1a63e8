package com.belvavik.wordexcel.filemanager.webstorage;

/**
 * The folders, files and bytes a service counted under an entry, and the entry's number in the
 * request.
 */
public class FileProperty {
    public int folderCount = 0;
    public int fileCount = 0;
    public long size = 0;
    public int entryNo = 0;
}
