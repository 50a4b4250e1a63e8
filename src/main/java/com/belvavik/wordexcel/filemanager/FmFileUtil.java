package com.belvavik.wordexcel.filemanager;

import android.text.TextUtils;

import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.globaldefine.GD;
import com.belvavik.wordexcel.service.launcher.DocumentLauncherUtil;

import java.io.File;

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

    /** The path without its trailing separator; the root "/" stays as it is. */
    public static String getRidOfLastPathSeperator(String path) {
        return path != null && path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** The last name of the path. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** An external SD card is mounted at its usual path. */
    public static boolean isExistSDCard() {
        File sdCard = new File(POFileDefine.POFileConstants.SD_CARD_PATH);
        return sdCard.isDirectory() && sdCard.canRead();
    }

    /** USB storage is shown only where the build supports it. */
    public static boolean isExistUSB() {
        return GD.SSY79.SUPPORT_USB;
    }

    /** A character that shows a mark: no control, format, separator, surrogate or unassigned one. */
    public static boolean isGraphic(char c) {
        return TextUtils.isGraphic(c);
    }

    /** The document type of the file's extension (DocumentLauncherUtil's numbers), -1 when none. */
    public static int getExtType(String fileName) {
        return DocumentLauncherUtil.getFileTypeByExtension("." + getFileExtFromPath(fileName));
    }
}
