package com.belvavik.wordexcel.filemanager.webstorage;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileUtil;

import java.util.ArrayList;

/**
 * The registered cloud services, one index per service in every list (WebStorageRegister fills
 * them), and the entry last uploaded or copied.
 */
public class WebStorageAPI {
    private static final WebStorageAPI sInstance = new WebStorageAPI();

    public static FmFileItem uploadFileItem;
    public static FmFileItem copyFileItem;

    public final ArrayList<String> WSNameList = new ArrayList<>();
    public final ArrayList<Integer> WSIcon1List = new ArrayList<>();
    public final ArrayList<String> WSActionList = new ArrayList<>();
    public final ArrayList<Boolean> WSUseOauth = new ArrayList<>();
    public final ArrayList<Integer> WSCloudType = new ArrayList<>();

    public static WebStorageAPI getInstance() {
        return sInstance;
    }

    /** The extension of a file name, without its dot; "" when it has none. */
    public static String cutFileName(String name) {
        return FmFileUtil.getFileExtFromPath(name);
    }

    /** A file name without its extension. */
    public static String cutExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
