package com.belvavik.wordexcel.filemanager;

import android.content.Context;
import android.text.format.DateUtils;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;

import java.io.File;

/**
 * One listed file or folder: its folder (m_strPath), name without extension, extension, size and
 * time, and for a cloud file its service, account and ids.
 */
public class FmFileItem {
    public String m_strFileId;
    public String m_strParentFileId;
    public String m_strPath;
    public String m_strFullPath;
    public String m_strName = "";
    public String m_strExt = "";
    public String m_strAccountId = "";
    public String contentSrc;
    public boolean m_bIsFolder;
    public boolean isDownload = true;
    public FmStorageType mStorageType = FmStorageType.LOCAL;
    public long m_nSize;
    public long m_nUpdateTime;
    public long starredTime;
    public int serviceType = WSDefine.ServiceType.WS_LOCAL;
    public int m_nExtType;
    /** The row of the list it was tapped in. */
    public int m_nListIndex;

    public FmFileItem() {
    }

    public FmFileItem(File file, FmStorageType storageType) {
        m_bIsFolder = file.isDirectory();
        m_strPath = file.getParent();
        setName(file.getName(), m_bIsFolder ? "" : FmFileUtil.getFileExtFromPath(file.getName()));
        m_nSize = file.length();
        m_nUpdateTime = file.lastModified();
        mStorageType = storageType;
    }

    /** Splits a full name into the name and the given extension. */
    public void setName(String name, String ext) {
        m_strExt = ext;
        m_strName = ext.isEmpty() ? name : name.substring(0, name.length() - ext.length() - 1);
    }

    public void setExtType(String ext) {
        m_nExtType = FmFileUtil.getExtType("." + ext);
    }

    public String getFullFileName() {
        return m_strExt.isEmpty() ? m_strName : m_strName + "." + m_strExt;
    }

    /** The name the cloud lists the file under. */
    public String getFullFileNameForWeb() {
        return getFullFileName();
    }

    public long getSize() {
        return m_nSize;
    }

    public String getAbsolutePath() {
        return m_strPath + "/" + getFullFileName();
    }

    public boolean isFolder() {
        return m_bIsFolder;
    }

    public boolean isUpFolder() {
        return m_bIsFolder && POFileDefine.POFileConstants.UPPER_FOLDER_PATH.equals(m_strName);
    }

    public FmStorageType getStorageFileType() {
        return mStorageType;
    }

    public int getFileResID() {
        return m_bIsFolder ? R.drawable.list_ico_folder : R.drawable.list_ico_doc;
    }

    /** The date of the file; in a recent list, the date and time it was opened. */
    public String getDateString(Context context, boolean isRecent) {
        return DateUtils.formatDateTime(context, m_nUpdateTime, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | (isRecent ? DateUtils.FORMAT_SHOW_TIME : 0));
    }

    public String getSizeString() {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = m_nSize;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? m_nSize + " B" : String.format("%.1f %s", size, units[unit]);
    }
}
