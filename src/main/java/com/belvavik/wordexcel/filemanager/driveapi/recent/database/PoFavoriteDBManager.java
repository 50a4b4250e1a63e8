/*
 * Keeps favourite marks in a SQLite table keyed by path, service and account. loadItems rebuilds
 * FmFileItems from the stored rows, loadMapItems indexes them for lookup, and addItem and
 * deleteItem write rows. Each method opens its database and closes it again through
 * try-with-resources.
 */
package com.belvavik.wordexcel.filemanager.driveapi.recent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmStorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The files marked as favourite (table favorite: path, service type, account id, time marked).
 */
public class PoFavoriteDBManager extends SQLiteOpenHelper {

    public PoFavoriteDBManager(Context context) {
        super(context, "po_favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key makes one file under one service and account a single row. addItem's
        // CONFLICT_REPLACE relies on it to renew the starred time instead of failing.
        db.execSQL("CREATE TABLE favorite (path TEXT, service INTEGER, account TEXT, starred INTEGER, "
                + "PRIMARY KEY (path, service, account))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The marked files in the given order (null: the order they were marked in). */
    public ArrayList<FmFileItem> loadItems(String orderBy) {
        ArrayList<FmFileItem> items = new ArrayList<>();
        // The cursor is closed first and then the database, even when a read throws.
        try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.query("favorite",
                new String[] {"path", "service", "account", "starred"}, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                // Folder flag, name, size and time come from the File at the stored path as it is
                // on the device now. A path that isn't there gives size 0, time 0 and no folder.
                FmFileItem item = new FmFileItem(new File(cursor.getString(0)), FmStorageType.FAVORITE);
                item.serviceType = cursor.getInt(1);
                item.m_strAccountId = cursor.getString(2);
                item.starredTime = cursor.getLong(3);
                items.add(item);
            }
        }
        return items;
    }

    /** The marked files by service type, account id and path joined. */
    public HashMap<String, FmFileItem> loadMapItems() {
        HashMap<String, FmFileItem> map = new HashMap<>();
        for (FmFileItem item : loadItems(null)) {
            // The parts are joined with no separator. Example: service 2, account "a", path
            // "/d/x.pdf" gives "2a/d/x.pdf". Items with equal keys keep only the last one.
            map.put(item.serviceType + item.m_strAccountId + item.getAbsolutePath(), item);
        }
        return map;
    }

    /** Marks the file as favourite now. */
    public void addItem(FmFileItem item) {
        ContentValues values = new ContentValues();
        // This is the same getAbsolutePath string that deleteItem and loadMapItems match on.
        values.put("path", item.getAbsolutePath());
        values.put("service", item.serviceType);
        values.put("account", item.m_strAccountId);
        values.put("starred", System.currentTimeMillis());
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void deleteItem(FmFileItem item) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // All three key columns must match. A file that isn't marked deletes nothing.
            db.delete("favorite", "path = ? AND service = ? AND account = ?",
                    new String[] {item.getAbsolutePath(), String.valueOf(item.serviceType), item.m_strAccountId});
        }
    }
}
