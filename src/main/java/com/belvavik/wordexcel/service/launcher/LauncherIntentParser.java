package com.belvavik.wordexcel.service.launcher;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the URI an outside app sent into a path this app can read.
 */
public class LauncherIntentParser {
    private final Activity mActivity;

    public LauncherIntentParser(Activity activity) {
        mActivity = activity;
    }

    /**
     * A file URI gives its path; a content URI gives the file it names, or else a copy of its
     * content in the cache folder under its display name. Null when nothing can be read.
     */
    public String getPathFromIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment();
        try (Cursor cursor = mActivity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    name = cursor.getString(display);
                }
            }
        } catch (Exception e) {
            // providers that can't be queried are read by their stream below
        }
        File copy = new File(mActivity.getCacheDir(), new File(String.valueOf(name)).getName());
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
