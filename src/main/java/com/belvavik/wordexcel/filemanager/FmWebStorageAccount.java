package com.belvavik.wordexcel.filemanager;

import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;

/**
 * The web storage account in use, and the service type numbers of the registered services.
 */
public class FmWebStorageAccount {
    public static int m_nCurrentServiceType = WSDefine.ServiceType.WS_LOCAL;
    public static String m_strCurrentID = "";
    public static boolean m_bConnected = false;

    /**
     * Gives the WSDefine.ServiceType of the named service its index in WebStorageAPI.WSNameList,
     * the number its accounts are stored with. Names match ignoring case ("Dropbox", "DropBox").
     */
    public static void DefineWebStorageServiceType(String name) {
        int index = WebStorageAPI.getInstance().WSNameList.indexOf(name);
        if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_GOOGLE_NAME)) {
            WSDefine.ServiceType.WS_GOOGLE = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_DROPBOX_NAME)) {
            WSDefine.ServiceType.WS_DROPBOX = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_ONEDRIVE_NAME)) {
            WSDefine.ServiceType.WS_ONEDRIVE = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_UCLOUD_NAME)) {
            WSDefine.ServiceType.WS_UCLOUD = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_FRONTIA_NAME)) {
            WSDefine.ServiceType.WS_FRONTIA = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_VDISK_NAME)) {
            WSDefine.ServiceType.WS_VDISK = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_SUGARSYNC_NAME)) {
            WSDefine.ServiceType.WS_SUGARSYNC = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_BOXNET_NAME)) {
            WSDefine.ServiceType.WS_BOXNET = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_AMAZON_CLOUD_NAME)) {
            WSDefine.ServiceType.WS_AMAZON_CLOUD = index;
        } else if (name.equalsIgnoreCase(WSDefine.ServiceName.WS_WEBDAV_NAME)) {
            WSDefine.ServiceType.WS_WEBDAV = index;
        }
    }
}
