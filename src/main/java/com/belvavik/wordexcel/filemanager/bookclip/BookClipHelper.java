package com.belvavik.wordexcel.filemanager.bookclip;

import java.io.File;

/**
 * The clip files kept for documents.
 */
public class BookClipHelper {
    /** Deletes the clip file at the path, if there is one. */
    public void DeleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
