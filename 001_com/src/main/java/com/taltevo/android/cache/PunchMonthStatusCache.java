/*
 * Caches the punch-status list for one calendar month as JSON in table_punch_month_status, keyed
 * by year and zero-based month from the default Calendar. It uses the same ContentProvider upsert,
 * read and delete pattern as the day cache, but with only the year and month columns in the key.
 * All the public methods are static synchronized on this class, so update's check-then-write runs
 * without another of them interleaving in the same process.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusResponse;

import java.util.Calendar;
import java.util.Date;

public class PunchMonthStatusCache {
	private static final String TAG = PunchMonthStatusCache.class.getSimpleName();
    public static final String TABLE_NAME = "table_punch_month_status";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_YEAR = "year";
    public static final String KEY_MONTH = "month";
    public static final String KEY_JSON_STATUS = "json_status";

    /**
     * Only year, month and json_status are written here; login_account and table_version are never
     * set by this class.
     */
    public static final String SQL_CRATE_TABLE = "create table if not exists table_punch_month_status (_id integer primary key autoincrement, year integer, month integer, json_status text, login_account bigint, table_version integer); ";

    private static final String[] PROJECTION = new String[] {
        KEY_MAIN_ID,
        KEY_YEAR,
        KEY_MONTH,
        KEY_JSON_STATUS
    };

    private static final int _MAIN_ID = 0;
    private static final int _YEAR = 1;
    private static final int _MONTH = 2;
    /**
     * Index of json_status within PROJECTION; it must follow the array order.
     */
    private static final int _JSON_STATUS = 3;

    public static final Uri URI = CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE;

    /**
     * Leaves json_status out when response is null, but update filters null before calling this.
     */
    private static ContentValues toContentValues(int year, int month, ListPunchMonthStatusResponse response) {
        ContentValues values = new ContentValues();
        values.put(KEY_YEAR, year);
        values.put(KEY_MONTH, month);
        if (response != null) {
            values.put(KEY_JSON_STATUS, GsonHelper.toJson(response));
        }
        return values;
    }

    /**
     * Deletes the row for the month that contains time, and returns the provider's row count. Any
     * time within that month selects the same row.
     */
    public static synchronized int delete(Context context, Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int year = c.get(Calendar.YEAR);
        // Zero-based month from Calendar, matching what update stores.
        int month = c.get(Calendar.MONTH);

        ContentResolver resolver = context.getContentResolver();
        StringBuilder sb = new StringBuilder();
        sb.append(KEY_YEAR);
        sb.append(" = '");
        sb.append(year);
        sb.append("'");
        sb.append(" AND ");
        sb.append(KEY_MONTH);
        sb.append(" = '");
        sb.append(month);
        sb.append("'");
        return resolver.delete(URI, sb.toString(), null);
    }

    /** 记录数据到数据库 */
    public static synchronized void update(Context context, Long time, ListPunchMonthStatusResponse response) {
        // A null response is ignored, so the existing month entry survives.
        if (response == null) {
            return;
        }
        Cursor c = null;
        Calendar calendar = Calendar.getInstance();

        ContentResolver resolver = context.getContentResolver();
        // A null time throws NullPointerException during unboxing, before the provider is touched.
        calendar.setTime(new Date(time.longValue()));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        ContentValues values = toContentValues(year, month, response);

        StringBuilder sb = new StringBuilder();
        sb.append(KEY_YEAR);
        sb.append(" = '");
        sb.append(year);
        sb.append("'");
        sb.append(" AND ");
        sb.append(KEY_MONTH);
        sb.append(" = '");
        sb.append(month);
        sb.append("'");

        try {
            c = resolver.query(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, PROJECTION, sb.toString(), null, null);
            // A null or empty cursor leads to insert. When the month already has a row, update
            // rewrites every row that matches year and month.
            if (c == null) {
                resolver.insert(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, values);
            } else {
                if (c.moveToNext()) {
                    resolver.update(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, values, sb.toString(), null);
                } else {
                    resolver.insert(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, values);
                }
            }
        } finally {
            Utils.close(c);
        }
    }

    /** 从数据库中查询数据 */
    public static synchronized ListPunchMonthStatusResponse query(Context context, Date time) {
        ListPunchMonthStatusResponse response = null;
        Cursor c = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        ContentResolver resolver = context.getContentResolver();
        StringBuilder sb = new StringBuilder();
        sb.append(KEY_YEAR);
        sb.append(" = '");
        sb.append(year);
        sb.append("'");
        sb.append(" AND ");
        sb.append(KEY_MONTH);
        sb.append(" = '");
        sb.append(month);
        sb.append("'");

        try {
            c = resolver.query(URI, PROJECTION, sb.toString(), null, null);
            if (c == null) {
                return response;
            } else {
                // The return inside the loop means at most one row is parsed, even if several rows
                // share the key.
                while (c.moveToNext()) {
                    String json = c.getString(_JSON_STATUS);
                    return GsonHelper.fromJson(json, ListPunchMonthStatusResponse.class);
                }
            }
        } finally {
            Utils.close(c);
        }
        return null;
    }

}
