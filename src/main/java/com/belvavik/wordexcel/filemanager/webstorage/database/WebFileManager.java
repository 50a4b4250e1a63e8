/*
 * Keeps cloud entries in a single SQLite table, webfile, through one helper shared by the whole
 * process. insertWebFiles writes the rows of a folder listing in one transaction, and
 * insertWebFile stores a single entry under its own folder path. Rows are removed by folder, by
 * path and name, or by file id. loadWebFiles turns the rows of a folder back into FmFileItem
 * objects. No column is unique and insert never replaces a row, so a caller refilling a folder
 * deletes its rows first, or the entries appear twice.
 */
package com.belvavik.wordexcel.filemanager.webstorage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.FmStorageType;

import java.util.ArrayList;

/**
 * The cache of the cloud entries listed, uploaded, copied or moved: one row per entry of an
 * account, keyed by its folder path and name, or by its id.
 */
public class WebFileManager extends SQLiteOpenHelper {
    /**
     * Created on first use and then shared; getInstance is synchronized so two threads cannot each
     * create a helper.
     */
    private static WebFileManager sInstance;

    private WebFileManager(Context context) {
        super(context, "webfile.db", null, 1);
    }

    public static synchronized WebFileManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton does not hold on to an activity.
            sInstance = new WebFileManager(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // path is the parent folder's path as the caller passed it, name is the full name with its
        // extension, and folder is 1 for a folder and 0 for a file.
        db.execSQL("CREATE TABLE webfile (service INTEGER, account TEXT, file_id TEXT, parent_id TEXT, path TEXT,"
                + " name TEXT, folder INTEGER, size INTEGER, time INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Removes the account's entries of the folder. */
    public void deleteWebFiles(int serviceType, String userId, String parentPath) {
        // String.valueOf turns a null folder into the text "null", which does not match rows
        // stored with a null path, because those hold SQL NULL.
        getWritableDatabase().delete("webfile", "service = ? AND account = ? AND path = ?",
                new String[] {String.valueOf(serviceType), userId, String.valueOf(parentPath)});
    }

    /** Adds the entries listed in the folder. */
    public void insertWebFiles(ArrayList<FmFileItem> list, String userId, String parentPath) {
        SQLiteDatabase db = getWritableDatabase();
        // If an exception is thrown in the loop, endTransaction rolls back every row added so far,
        // because setTransactionSuccessful is never reached.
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
        // The folder path comes from the item's m_strPath here, while the batch insert takes it
        // from the caller.
        insert(getWritableDatabase(), item, userId, item.m_strPath);
    }

    /** Removes the entry by its folder path and name. */
    public void deleteFile(FmFileItem item, String userId) {
        // Matches on account, path and name only, so a row with the same values under another
        // service is removed too.
        getWritableDatabase().delete("webfile", "account = ? AND path = ? AND name = ?",
                new String[] {userId, String.valueOf(item.m_strPath), item.getFullFileName()});
    }

    public void deleteFileById(FmFileItem item, String userId) {
        // Matches on account and id across all services; a null id becomes the text "null".
        getWritableDatabase().delete("webfile", "account = ? AND file_id = ?", new String[] {userId, String.valueOf(item.m_strFileId)});
    }

    /** The account's entries cached for the folder, folders first, each by name. */
    public ArrayList<FmFileItem> loadWebFiles(int serviceType, String userId, String parentPath) {
        ArrayList<FmFileItem> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("webfile", new String[] {"file_id", "parent_id", "name", "folder", "size",
                "time", "content"}, "service = ? AND account = ? AND path = ?", new String[] {String.valueOf(serviceType), userId,
                String.valueOf(parentPath)}, null, null, "folder DESC, name COLLATE NOCASE")) {
            while (cursor.moveToNext()) {
                FmFileItem item = new FmFileItem();
                item.m_strFileId = cursor.getString(0);
                item.m_strParentFileId = cursor.getString(1);
                item.m_bIsFolder = cursor.getInt(3) == 1;
                // A folder gets an empty extension, and a file's extension is read from its stored
                // name.
                item.setName(cursor.getString(2), item.m_bIsFolder ? "" : FmFileUtil.getFileExtFromPath(cursor.getString(2)));
                // The root "/" becomes an empty m_strPath on the item, and any other folder path
                // is kept exactly as given.
                item.m_strPath = "/".equals(parentPath) ? "" : parentPath;
                item.m_nSize = cursor.getLong(4);
                item.m_nUpdateTime = cursor.getLong(5);
                item.contentSrc = cursor.getString(6);
                item.mStorageType = FmStorageType.WEBSTORAGE;
                item.serviceType = serviceType;
                item.m_strAccountId = userId;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The service is read from the item's serviceType, so an item without it is stored under a
     * service that loadWebFiles will not ask for.
     */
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
