package com.belvavik.wordexcel.filemanager.porting;

import android.accounts.AccountManager;
import android.content.Context;

import com.belvavik.wordexcel.filemanager.webstorage.Account;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the device's own settings hold for the app.
 */
public class DeviceConfig {
    /** Google Drive accounts are the device's Google accounts. */
    public static class GoogleDrive {
        /** Drops the stored Google Drive accounts that are no longer accounts of the device. */
        public static void manageAccount(Context context) {
            List<String> deviceAccounts = new ArrayList<>();
            for (android.accounts.Account account : AccountManager.get(context).getAccountsByType("com.google")) {
                deviceAccounts.add(account.name);
            }
            WebStorageAccountDatabaseAdapter database = WebStorageAccountDatabaseAdapter.getInstance(context);
            database.regenerateAccounts();
            for (Account account : new ArrayList<>(database.getAccounts())) {
                if (account.getType() == WSDefine.ServiceType.WS_GOOGLE && !deviceAccounts.contains(account.getId())) {
                    database.deleteAccount(account);
                }
            }
        }
    }
}
