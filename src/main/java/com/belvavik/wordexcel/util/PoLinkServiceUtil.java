package com.belvavik.wordexcel.util;

/**
 * The user's ad-free state.
 */
public class PoLinkServiceUtil {
    /** Ad-free use earned for one document: DocumentLauncher then opens it for a result. */
    public static boolean mOneTimeAdfree;
}
