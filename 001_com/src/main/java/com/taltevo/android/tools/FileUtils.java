/*
 * Path and file-name helpers; getPathByUri resolves a file uri directly and other uris through a
 * content query for the data column.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

    public static String getFileName(File file) {
        return file.getName();
    }

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** The file name of a uri without its extension. */
    public static String getFileTitle(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole: "a.b.jpg" gives "a.b", while ".nomedia" stays
        // ".nomedia".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getPathByUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The cursor is closed in finally, whether or not a row was found; no row gives null.
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
