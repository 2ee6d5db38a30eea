/*
 * Caches the punch-status response for one calendar day as JSON in table_punch_day_status, reached
 * through the cache ContentProvider. The millisecond time is split with the default Calendar into
 * year, zero-based month and day, and those three values form the key of one row. delete, update
 * and query each build the same three-column WHERE clause. Because all three methods are static
 * synchronized, they share the class lock, so update's query-then-insert cannot interleave with
 * another call on this class in the same process.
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
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;

import java.util.Calendar;
import java.util.Date;

public class PunchDayStatusCache {
	private static final String TAG = PunchDayStatusCache.class.getSimpleName();
	
    public static final String TABLE_NAME = "table_punch_day_status";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_YEAR = "year";
    public static final String KEY_MONTH = "month";
    public static final String KEY_DAY = "day";
    public static final String KEY_JSON_STATUS = "json_status";

    /**
     * login_account and table_version are created here, but this class never writes or reads them.
     */
    public static final String SQL_CRATE_TABLE = "create table if not exists table_punch_day_status (_id integer primary key autoincrement, year integer, month integer, day integer, json_status text, login_account bigint, table_version integer); ";

    private static final String[] PROJECTION = new String[] {
        KEY_MAIN_ID,
        KEY_YEAR,
        KEY_MONTH,
        KEY_DAY,
        KEY_JSON_STATUS
    };

    /**
     * Indexes into PROJECTION; _JSON_STATUS = 4 because json_status is its fifth entry.
     */
    private static final int _MAIN_ID = 0;
    private static final int _YEAR = 1;
    private static final int _MONTH = 2;
    private static final int _DAY = 3;
    private static final int _JSON_STATUS = 4;

    public static final Uri URI = CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE;

    /**
     * When response is null, json_status is left out of the values. update never reaches this with
     * null because it returns early.
     */
    private static ContentValues toContentValues(int year, int month, int day, GetPunchDayStatusResponse response) {
        ContentValues values = new ContentValues();
        values.put(KEY_YEAR, year);
        values.put(KEY_MONTH, month);
        values.put(KEY_DAY, day);
        if (response != null) {
            values.put(KEY_JSON_STATUS, GsonHelper.toJson(response));
        }
        return values;
    }

    /**
     * Removes every row for the calendar day that contains time in the default time zone, and
     * returns the number the provider reports. Two times on the same day give the same key, so
     * either deletes that day's row.
     */
    public static synchronized int delete(Context context, Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored as 0 and December as 11. Callers that
        // query the table by hand must use the same numbering.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        ContentResolver resolver = context.getContentResolver();
        // This clause must stay identical to the ones in update and query, or rows written by one
        // method stop matching the others.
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
        sb.append(" AND ");
        sb.append(KEY_DAY);
        sb.append(" = '");
        sb.append(day);
        sb.append("'");
        return resolver.delete(URI, sb.toString(), null);
    }

    /** 记录数据到数据库 */
    public static synchronized void update(Context context, Long time, GetPunchDayStatusResponse response) {
        // A null response writes nothing and leaves any cached row for that day unchanged.
        if (response == null) {
            return;
        }
        Cursor c = null;
        Calendar calendar = Calendar.getInstance();

        ContentResolver resolver = context.getContentResolver();
        // time is unboxed here, so a null value throws NullPointerException before any database
        // work.
        calendar.setTime(new Date(time.longValue()));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        ContentValues values = toContentValues(year, month, day, response);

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
        sb.append(" AND ");
        sb.append(KEY_DAY);
        sb.append(" = '");
        sb.append(day);
        sb.append("'");

        try {
            c = resolver.query(CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE, PROJECTION, sb.toString(), null, null);
            // A null cursor or no matching row leads to insert. If a row exists, update replaces
            // the JSON in every row for that day.
            if (c == null) {
                resolver.insert(CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE, values);
            } else {
                if (c.moveToNext()) {
                    resolver.update(CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE, values, sb.toString(), null);
                } else {
                    resolver.insert(CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE, values);
                }
            }
        } finally {
            // The cursor is closed in finally whether the insert or update succeeds or throws.
            Utils.close(c);
        }
    }

    /** 从数据库中查询数据 */
    public static synchronized GetPunchDayStatusResponse query(Context context, Date time) {
        GetPunchDayStatusResponse response = null;
        Cursor c = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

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
        sb.append(" AND ");
        sb.append(KEY_DAY);
        sb.append(" = '");
        sb.append(day);
        sb.append("'");

        try {
            // Returns the JSON of the first row for that day, or null when the cursor is null or
            // has no rows.
            c = resolver.query(URI, PROJECTION, sb.toString(), null, null);
            if (c == null) {
                return response;
            } else {
                // The loop body returns on its first pass, so only the first matching row is ever
                // read.
                while (c.moveToNext()) {
                    String json = c.getString(_JSON_STATUS);
                    return GsonHelper.fromJson(json, GetPunchDayStatusResponse.class);
                }
            }
        } finally {
            Utils.close(c);
        }
        return null;
    }

}
