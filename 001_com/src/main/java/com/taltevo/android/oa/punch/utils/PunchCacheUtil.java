/*
 * Keeps a local SQLite cache of punch statuses in two tables: day-by-day month summaries and full
 * single-day details. Each row written here is tagged with the current user id, build namespace
 * and entity context id. Each query and delete filters on those three values as well as the date
 * fields, so rows written under one account or organization are not returned under another. Each
 * public call opens its own helper and database and closes both before returning. Inserts delete
 * the matching rows first, so a refresh replaces cached data instead of adding to it.
 */
package com.taltevo.android.oa.punch.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Static-only helper; the private constructor below prevents instances.
 */
public class PunchCacheUtil {

    private static final String TAG = "PunchCacheUtil";
    private static final String PUNCH_DATABASE = "punch";

    /**
     * The month table holds one row per MonthDayStatusDTO, and the day table holds one row per
     * cached GetPunchDayStatusResponse.
     */
    private static final String PUNCH_MONTH_STATUS_TABLE = "punch_month_status";
    private static final String PUNCH_DAY_STATUS_TABLE = "punch_day_status";

    private static final String ID = "id";
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private static final String PUNCH_DATE = "punchDate";
    private static final String RULE_TYPE = "ruleType";
    private static final String TIME_RULE_ID = "timeRuleId";
    private static final String TIME_RULE_NAME = "timeRuleName";
    private static final String EXCEPTION_STATUS = "exceptionStatus";
    /**
     * These three columns scope each row to the session that wrote it. getSelectionArgs fills
     * their values from the live session rather than from the caller's map.
     */
    private static final String LOGIN_ACCOUNT = "loginAccount";
    private static final String NAMESPACE = "namespace";
    private static final String ORGANIZATION_ID = "organizationId";


    /**
     * The columns from here down exist only in the day table.
     */
    private static final String EXPIRY_TIME = "expiryTime";
    private static final String PUNCH_TIMES_PER_DAY = "punchTimesPerDay";
    private static final String PUNCH_TYPE = "punchType";
    private static final String PUNCH_INTERVAL_NO = "punchIntervalNo";
    private static final String PUNCH_NORMAL_TIME = "punchNormalTime";
    private static final String CLOCK_STATUS = "clockStatus";
    /**
     * Holds a JSON array of PunchIntevalLogDTO, or an empty string when the response had no
     * intervals.
     */
    private static final String INTERVALS = "intervals";
    private static final String STATUS_LIST = "statusList";

    private PunchCacheUtil() {
    }

    /**
     * 插入月统计到数据库
     */
    public static int insertMonthStatusList(int year, int month, List<MonthDayStatusDTO> monthDayStatusList) {
        // 插入之前先删除  (做同步更新，因此先删除，再新增)
        deleteMonthStaus(year, month);

        // Counts only rows that were really inserted, since SQLiteDatabase.insert returns -1 on
        // failure. The delete above runs even for a null or empty list, so an empty server result
        // clears the month and returns 0.
        int count = 0;
        if (monthDayStatusList != null && monthDayStatusList.size() > 0) {
            // One connection is shared by the whole loop and closed after it, rather than opened
            // for each row.
            PunchCache punchCache = new PunchCache(TaltevoApp.getContext());
            SQLiteDatabase database = punchCache.getWritableDatabase();

            for (MonthDayStatusDTO monthDayStatus : monthDayStatusList) {
                long insertResult = insertMonthStatus(monthDayStatus, database);
                if (insertResult != -1) {
                    count++;
                }
            }

            database.close();
            punchCache.close();
        }
        return count;
    }

    /**
     * Returns the new row id, or -1 if the insert failed.
     */
    private static long insertMonthStatus(MonthDayStatusDTO monthDayStatus, SQLiteDatabase database) {
        ContentValues contentValues = transMonthStatus2ContentValues(monthDayStatus);
        return database.insert(PUNCH_MONTH_STATUS_TABLE, null, contentValues);
    }

