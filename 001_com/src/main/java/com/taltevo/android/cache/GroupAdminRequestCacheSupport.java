/*
 * Maps group operation request DTOs to and from rows of the content provider table at
 * CacheUri.CONTENT_GROUP_MANAGER_APPLY, and offers a bulk replace per group, a bulk append, a
 * single upsert and a lookup. build reads a cursor row queried with PROJECTION and relies on the
 * index constants matching that array's order. deConstruct produces the ContentValues that every
 * write path uses. Updates and lookups match rows by op_request_id, not by the local _id, while
 * updateAll scopes its delete by group_id. Times are stored as epoch milliseconds.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider.CacheUri;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupOpRequestDTO;

import java.sql.Timestamp;
import java.util.List;

public class GroupAdminRequestCacheSupport {
    private static final String TAG = GroupAdminRequestCacheSupport.class.getName();
    // --------------------
    // # 创建表结构
    // --------------------
    public static final String KEY_MAIN_ID              = "_id";
    public static final String KEY_OP_REQUEST_ID        = "op_request_id";
    public static final String KEY_GROUP_ID             = "group_id";
    public static final String KEY_GROUP_NAME           = "group_name";
    public static final String KEY_REQUESTOR_UID        = "requestor_uid";
    public static final String KEY_REQUESTOR_NAME       = "requestor_name";
    public static final String KEY_REQUESTOR_AVATAR     = "requestor_avatar";
    public static final String KEY_REQUESTOR_AVATAR_URL = "requestor_avatar_url";
    public static final String KEY_REQUESTOR_COMMENT    = "requestor_comment";
    public static final String KEY_OPERATION_TYPE       = "operation_type";
    public static final String KEY_STATUS               = "status";
    public static final String KEY_OPERATOR_UID         = "operator_uid";
    public static final String KEY_PROCESS_MESSAGE      = "process_message";
    public static final String KEY_CREATE_TIME          = "create_time";
    public static final String KEY_PROCESS_TIME         = "process_time";
    // --------------------
    // # 设置字段顺序
    // --------------------
    private static final int _ID                  = 0;
    private static final int _OP_REQUEST_ID       = 1;
    private static final int _GROUP_ID            = 2;
    private static final int _GROUP_NAME          = 3;
    private static final int _REQUESTOR_UID       = 4;
    private static final int _REQUESTOR_NAME      = 5;
    private static final int _REQUESTOR_AVATAR    = 6;
    private static final int _REQUESTOR_AVATAR_URL = 7;
    private static final int _REQUESTOR_COMMENT   = 8;
    private static final int _OPERATION_TYPE      = 9;
    private static final int _STATUS              = 10;
    private static final int _OPERATOR_UID        = 11;
    private static final int _PROCESS_MESSAGE     = 12;
    private static final int _CREATE_TIME         = 13;
    private static final int _PROCESS_TIME        = 14;
    /**
     * Every query here uses this projection, and build reads by position, so a cursor built with
     * any other column list would be misread.
     */
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_OP_REQUEST_ID,
            KEY_GROUP_ID,
            KEY_GROUP_NAME,
            KEY_REQUESTOR_UID,
            KEY_REQUESTOR_NAME,
            KEY_REQUESTOR_AVATAR,
            KEY_REQUESTOR_AVATAR_URL,
            KEY_REQUESTOR_COMMENT,
            KEY_OPERATION_TYPE,
            KEY_STATUS,
            KEY_OPERATOR_UID,
            KEY_PROCESS_MESSAGE,
            KEY_CREATE_TIME,
            KEY_PROCESS_TIME
    };

    /**
     * 把数据库字段转换为实体类
     * @param cursor
     * @return
     */
    public static GroupOpRequestDTO build(Cursor cursor){
        GroupOpRequestDTO vo = new GroupOpRequestDTO();
        // The DTO's id is taken from op_request_id; the local _id at index 0 is never read.
        vo.setId(cursor.getLong(_OP_REQUEST_ID));
        vo.setGroupId(cursor.getLong(_GROUP_ID));
        vo.setGroupName(cursor.getString(_GROUP_NAME));
        vo.setRequestorUid(cursor.getLong(_REQUESTOR_UID));
        vo.setRequestorName(cursor.getString(_REQUESTOR_NAME));
        vo.setRequestorAvatar(cursor.getString(_REQUESTOR_AVATAR));
        vo.setRequestorAvatarUrl(cursor.getString(_REQUESTOR_AVATAR_URL));
        vo.setRequestorComment(cursor.getString(_REQUESTOR_COMMENT));
        // Both columns are read as text and parsed, so each must hold the decimal form of a value
        // in -128..127, otherwise Byte.valueOf throws NumberFormatException.
        vo.setOperationType(Byte.valueOf(cursor.getString(_OPERATION_TYPE)));
        vo.setStatus(Byte.valueOf(cursor.getString(_STATUS)));
        vo.setOperatorUid(cursor.getLong(_OPERATOR_UID));
        vo.setProcessMessage(cursor.getString(_PROCESS_MESSAGE));
        // An SQL NULL maps back to a null Timestamp rather than to the epoch; any other value is
        // taken as milliseconds.
        vo.setCreateTime(cursor.isNull(_CREATE_TIME) ? null : new Timestamp(cursor.getLong(_CREATE_TIME)));
        vo.setProcessTime(cursor.isNull(_PROCESS_TIME) ? null : new Timestamp(cursor.getLong(_PROCESS_TIME)));
        return vo ;
    }
    /**
     * 把实体类转换为ContentValues对象
     */
    public static ContentValues deConstruct(GroupOpRequestDTO dto) {
        // The values never include _id.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_OP_REQUEST_ID, dto.getId());
        initialValues.put(KEY_GROUP_ID, dto.getGroupId());
        initialValues.put(KEY_GROUP_NAME, dto.getGroupName());
        initialValues.put(KEY_REQUESTOR_UID, dto.getRequestorUid());
        initialValues.put(KEY_REQUESTOR_NAME, dto.getRequestorName());
        initialValues.put(KEY_REQUESTOR_AVATAR, dto.getRequestorAvatar());
        initialValues.put(KEY_REQUESTOR_AVATAR_URL, dto.getRequestorAvatarUrl());
        initialValues.put(KEY_REQUESTOR_COMMENT, dto.getRequestorComment());
        initialValues.put(KEY_OPERATION_TYPE, dto.getOperationType());
        initialValues.put(KEY_STATUS, dto.getStatus());
        initialValues.put(KEY_OPERATOR_UID, dto.getOperatorUid());
        initialValues.put(KEY_PROCESS_MESSAGE, dto.getProcessMessage());
        // A null time adds no key at all rather than an explicit NULL, so the stored value of that
        // column is not named in the write.
        if(dto.getCreateTime() != null) {
            initialValues.put(KEY_CREATE_TIME, dto.getCreateTime().getTime());
        }
        if(dto.getProcessTime() != null) {
            initialValues.put(KEY_PROCESS_TIME, dto.getProcessTime().getTime());
        }

      return initialValues;
    }
    /**
     * 批量插入
     */
    public static void updateAll(Context context, List<GroupOpRequestDTO> dtos){
        if(context == null) {
            return;
        }

        if(dtos == null) {
            return;
        }

        if(dtos.size() == 0) {
            return;
        }
        // step-01:先把此group对应的所有申请都删除
        ContentResolver resolver = context.getContentResolver();
        // The delete is scoped by the first element's group id, so the list is expected to hold
        // requests of one group. For example, a list for group 42 deletes "group_id = 42" and then
        // inserts every element.
        String selection = null;
        // When the first element is null, delete is called with no selection.
        if(dtos.get(0) == null) {
            selection = null;
        } else {
            selection = KEY_GROUP_ID + " = " + dtos.get(0).getGroupId();
        }
        // Delete and bulk insert are two separate calls, not one transaction, so a reader running
        // between them can see the group with no requests.
        resolver.delete(CacheUri.CONTENT_GROUP_MANAGER_APPLY, selection, null);

        // step-02:把新的所有申请都加入进来
        ContentValues[] values = new ContentValues[dtos.size()];
        for(int i = 0; i < dtos.size(); i++){
            values[i] = deConstruct(dtos.get(i));
        }
        resolver.bulkInsert(CacheUri.CONTENT_GROUP_MANAGER_APPLY,values);
    }

    /**
     * 批量增加
     */
    public static void addAll(Context context, List<GroupOpRequestDTO> dtos){
        if(context == null) {
            return;
        }

        if(dtos == null) {
            return;
        }

        if(dtos.size() == 0) {
            return;
        }

        // Unlike updateAll, nothing is deleted first; existing rows stay and these are appended.
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] values = new ContentValues[dtos.size()];
        for(int i = 0; i < dtos.size(); i++){
            values[i] = deConstruct(dtos.get(i));
        }
        resolver.bulkInsert(CacheUri.CONTENT_GROUP_MANAGER_APPLY,values);
    }
    /**
     * Upsert keyed by op_request_id: it queries for a match, then updates every matching row or
     * inserts one. It is synchronized on the class so that two calls cannot both see no row and
     * both insert. The other methods here are not synchronized and are not covered by this lock.
     */
    public synchronized static void update(Context context, GroupOpRequestDTO dto) {
        if(dto == null) {
            return;
        }

        // An id of 0 is skipped, so such a DTO is never written by this method.
        if(dto.getId() == 0) {
            return;
        }

        ELog.d(TAG, "update--> " + dto.toString());

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = deConstruct(dto);
        String selection = KEY_OP_REQUEST_ID + " = " + dto.getId();
        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheUri.CONTENT_GROUP_MANAGER_APPLY,
                    PROJECTION, selection, null, null);
            // With no cursor, the query result is unknown and the method falls back to insert.
            if(cursor == null) {
                resolver.insert(CacheUri.CONTENT_GROUP_MANAGER_APPLY, values);
                ELog.d(TAG, "<--updateGroupManagerApply, insert!!!");
            } else {
                if(cursor.getCount() > 0) {
                    int updateCount = resolver.update(CacheUri.CONTENT_GROUP_MANAGER_APPLY, values, selection, null);
                    ELog.d(TAG, "<--updateGroupManagerApply, updateCount = " + updateCount);
                } else {
                    resolver.insert(CacheUri.CONTENT_GROUP_MANAGER_APPLY, values);
                    ELog.d(TAG, "<--updateGroupManagerApply, insert!!!");
                }
            }
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Returns a new empty DTO, not null, when no row matches or the query yields no cursor, so
     * callers must inspect its fields to detect a miss. With several matches, only the first row
     * is used.
     */
    public static GroupOpRequestDTO getByRequestId(Context context, long opRequestId){
        GroupOpRequestDTO dto= new GroupOpRequestDTO();
        ContentResolver resolver = context.getContentResolver();
        String selection = KEY_OP_REQUEST_ID + " = " + opRequestId;
        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheUri.CONTENT_GROUP_MANAGER_APPLY,
                    PROJECTION, selection, null, null);
            if(cursor == null) {

            } else if(cursor.moveToFirst()) {
                dto = build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }
        return dto;
    }
}
