/*
 * Maps one path-config row between a database cursor and ContentValues. build reads the columns by
 * position, so the cursor must be queried with PROJECTION in exactly this order. toContentValues
 * writes the same five columns by name.
 */
package com.taltevo.android.browser;

import android.content.ContentValues;
import android.database.Cursor;

public class PathConfigBuilder {

    /**
     * build's indexes 0 to 4 follow this order.
     */
    public static final String[] PROJECTION = {"namespace", "type", "version", "path", "remark"};

    public static PathConfig build(Cursor cursor) {
        PathConfig config = new PathConfig();
        config.namespace = cursor.getString(0);
        config.type = cursor.getInt(1);
        config.version = cursor.getInt(2);
        config.path = cursor.getString(3);
        config.remark = cursor.getString(4);
        return config;
    }

    public static ContentValues toContentValues(PathConfig config) {
        ContentValues values = new ContentValues();
        values.put("namespace", config.namespace);
        values.put("type", config.type);
        values.put("version", config.version);
        values.put("path", config.path);
        values.put("remark", config.remark);
        return values;
    }
}
