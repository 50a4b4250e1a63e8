package com.belvavik.wordexcel.filemanager.webstorage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvavik.wordexcel.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * The cache of the cloud entries listed, uploaded, copied or moved: one row per entry of an
 * account, keyed by its folder path and name, or by its id.
 */
public class WebFileManager extends SQLiteOpenHelper {
    private static WebFileManager sInstance;

    private WebFileManager(Context context) {
        super(context, "webfile.db", null, 1);
    }

    public static synchronized WebFileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WebFileManager(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE webfile (service INTEGER, account TEXT, file_id TEXT, parent_id TEXT, path TEXT,"
                + " name TEXT, folder INTEGER, size INTEGER, time INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Removes the account's entries of the folder. */
    public void deleteWebFiles(int serviceType, String userId, String parentPath) {
        getWritableDatabase().delete("webfile", "service = ? AND account = ? AND path = ?",
                new String[] {String.valueOf(serviceType), userId, String.valueOf(parentPath)});
    }

    /** Adds the entries listed in the folder. */
    public void insertWebFiles(ArrayList<FmFileItem> list, String userId, String parentPath) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (FmFileItem item : list) {
                insert(db, item, userId, parentPath);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertWebFile(FmFileItem item, String userId) {
        insert(getWritableDatabase(), item, userId, item.m_strPath);
    }

    /** Removes the entry by its folder path and name. */
    public void deleteFile(FmFileItem item, String userId) {
        getWritableDatabase().delete("webfile", "account = ? AND path = ? AND name = ?",
                new String[] {userId, String.valueOf(item.m_strPath), item.getFullFileName()});
    }

    public void deleteFileById(FmFileItem item, String userId) {
        getWritableDatabase().delete("webfile", "account = ? AND file_id = ?", new String[] {userId, String.valueOf(item.m_strFileId)});
    }

    private void insert(SQLiteDatabase db, FmFileItem item, String userId, String parentPath) {
        ContentValues values = new ContentValues();
        values.put("service", item.serviceType);
        values.put("account", userId);
        values.put("file_id", item.m_strFileId);
        values.put("parent_id", item.m_strParentFileId);
        values.put("path", parentPath);
        values.put("name", item.getFullFileName());
        values.put("folder", item.m_bIsFolder ? 1 : 0);
        values.put("size", item.m_nSize);
        values.put("time", item.m_nUpdateTime);
        values.put("content", item.contentSrc);
        db.insert("webfile", null, values);
    }
}
