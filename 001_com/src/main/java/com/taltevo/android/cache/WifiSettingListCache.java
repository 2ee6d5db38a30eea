/*
 * Caches Wi-Fi setting records per owner, identified by an owner type and owner ID, through the
 * cache provider's Wi-Fi list URI. updateAll and get build the same owner filter. updateAll either
 * deletes that owner's rows when given nothing, or packs the converted rows together with the
 * filter into a bundle for the provider's call method. get reads the matching rows back through
 * build, which reads by position, so the column-index constants must follow PROJECTION's order.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.wifi.WifiSettingDTO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取wifi列表数据库
 */
public class WifiSettingListCache {

    private static final String TAG = WifiSettingListCache.class.getName();

    public static final String TABLE_NAME = "table_wifi_setting_list_cache";

    private static final Uri mUri = CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE;

    private static final String KEY_MAIN_ID = "_id";
    private static final String KEY_ID = "id";
    private static final String KEY_OWNER_TYPE = "owner_type";
    private static final String KEY_OWNER_ID = "owner_id";
    private static final String KEY_SSID = "ssid";
    private static final String KEY_CREATOR_UID = "creator_uid";
    private static final String KEY_DELETE_UID = "delete_uid";
    /**
     * The stored column name is "key_create_time", unlike the other keys, which carry no prefix.
     */
    private static final String KEY_CREATE_TIME = "key_create_time";

    /**
     * Positions within PROJECTION from _MAIN_ID at 0, so _CREATE_TIME is 7, the last of eight
     * columns.
     */
    private static final int _MAIN_ID = 0;
    private static final int _ID = _MAIN_ID + 1;
    private static final int _OWNER_TYPE = _ID + 1;
    private static final int _OWNER_ID = _OWNER_TYPE + 1;
    private static final int _SSID = _OWNER_ID + 1;
    private static final int _CREATOR_UID = _SSID + 1;
    private static final int _DELETE_UID = _CREATOR_UID + 1;
    private static final int _CREATE_TIME = _DELETE_UID + 1;

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ID,
            KEY_OWNER_TYPE,
            KEY_OWNER_ID,
            KEY_SSID,
            KEY_CREATOR_UID,
            KEY_DELETE_UID,
            KEY_CREATE_TIME
    };

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ID + " bigint, "
            + KEY_OWNER_TYPE + " text, "
            + KEY_OWNER_ID + " bigint, "
            + KEY_SSID + " text, "
            + KEY_CREATOR_UID + " bigint, "
            + KEY_DELETE_UID + " bigint, "
            + KEY_CREATE_TIME + " bigint, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Reads the cursor's current row; a null cursor yields null.
     */
    public static WifiSettingDTO build(Cursor cursor){
        WifiSettingDTO dto = null;
        if(cursor == null)
            return null;

        dto = new WifiSettingDTO();
        dto.setId(cursor.getLong(_ID));
        dto.setOwnerType(cursor.getString(_OWNER_TYPE));
        dto.setOwnerId(cursor.getLong(_OWNER_ID));
        dto.setSsid(cursor.getString(_SSID));
        dto.setCreatorUid(cursor.getLong(_CREATOR_UID));
        dto.setDeleteUid(cursor.getLong(_DELETE_UID));
        // The null check keeps a missing time as null instead of building a Timestamp from
        // whatever getLong returns; a stored value of 0 would give the epoch instant.
        Timestamp time = cursor.isNull(_CREATE_TIME) ? null : new Timestamp(cursor.getLong(_CREATE_TIME));
        dto.setCreateTime(time);
        return dto;
    }

    private static ContentValues deConstruct(WifiSettingDTO dto){
        ContentValues cv = null;
        if(dto == null)
            return null;
        cv = new ContentValues();
        cv.put(KEY_ID, dto.getId());
        cv.put(KEY_OWNER_TYPE, dto.getOwnerType());
        cv.put(KEY_OWNER_ID, dto.getOwnerId());
        cv.put(KEY_SSID, dto.getSsid());
        cv.put(KEY_CREATOR_UID, dto.getCreatorUid());
        cv.put(KEY_DELETE_UID, dto.getDeleteUid());
        // A null create time leaves the key out of the values instead of storing a number, so the
        // column stays null and build later maps it back to a null time.
        if (dto.getCreateTime()!=null) {
            cv.put(KEY_CREATE_TIME, dto.getCreateTime().getTime());
        }
        return cv;
    }

    /**
     * A null ownerType becomes the text "null" through String.valueOf, so it filters on that
     * literal word; a null ownerId becomes "owner_id = null", which under SQL comparison matches
     * no row.
     */
    public static synchronized void updateAll(Context context, String ownerType, Long ownerId,
            List<WifiSettingDTO> datas){
        // Quotes in the owner type are doubled so it stays inside the SQL string literal
        String selection = KEY_OWNER_TYPE + " = '" + String.valueOf(ownerType).replace("'", "''") + "' AND "
                + KEY_OWNER_ID + " = " + ownerId;
        ContentResolver resolver = context.getContentResolver();
        // With no settings the owner's rows are deleted directly, so an empty list clears that
        // owner's cache instead of leaving old entries.
        if (datas==null||datas.size()==0) {
            resolver.delete(mUri, selection, null);
            return;
        }
        ContentValues[] cvArray = new ContentValues[datas.size()];
        for (int i=0;i<datas.size();i++) {
            // A null setting yields a null entry in the array, since deConstruct returns null for
            // it.
            ContentValues cv = deConstruct(datas.get(i));
            cvArray[i] = cv;
        }
        // The owner filter travels in the bundle alongside the rows, so the provider receives
        // which owner the batch belongs to.
        Bundle bundle = CacheUtil.toBundle(mUri, selection, null, cvArray);
        resolver.call(mUri, "function_cache", null, bundle);
    }

    /**
     * Uses the same filter as updateAll, so it returns the rows stored for that owner; an absent
     * cursor gives an empty list.
     */
    public static List<WifiSettingDTO> get(Context context, String ownerType, Long ownerId) {
        List<WifiSettingDTO> datas = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // Quotes in the owner type are doubled so it stays inside the SQL string literal
        String where = KEY_OWNER_TYPE + " = '" + String.valueOf(ownerType).replace("'", "''") + "' AND "
                + KEY_OWNER_ID + " = " + ownerId;
        Cursor cursor = null;
        try {
            cursor = cr.query(mUri, PROJECTION, where, null, null);
            if (cursor!=null) {
                while (cursor.moveToNext()) {
                    datas.add(build(cursor));
                }
            }
        }finally {
            Utils.close(cursor);
        }

        return datas;
    }

}
