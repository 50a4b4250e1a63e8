package com.belvavik.wordexcel.filemanager;

/**
 * File name, path and storage helpers of the file manager.
 */
public class FmFileUtil {
    /** The extension without its dot, or "" when the name has none; never null. */
    public static String getFileExtFromPath(String path) {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
