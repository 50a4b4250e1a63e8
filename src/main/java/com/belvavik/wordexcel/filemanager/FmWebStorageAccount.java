package com.belvavik.wordexcel.filemanager;

import android.content.ContentValues;
import android.content.Context;

import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;
import com.belvavik.wordexcel.filemanager.webstorage.Account;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;
import com.belvavik.wordexcel.filemanager.webstorage.service.WebStorage;

import java.util.List;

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

    /**
     * Stores the account just signed in through an OAuth service (its data was kept under the id
     * ""), under its name with its token as password, and makes it the current account; 0 when
     * stored.
     */
    public static int addAccount(Context context, int serviceType, String name, boolean isOauth) {
        WebStorageData data = WebStorage.getInstance().getData(serviceType, "");
        if (name == null || data == null) {
            return -1;
        }
        WebStorage.getInstance().removeData(serviceType, "");
        WebStorage.getInstance().createData(name, data.authToken1, data.authToken2, serviceType);
        return storeAccount(context, serviceType, name, data.authToken1);
    }

    /** Stores the account just signed in with its id, its token as password, and makes it current; 0 when stored. */
    public static int addAccount(Context context, int serviceType, String id) {
        WebStorageData data = WebStorage.getInstance().getData(serviceType, id);
        return data == null ? -1 : storeAccount(context, serviceType, id, data.authToken1);
    }

    private static int storeAccount(Context context, int serviceType, String id, String token) {
        WebStorageAccountDatabaseAdapter database = WebStorageAccountDatabaseAdapter.getInstance(context);
        database.getWritableDatabase().delete("account", "type = ? AND id = ?", new String[] {String.valueOf(serviceType), id});
        ContentValues values = new ContentValues();
        values.put("type", serviceType);
        values.put("id", id);
        values.put("password", token);
        if (database.getWritableDatabase().insert("account", null, values) < 0) {
            return -1;
        }
        setCurrentAccount(context, findAccountIndex(context, id, serviceType));
        return 0;
    }

    /** The account's position in the stored list, -1 when it isn't stored. */
    public static int findAccountIndex(Context context, String id, int serviceType) {
        WebStorageAccountDatabaseAdapter database = WebStorageAccountDatabaseAdapter.getInstance(context);
        database.regenerateAccounts();
        List<Account> accounts = database.getAccounts();
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getType() == serviceType && accounts.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Makes the stored account at the position the one in use; its password is its token. */
    public static void setCurrentAccount(Context context, int index) {
        List<Account> accounts = WebStorageAccountDatabaseAdapter.getInstance(context).getAccounts();
        if (index < 0 || index >= accounts.size()) {
            return;
        }
        Account account = accounts.get(index);
        m_nCurrentServiceType = account.getType();
        m_strCurrentID = account.getId();
        m_strCurrentPW = account.getPassword() == null ? "" : account.getPassword();
        m_strCurrentAccountToken1 = m_strCurrentPW;
        m_strCurrentAccountToken2 = "";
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
