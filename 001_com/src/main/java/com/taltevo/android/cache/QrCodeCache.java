/*
 * Caches QR code details in a content-provider table, keyed by action type plus Base64-encoded
 * action data, and converts between QRCodeDTO objects and rows. update turns a DTO into
 * ContentValues through deConstruct, looks for a row with the same key, and either updates it or
 * inserts a new one. getQrcodeDto builds the same kind of key, queries with PROJECTION and turns
 * the first matching row back into a DTO through build.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.qrcode.QRCodeDTO;

import java.sql.Timestamp;

public class QrCodeCache {

    public static final String TABLE_NAME = "table_qrcode";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_QRID = "qrid";
    public static final String KEY_LOGO_URI = "logoUri";
    public static final String KEY_LOGO_URL = "logoUrl";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_EXPIRE_TIME = "expireTime";
    public static final String KEY_ACTION_TYPE = "actionType";
    public static final String KEY_ACTION_DATA = "actionData";
    public static final String KEY_STATUS = "status";
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_URL = "url";

    /**
     * Besides the KEY_ columns, the table holds login_account and table_version, which are neither
     * in PROJECTION nor written by deConstruct.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                    + KEY_MAIN_ID + " integer primary key autoincrement, "
                    + KEY_QRID + " text, "
                    + KEY_LOGO_URI + " text, "
                    + KEY_LOGO_URL + " text, "
                    + KEY_DESCRIPTION + " text, "
                    + KEY_EXPIRE_TIME + " bigint, "
                    + KEY_ACTION_TYPE + " text, "
                    + KEY_ACTION_DATA + " text, "
                    + KEY_STATUS + " text, "
                    + KEY_CREATE_TIME + " bigint, "
                    + KEY_URL + " text, "
                    + "login_account bigint, "
                    + "table_version integer);";

    private static final String TAG = QrCodeCache.class.getName();
    public QrCodeCache(){

    }
    /**
     * Column indices in PROJECTION
     */
    private static final int _MAIN_ID = 0;
    /**
     * Each index is one more than the previous, so it equals that column's position in PROJECTION;
     * adding a column to one without the other shifts every later read in build.
     */
    private static final int _QRID = _MAIN_ID + 1;
    private static final int _LOGO_URI = _QRID + 1;
    private static final int _LOGO_URL = _LOGO_URI + 1;
    private static final int _DESCRIPTION = _LOGO_URL + 1;
    private static final int _EXPIRE_TIME = _DESCRIPTION + 1;
    private static final int _ACTION_TYPE = _EXPIRE_TIME + 1;
    private static final int _ACTION_DATA = _ACTION_TYPE + 1;
    private static final int _STATUS = _ACTION_DATA + 1;
    private static final int _CREATE_TIME = _STATUS + 1;
    private static final int _URL = _CREATE_TIME + 1;

    private static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID,
            KEY_QRID,  // 1
            KEY_LOGO_URI,  // 2
            KEY_LOGO_URL,  // 3
            KEY_DESCRIPTION, // 4
            KEY_EXPIRE_TIME, // 5
            KEY_ACTION_TYPE, // 6
            KEY_ACTION_DATA, // 7
            KEY_STATUS,  // 8
            KEY_CREATE_TIME,  // 9
            KEY_URL  // 10
    };

    /**
     * Builds a QRCodeDTO from the current cursor row
     */
    public static QRCodeDTO build(Cursor cursor){
        if (cursor == null)
            return null;
        QRCodeDTO dto = new QRCodeDTO();
        // The cursor must already sit on a row from a PROJECTION query. Null timestamp and status
        // columns become null fields, but the action type is parsed with Byte.valueOf, so it must
        // hold decimal text such as "3".
        dto.setQrid(cursor.getString(_QRID));
        dto.setLogoUri(cursor.getString(_LOGO_URI));
        dto.setLogoUrl(cursor.getString(_LOGO_URL));
        dto.setDescription(cursor.getString(_DESCRIPTION));
        dto.setExpireTime(cursor.isNull(_EXPIRE_TIME) ? null : new Timestamp(cursor.getLong(_EXPIRE_TIME)));
        dto.setActionType(Byte.valueOf(cursor.getString(_ACTION_TYPE)));
        // Action data is stored Base64-encoded, so it is decoded here to mirror the encoding in
        // deConstruct and in the where clauses.
        dto.setActionData(CodeUtils.base64ToString(cursor.getString(_ACTION_DATA)));
        dto.setStatus(cursor.isNull(_STATUS) ? null : Byte.valueOf(cursor.getString(_STATUS)));
        dto.setCreateTime(cursor.isNull(_CREATE_TIME) ? null : new Timestamp(cursor.getLong(_CREATE_TIME)));
        dto.setUrl(cursor.getString(_URL));
        return dto;
    }

    public static ContentValues deConstruct(QRCodeDTO dto){
        if (dto == null)
            return null;
        ContentValues values = new ContentValues();

        values.put(KEY_QRID, dto.getQrid());
        values.put(KEY_LOGO_URI, dto.getLogoUri());
        values.put(KEY_LOGO_URL, dto.getLogoUrl());
        values.put(KEY_DESCRIPTION, dto.getDescription());
        // Timestamps are stored as epoch milliseconds and left out when null. Because the key is
        // then absent, update leaves any stored value in that column unchanged rather than
        // clearing it.
        if (dto.getExpireTime() != null){
            values.put(KEY_EXPIRE_TIME, dto.getExpireTime().getTime());
        }
        // The Byte goes into a text column, so a type of 3 is kept as "3", which build parses back
        // and which equals the quoted value in update's where clause.
        values.put(KEY_ACTION_TYPE, dto.getActionType());
        values.put(KEY_ACTION_DATA, CodeUtils.stringToBase64(dto.getActionData()));
        values.put(KEY_STATUS, dto.getStatus());
        if (dto.getCreateTime() != null){
            values.put(KEY_CREATE_TIME, dto.getCreateTime().getTime());
        }
        values.put(KEY_URL, dto.getUrl());
        return values;
    }

    //缓存的二维码dto以actionType和actionData字段作为唯一标识符
    /**
     * 更新到数据库的主要字段
     */
    public static void update(final Context context, QRCodeDTO dto){
        if (dto == null)
            return;
        if (dto.getActionType() == null)
            return;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = deConstruct(dto);

        Cursor cursor = null;
        // The Base64 encoding applied here matches deConstruct, so a DTO finds the row written
        // from its own values.
        String where = KEY_ACTION_TYPE + " = '" + dto.getActionType() + "' AND " + KEY_ACTION_DATA + " = '" + CodeUtils.stringToBase64(dto.getActionData()) + "'";
        if (null == values)
            return;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.QRCODE, PROJECTION, where, null, null);
            // If the query yields no cursor, the DTO is inserted. If matching rows exist, all of
            // them are overwritten; otherwise a new row is inserted.
            if(null == cursor)
                resolver.insert(CacheProvider.CacheUri.QRCODE, values);
            else if(cursor.moveToFirst()) {
                resolver.update(CacheProvider.CacheUri.QRCODE, values, where, null);
            } else {
                resolver.insert(CacheProvider.CacheUri.QRCODE, values);
            }
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * 根据参数actionType 和 actionData拿到缓存中存储的二维码dto类，缓存的二维码展示信息
     */
    public static QRCodeDTO getQrcodeDto(final Context context, ActionType  actionType, String actionData){
        QRCodeDTO qrcodeDto = null;
        // A null action type returns null without querying. getCode() supplies the text compared
        // with the stored action type column.
        if(actionType == null)
            return null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        String where = KEY_ACTION_TYPE + " = '" + actionType.getCode() + "' AND " + KEY_ACTION_DATA + " = '" + CodeUtils.stringToBase64(actionData) + "'";
        try {
            cursor = resolver.query(CacheProvider.CacheUri.QRCODE, PROJECTION, where, null, null);
            if(null == cursor)
                return null;
            // Only the first matching row is returned; with no match the result stays null.
            if(cursor.moveToNext()){
                qrcodeDto = build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }
        return qrcodeDto;
    }
}
