/*
 * Holds the store for cloud accounts: a singleton SQLite helper over one account table.
 * regenerateAccounts reads every row, in rowid order, into a fresh list, and getAccounts returns
 * that list. deleteAccount changes only the database, so the in-memory list changes only at the
 * next regenerateAccounts.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvavik.wordexcel.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud account list. Its store is the nested account database.
 */
public class UiCloudAccountListDialogFragment {

    /**
     * The stored cloud accounts (table account: type, id, password), kept in memory as read by the
     * last regenerateAccounts(), which makes a new list: one taken before stays as it was.
     */
    public static class WebStorageAccountDatabaseAdapter extends SQLiteOpenHelper {
        private static WebStorageAccountDatabaseAdapter sInstance;
        private final Context mContext;
        private ArrayList<Account> mAccounts = new ArrayList<>();

        private WebStorageAccountDatabaseAdapter(Context context) {
            super(context, "webstorage_account.db", null, 1);
            mContext = context;
        }

        public static synchronized WebStorageAccountDatabaseAdapter getInstance(Context context) {
            // The helper is remade when a different application context is passed in. Keeping only
            // the application context means no activity is held by the static field.
            if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
                sInstance = new WebStorageAccountDatabaseAdapter(context.getApplicationContext());
            }
            return sInstance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE account (type INTEGER, id TEXT, password TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public void regenerateAccounts() {
            mAccounts = new ArrayList<>();
            try (SQLiteDatabase db = getReadableDatabase();
                    Cursor cursor = db.query("account", new String[] {"type", "id", "password"}, null, null, null, null, "rowid")) {
                while (cursor.moveToNext()) {
                    mAccounts.add(new Account(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
                }
            }
        }

        public List<Account> getAccounts() {
            return mAccounts;
        }

        public void deleteAccount(Account account) {
            try (SQLiteDatabase db = getWritableDatabase()) {
                // Removes every row with this type and id, duplicates included. The password is
                // not part of the match.
                db.delete("account", "type = ? AND id = ?", new String[] {String.valueOf(account.getType()), account.getId()});
            }
        }
    }
}