    /**
     * 查询月统计
     */
    public static List<MonthDayStatusDTO> queryMonthStatusList(int year, int month) {
        PunchCache punchCache = new PunchCache(TaltevoApp.getContext());
        SQLiteDatabase database = punchCache.getReadableDatabase();

        String columns[] = new String[]{
                PUNCH_DATE,
                RULE_TYPE,
                TIME_RULE_ID,
                TIME_RULE_NAME,
                EXCEPTION_STATUS,
        };

        // Only year and month come from the caller's map; getSelectionArgs fills the three scoping
        // columns itself.
        String where[] = new String[]{
                YEAR,
                MONTH,
                LOGIN_ACCOUNT,
                NAMESPACE,
                ORGANIZATION_ID
        };
        Map<String, String> data = new HashMap<>();
        data.put(YEAR, String.valueOf(year));
        data.put(MONTH, String.valueOf(month));

        Cursor cursor = null;
        // The generated selection is "year= ? AND month= ? AND loginAccount= ? AND namespace= ?
        // AND organizationId= ?". Ordering by day returns days 1, 2, 3 in calendar order rather
        // than in insert order.
        cursor = database.query(
                PUNCH_MONTH_STATUS_TABLE,
                columns,
                getWhereClause(where),
                getSelectionArgs(where, data),
                null,
                null,
                " day ASC");

        List<MonthDayStatusDTO> monthDayStatusList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MonthDayStatusDTO cacheDTO = new MonthDayStatusDTO();
                // Column indices follow the columns array: 0 punchDate, 1 ruleType, 2 timeRuleId,
                // 3 timeRuleName, 4 exceptionStatus.
                cacheDTO.setPunchDate(cursor.getLong(0));
                Short ruleType = cursor.getShort(1);
                // The TINYINT value comes back as a short and is narrowed to byte to fit the DTO
                // setter.
                cacheDTO.setRuleType(ruleType == null ? 0 : ruleType.byteValue());
                cacheDTO.setTimeRuleId(cursor.getLong(2));
                cacheDTO.setTimeRuleName(cursor.getString(3));
                Short exceptionStatus = cursor.getShort(4);
                cacheDTO.setExceptionStatus((exceptionStatus == null ? 0 : exceptionStatus.byteValue()));

                monthDayStatusList.add(cacheDTO);
            }
            cursor.close();
        }

        // The method returns an empty list, not null, when nothing is cached for that month.
        database.close();
        punchCache.close();

        return monthDayStatusList;
    }

    /**
     * 删除月统计
     */
    public static int deleteMonthStaus(int year, int month) {
        // Uses the same key set as queryMonthStatusList, so a delete removes exactly the rows a
        // query would return.
        String where[] = new String[]{
                YEAR,
                MONTH,
                LOGIN_ACCOUNT,
                NAMESPACE,
                ORGANIZATION_ID
        };

        Map<String, String> data = new HashMap<>();
        data.put(YEAR, String.valueOf(year));
        data.put(MONTH, String.valueOf(month));

        PunchCache punchCache = new PunchCache(TaltevoApp.getContext());
        SQLiteDatabase database = punchCache.getWritableDatabase();

        // Returns the number of rows removed, which is zero when the month was never cached.
        int count = database.delete(PUNCH_MONTH_STATUS_TABLE,
                getWhereClause(where),
                getSelectionArgs(where, data));

        database.close();
        punchCache.close();
        Log.d("cmf", "deleteMonthStatus : " + count);
        return count;
    }

    /**
     * Builds one month-table row from a DTO, stamped with the current session's scoping values.
     */
    private static ContentValues transMonthStatus2ContentValues(MonthDayStatusDTO monthDayStatus) {
        ContentValues contentValues = new ContentValues();

        // Calendar
        Calendar calendar = Calendar.getInstance();
        // Year, month and day come from the DTO's own punch date in the device's default time
        // zone, not from the caller's year and month. So each row is filed under the date it
        // describes, with a zero-based month.
        calendar.setTimeInMillis(monthDayStatus.getPunchDate());
        contentValues.put(YEAR, calendar.get(Calendar.YEAR));
        contentValues.put(MONTH, calendar.get(Calendar.MONTH));
        contentValues.put(DAY, calendar.get(Calendar.DAY_OF_MONTH));

        // MonthDayStatusDTO
        contentValues.put(PUNCH_DATE, monthDayStatus.getPunchDate());
        contentValues.put(RULE_TYPE, monthDayStatus.getRuleType());
        contentValues.put(TIME_RULE_ID, monthDayStatus.getTimeRuleId());
        contentValues.put(TIME_RULE_NAME, monthDayStatus.getTimeRuleName());
        contentValues.put(EXCEPTION_STATUS, monthDayStatus.getExceptionStatus());

        // 按账号、命名空间、组织区分缓存
        contentValues.put(LOGIN_ACCOUNT, UserCacheSupport.get(TaltevoApp.getContext()).getId());
        // These are the same three scoping values that getSelectionArgs later matches against. If
        // the session changes between write and read, these rows no longer match.
        contentValues.put(NAMESPACE, BuildConfig.NAMESPACE);
        contentValues.put(ORGANIZATION_ID, EntityHelper.getEntityContextId());
        return contentValues;
    }

    /**
     * 插入日统计
     *
     * @param year               年
     * @param month              月
     * @param day                日
     * @param getPunchDayStatusResponse 日常详情
     */
    public static long insertDayStatus(int year, int month, int day, GetPunchDayStatusResponse getPunchDayStatusResponse) {
        // A null response writes nothing and returns 0, which differs from the -1 insert failure.
        // Any existing day row is kept in that case, because the delete below is not reached.
        if (getPunchDayStatusResponse == null)
            return 0;

        // 插入之前先删除  (做同步更新，因此先删除，再新增)
        deleteDayStatus(year, month, day);

        // Unlike the month path, the caller's year, month and day are stored as given and are not
        // worked out again from punchDate.
        long insert = -1;
        ContentValues contentValues = transDayStatus2ContentValues(year, month, day, getPunchDayStatusResponse);
        PunchCache punchCache = new PunchCache(TaltevoApp.getContext());
        SQLiteDatabase database = punchCache.getWritableDatabase();
        // Returns the new row id. If the insert fails after the old row was deleted, it returns -1
        // and the day is left uncached.
        insert = database.insert(PUNCH_DAY_STATUS_TABLE, null, contentValues);
        database.close();
        punchCache.close();
        return insert;
    }

    /**
     * 查询日统计
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    public static GetPunchDayStatusResponse queryDayStatus(int year, int month, int day) {
        PunchCache punchCache = new PunchCache(TaltevoApp.getContext());
        SQLiteDatabase database = punchCache.getReadableDatabase();

        String columns[] = new String[]{
                PUNCH_DATE,
                EXPIRY_TIME,
                PUNCH_TIMES_PER_DAY,
                PUNCH_TYPE,
                PUNCH_INTERVAL_NO,
                PUNCH_NORMAL_TIME,
                CLOCK_STATUS,
                INTERVALS,
                STATUS_LIST,
        };

        // The key includes day, so a query and a delete with the same arguments always address the
        // same rows.
        String where[] = new String[]{
                YEAR,
                MONTH,
                DAY,
                LOGIN_ACCOUNT,
                NAMESPACE,
                ORGANIZATION_ID
        };
        Map<String, String> data = new HashMap<>();
        data.put(YEAR, String.valueOf(year));
        data.put(MONTH, String.valueOf(month));
        data.put(DAY, String.valueOf(day));

        Cursor cursor = null;
        cursor = database.query(
                PUNCH_DAY_STATUS_TABLE,
                columns,
                getWhereClause(where),
                getSelectionArgs(where, data),
                null,
                null,
                null);

        // Each row read replaces the previous object, so if several rows match, the last one read
        // is returned. A null return means the day is not cached.
        GetPunchDayStatusResponse getPunchDayStatusResponse = null;// 最多只有一条数据
        if (cursor != null) {
            while (cursor.moveToNext()) {
                getPunchDayStatusResponse = new GetPunchDayStatusResponse();
                getPunchDayStatusResponse.setPunchDate(cursor.getLong(0));
                getPunchDayStatusResponse.setExpiryTime(cursor.getLong(1));
                Short punchTimeSPerDay = cursor.getShort(2);
                getPunchDayStatusResponse.setPunchTimesPerDay(punchTimeSPerDay == null ? 0 : punchTimeSPerDay.byteValue());
                Short punchTypeShort = cursor.getShort(3);
                getPunchDayStatusResponse.setPunchType(punchTypeShort == null ? 0 : punchTypeShort.byteValue());
                // Indices follow the columns array: 4 intervalNo, 5 normalTime, 6 clockStatus, 7
                // intervals JSON, 8 statusList.
                getPunchDayStatusResponse.setPunchIntervalNo(cursor.getInt(4));
                getPunchDayStatusResponse.setPunchNormalTime(cursor.getLong(5));
                Short clockStatusShort = cursor.getShort(6);
                getPunchDayStatusResponse.setClockStatus(clockStatusShort == null ? 0 : clockStatusShort.byteValue());
                String intervalStr = cursor.getString(7);
                List<PunchIntevalLogDTO> intervalList = null;
                if (!Utils.isNullString(intervalStr)) {
                    // The TypeToken gives Gson the generic list type, so elements are built as
                    // PunchIntevalLogDTO objects instead of plain maps.
                    Type type = new TypeToken<List<PunchIntevalLogDTO>>() {
                    }.getType();
                    intervalList = GsonHelper.fromJson(intervalStr, type);
                }
                getPunchDayStatusResponse.setIntervals(intervalList);
                // statusList is stored and returned as plain text with no parsing.
                getPunchDayStatusResponse.setStatusList(cursor.getString(8));

            }
            cursor.close();
        }

        database.close();
        punchCache.close();

        return getPunchDayStatusResponse;
    }

    /**
     * 删除日统计
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    public static int deleteDayStatus(int year, int month, int day) {
        String[] where = new String[]{
                YEAR,
                MONTH,
                DAY,
                LOGIN_ACCOUNT,
                NAMESPACE,
                ORGANIZATION_ID
        };

        Map<String, String> data = new HashMap<>();
        data.put(YEAR, String.valueOf(year));
        data.put(MONTH, String.valueOf(month));
        data.put(DAY, String.valueOf(day));

        PunchCache punchCache = new PunchCache(TaltevoApp.getContext());
        SQLiteDatabase database = punchCache.getWritableDatabase();

        // Removes every row for that date under the current account scope, so any duplicate rows
        // from earlier writes are removed together.
        int count = database.delete(PUNCH_DAY_STATUS_TABLE,
                getWhereClause(where),
                getSelectionArgs(where, data));

        database.close();
        punchCache.close();
        Log.d("cmf", "deleteDayStatus : " + count);
        return count;
    }

    /**
     * Builds one day-table row from the caller's date and the response fields, plus the session
     * scoping values.
     */
    private static ContentValues transDayStatus2ContentValues(int year, int month, int day, GetPunchDayStatusResponse getPunchDayStatusResponse) {
        ContentValues contentValues = new ContentValues();

        // Calendar
        contentValues.put(YEAR, year);
        contentValues.put(MONTH, month);
        contentValues.put(DAY, day);

        // PunchDayStatus
        contentValues.put(PUNCH_DATE, getPunchDayStatusResponse.getPunchDate());
        contentValues.put(EXPIRY_TIME, getPunchDayStatusResponse.getExpiryTime());
        contentValues.put(PUNCH_TIMES_PER_DAY, getPunchDayStatusResponse.getPunchTimesPerDay());
        contentValues.put(PUNCH_TYPE, getPunchDayStatusResponse.getPunchType());
        contentValues.put(PUNCH_INTERVAL_NO, getPunchDayStatusResponse.getPunchIntervalNo());
        contentValues.put(PUNCH_NORMAL_TIME, getPunchDayStatusResponse.getPunchNormalTime());
        contentValues.put(CLOCK_STATUS, getPunchDayStatusResponse.getClockStatus());
        // Intervals are written as JSON text. A null list is written as an empty string, so this
        // column is never SQL NULL from this path.
        contentValues.put(INTERVALS, (getPunchDayStatusResponse.getIntervals() == null ? "" : GsonHelper.toJson(getPunchDayStatusResponse.getIntervals())));
        contentValues.put(STATUS_LIST, getPunchDayStatusResponse.getStatusList());

        // 按账号、命名空间、组织区分缓存
        contentValues.put(LOGIN_ACCOUNT, UserCacheSupport.get(TaltevoApp.getContext()).getId());
        contentValues.put(NAMESPACE, BuildConfig.NAMESPACE);
        contentValues.put(ORGANIZATION_ID, EntityHelper.getEntityContextId());
        return contentValues;
    }

    /**
     * Joins the keys into placeholders. For example, {"year","month"} gives "year= ? AND " and
     * then "month= ?", which is "year= ? AND month= ?".
     */
    private static String getWhereClause(String[] args) {
        String where = null;
        // A null or empty key array returns null, and SQLite treats a null where clause in query
        // or delete as matching every row.
        if (args != null && args.length != 0) {
            StringBuffer whereClause = new StringBuffer();
            // index is 1-based, so the last key, where index equals len, is written without a
            // trailing AND.
            int index = 1;
            int len = args.length;
            String EQUAL = "= ?";
            String AND = " AND ";
            for (String key : args) {
                if (index < len) {
                    whereClause.append(key).append(EQUAL).append(AND);
                } else {
                    whereClause.append(key).append(EQUAL);
                }
                index++;
            }

            where = whereClause.toString();
            ELog.d(TAG, where);
        }

        return where;
    }

    /**
     * Produces values in the same order as the keys passed to getWhereClause, so each ? binds to
     * its own column.
     */
    private static String[] getSelectionArgs(String[] args, Map<String, String> data) {
        String[] selectionArgs = null;
        if (args != null && args.length != 0) {
            int len = args.length;
            selectionArgs = new String[len];
            int index = 0;
            for (String key : args) {
                switch (key) {
                    // The scoping keys ignore the caller's map and read the current session each
                    // time, so a user or organization switch changes which rows match.
                    case LOGIN_ACCOUNT:
                        selectionArgs[index] = String.valueOf(UserCacheSupport.get(TaltevoApp.getContext()).getId());
                        break;
                    case NAMESPACE:
                        selectionArgs[index] = String.valueOf(BuildConfig.NAMESPACE);
                        break;
                    case ORGANIZATION_ID:
                        selectionArgs[index] = String.valueOf(EntityHelper.getEntityContextId());
                        break;
                    default:
                        // Any other key is looked up in the caller's map, such as year "2024" or
                        // month "2".
                        selectionArgs[index] = data != null ? data.get(key) : "";
                        break;
                }
                index++;
            }

            // The values are copied into a list only so the debug log prints them readably.
            List<String> arr = new ArrayList<>();
            CollectionUtils.addAll(arr, selectionArgs);
            ELog.d(TAG, arr.toString());
        }

        return selectionArgs;
    }

    /**
     * Opens the "punch" database at schema version 1; onCreate builds both tables on first open.
     */
    private static class PunchCache extends SQLiteOpenHelper {

        public PunchCache(Context context) {
            super(context, PUNCH_DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuffer monthStatusSQL = new StringBuffer();
            monthStatusSQL.append("CREATE TABLE IF NOT EXISTS ");
            monthStatusSQL.append(PUNCH_MONTH_STATUS_TABLE).append(" (");
            // id is only a surrogate key, and none of the queries here select or filter by it.
            // Year, month, day and the scoping columns act as the lookup key with no uniqueness
            // constraint, which is why writers delete before inserting.
            monthStatusSQL.append(ID).append(" INTEGER primary key autoincrement, ");
            monthStatusSQL.append(YEAR).append(" INTEGER, ");
            monthStatusSQL.append(MONTH).append(" INTEGER, ");
            monthStatusSQL.append(DAY).append(" INTEGER, ");
            monthStatusSQL.append(PUNCH_DATE).append(" BIGINT, ");
            monthStatusSQL.append(RULE_TYPE).append(" TINYINT, ");
            monthStatusSQL.append(TIME_RULE_ID).append(" BIGINT, ");
            monthStatusSQL.append(TIME_RULE_NAME).append(" VARCHAR(255),");
            monthStatusSQL.append(EXCEPTION_STATUS).append(" TINYINT, ");
            monthStatusSQL.append(LOGIN_ACCOUNT).append(" BIGINT, ");
            monthStatusSQL.append(NAMESPACE).append(" BIGINT, ");
            monthStatusSQL.append(ORGANIZATION_ID).append(" BIGINT)");

            db.execSQL(monthStatusSQL.toString());

            // The day table repeats the date and scoping columns of the month table, so both
            // tables use the same where-clause shape.
            StringBuffer dayStatusSQL = new StringBuffer();
            dayStatusSQL.append("CREATE TABLE IF NOT EXISTS ");
            dayStatusSQL.append(PUNCH_DAY_STATUS_TABLE).append(" (");
            dayStatusSQL.append(ID).append(" INTEGER primary key autoincrement, ");
            dayStatusSQL.append(YEAR).append(" INTEGER, ");
            dayStatusSQL.append(MONTH).append(" INTEGER, ");
            dayStatusSQL.append(DAY).append(" INTEGER, ");
            dayStatusSQL.append(PUNCH_DATE).append(" BIGINT, ");
            dayStatusSQL.append(EXPIRY_TIME).append(" BIGINT, ");
            dayStatusSQL.append(PUNCH_TIMES_PER_DAY).append(" TINYINT,");
            dayStatusSQL.append(PUNCH_TYPE).append(" TINYINT, ");
            dayStatusSQL.append(PUNCH_INTERVAL_NO).append(" INTEGER, ");
            dayStatusSQL.append(PUNCH_NORMAL_TIME).append(" BIGINT, ");
            dayStatusSQL.append(CLOCK_STATUS).append(" TINYINT, ");
            dayStatusSQL.append(INTERVALS).append(" TEXT, ");
            dayStatusSQL.append(STATUS_LIST).append(" VARCHAR(255), ");
            dayStatusSQL.append(LOGIN_ACCOUNT).append(" BIGINT, ");
            dayStatusSQL.append(NAMESPACE).append(" BIGINT, ");
            dayStatusSQL.append(ORGANIZATION_ID).append(" BIGINT)");

            db.execSQL(dayStatusSQL.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
