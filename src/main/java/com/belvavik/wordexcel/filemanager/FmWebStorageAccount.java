package com.belvavik.wordexcel.filemanager;

import android.content.ContentValues;
import android.content.Context;

import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;

/**
 * The web storage account in use, and the service type numbers of the registered services.
 */
public class FmWebStorageAccount {
    public static int m_nCurrentServiceType = WSDefine.ServiceType.WS_LOCAL;
    public static String m_strCurrentID = "";
    public static String m_strCurrentPW = "";
    public static String m_strCurrentAccountToken1 = "";
    public static String m_strCurrentAccountToken2 = "";
    public static boolean m_bConnected = false;

    /** While a storage is being chosen, the account shown before it ("" and 0 when none). */
    public static boolean m_isStorageTypeSelect = false;
    public static String m_strPrevCurrentID = "";
    public static int m_nPrevCurrentServiceType = 0;
    public static String m_strPrevCurrentAccountToken1 = "";
    public static String m_strPrevCurrentAccountToken2 = "";

    public static void prevClearData() {
        m_strPrevCurrentID = "";
        m_nPrevCurrentServiceType = 0;
        m_strPrevCurrentAccountToken1 = "";
        m_strPrevCurrentAccountToken2 = "";
    }

    /** Stores an account of the named service; 0 when stored. */
    public static int addAccount(Context context, String serviceName, String id, String password) {
        ContentValues values = new ContentValues();
        values.put("type", WebStorageAPI.getInstance().WSNameList.indexOf(serviceName));
        values.put("id", id);
        values.put("password", password);
        return WebStorageAccountDatabaseAdapter.getInstance(context).getWritableDatabase().insert("account", null, values) < 0 ? -1 : 0;
    }

    /** Reads the stored accounts again. */
    public static void loadAccountList(Context context) {
        WebStorageAccountDatabaseAdapter.getInstance(context).regenerateAccounts();
    }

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
