/*
 * Converts group member records (GroupMemberDTO) to and from rows behind
 * CONTENT_GROUP_MEMBER_APPLY, with a replace-all, a single upsert, a lookup and a delete, each
 * keyed on the record id. build reads columns by position, so the private index constants must
 * follow PROJECTION's order. The three times are stored as epoch milliseconds: deConstruct leaves
 * out any null time, and build turns a null column back into a null Timestamp. updateAll clears
 * the whole table before inserting, while update only touches the row with the record's id.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupMemberDTO;

import java.sql.Timestamp;
import java.util.List;

import static com.taltevo.android.cache.provider.CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY;

public class GroupActionCacheSupport {

    private static final String TAG = GroupActionCacheSupport.class.getName();

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ID = "id";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_GROUP_NAME = "group_name";
    public static final String KEY_MEMBER_TYPE = "member_type";
    public static final String KEY_MEMBER_ID = "member_id";
    public static final String KEY_MEMBER_ROLE = "member_role";
    public static final String KEY_MEMBER_NICKNAME = "member_nickname";
    public static final String KEY_MEMBER_AVATAR = "member_avatar";
    public static final String KEY_MEMBER_AVATAR_URL = "member_avatar_url";
    public static final String KEY_MEMBER_STATUS = "member_status";
    public static final String KEY_INVITER_UID = "inviter_uid";
    public static final String KEY_INVITER_NICKNAME = "inviter_nickname";
    public static final String KEY_INVITER_AVATAR = "inviter_avatar";
    public static final String KEY_INVITER_AVATAR_URL = "inviter_avatar_url";
    public static final String KEY_INVITE_TIME = "invite_time";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_APPROVE_TIME = "approve_time";
    public static final String KEY_PHONE_RIVATE_FLAG = "phone_private_flag";
    public static final String KEY_CELL_PHONE = "cell_phone";
    public static final String KEY_MUTE_NOTIFICATION_FLAG = "mute_notification_flag";

    /**
     * Column positions for cursors queried with PROJECTION; private, so only build uses them.
     */
    private static final int _MAIN_ID = 0;
    private static final int _ID = 1;
    private static final int _GROUP_ID = 2;
    private static final int _GROUP_NAME = 3;
    private static final int _MEMBER_TYPE = 4;
    private static final int _MEMBER_ID = 5;
    private static final int _MEMBER_ROLE = 6;
    private static final int _MEMBER_NICKNAME = 7;
    private static final int _MEMBER_AVATAR = 8;
    private static final int _MEMBER_AVATAR_URL = 9;
    private static final int _MEMBER_STATUS = 10;
    private static final int _INVITER_UID = 11;
    private static final int _INVITER_NICKNAME = 12;
    private static final int _INVITER_AVATAR = 13;
    private static final int _INVITER_AVATAR_URL = 14;
    private static final int _INVITE_TIME = 15;
    private static final int _CREATE_TIME = 16;
    private static final int _APPROVE_TIME = 17;
    private static final int _PHONE_RIVATE_FLAG = 18;
    private static final int _CELL_PHONE = 19;
    private static final int _MUTE_NOTIFICATION_FLAG = 20;

    /**
     * Must keep the same order as the index constants above.
     */
    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID,
            KEY_ID,
            KEY_GROUP_ID,
            KEY_GROUP_NAME,

            KEY_MEMBER_TYPE,
            KEY_MEMBER_ID,
            KEY_MEMBER_ROLE,
            KEY_MEMBER_NICKNAME,
            KEY_MEMBER_AVATAR,
            KEY_MEMBER_AVATAR_URL,
            KEY_MEMBER_STATUS,
            KEY_INVITER_UID,
            KEY_INVITER_NICKNAME,
            KEY_INVITER_AVATAR,
            KEY_INVITER_AVATAR_URL,
            KEY_INVITE_TIME,
            KEY_CREATE_TIME,
            KEY_APPROVE_TIME,
            KEY_PHONE_RIVATE_FLAG,
            KEY_CELL_PHONE,
            KEY_MUTE_NOTIFICATION_FLAG
    };

    /**
     * The cursor must be non-null and already on a row; nothing here checks or moves it.
     */
    public static GroupMemberDTO build(Cursor cursor) {
        GroupMemberDTO dto = new GroupMemberDTO();
        dto.setId(cursor.getLong(_ID));
        dto.setGroupId(cursor.getLong(_GROUP_ID));
        dto.setGroupName(cursor.getString(_GROUP_NAME));
        dto.setMemberType(cursor.getString(_MEMBER_TYPE));
        dto.setMemberId(cursor.getLong(_MEMBER_ID));
        dto.setMemberRole(cursor.getLong(_MEMBER_ROLE));
        dto.setMemberNickName(cursor.getString(_MEMBER_NICKNAME));
        dto.setMemberAvatar(cursor.getString(_MEMBER_AVATAR));
        dto.setMemberAvatarUrl(cursor.getString(_MEMBER_AVATAR_URL));
        // Status is read as text and parsed, so a stored 3 comes back as the byte 3. A null,
        // non-numeric or out-of-range value (outside -128 to 127) throws NumberFormatException.
        dto.setMemberStatus(Byte.valueOf(cursor.getString(_MEMBER_STATUS)));
        dto.setInviterUid(cursor.getLong(_INVITER_UID));
        dto.setInviterNickName(cursor.getString(_INVITER_NICKNAME));
        dto.setInviterAvatar(cursor.getString(_INVITER_AVATAR));
        dto.setInviterAvatarUrl(cursor.getString(_INVITER_AVATAR_URL));
        // A time saved without a value reads back as null.
        dto.setInviteTime(cursor.isNull(_INVITE_TIME) ? null : new Timestamp(cursor.getLong(_INVITE_TIME)));
        dto.setCreateTime(cursor.isNull(_CREATE_TIME) ? null : new Timestamp(cursor.getLong(_CREATE_TIME)));
        dto.setApproveTime(cursor.isNull(_APPROVE_TIME) ? null : new Timestamp(cursor.getLong(_APPROVE_TIME)));
        // Both flags are narrowed from int to byte.
        dto.setPhonePrivateFlag((byte) cursor.getInt(_PHONE_RIVATE_FLAG));
        dto.setCellPhone(cursor.getString(_CELL_PHONE));
        dto.setMuteNotificationFlag((byte) cursor.getInt(_MUTE_NOTIFICATION_FLAG));
        return dto;
    }

    /**
     * Maps every PROJECTION column except _id, which the table assigns itself.
     */
    public static ContentValues deConstruct(GroupMemberDTO dto) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, dto.getId());
        values.put(KEY_GROUP_ID, dto.getGroupId());
        values.put(KEY_GROUP_NAME, dto.getGroupName());
        values.put(KEY_MEMBER_TYPE, dto.getMemberType());
        values.put(KEY_MEMBER_ID, dto.getMemberId());
        values.put(KEY_MEMBER_ROLE, dto.getMemberRole());
        values.put(KEY_MEMBER_NICKNAME, dto.getMemberNickName());
        values.put(KEY_MEMBER_AVATAR, dto.getMemberAvatar());
        values.put(KEY_MEMBER_AVATAR_URL, dto.getMemberAvatarUrl());
        values.put(KEY_MEMBER_STATUS, dto.getMemberStatus());
        values.put(KEY_INVITER_UID, dto.getInviterUid());
        values.put(KEY_INVITER_NICKNAME, dto.getInviterNickName());
        values.put(KEY_INVITER_AVATAR, dto.getInviterAvatar());
        values.put(KEY_INVITER_AVATAR_URL, dto.getInviterAvatarUrl());
        // A Timestamp is stored as its getTime() value, so one second after the epoch is written
        // as 1000. A null time is left out of the values, so on update the stored time for that
        // column stays as it was rather than being cleared.
        if (dto.getInviteTime() != null) {
            values.put(KEY_INVITE_TIME, dto.getInviteTime().getTime());
        }
        if (dto.getCreateTime() != null) {
            values.put(KEY_CREATE_TIME, dto.getCreateTime().getTime());
        }
        if (dto.getApproveTime() != null) {
            values.put(KEY_APPROVE_TIME, dto.getApproveTime().getTime());
        }
        values.put(KEY_PHONE_RIVATE_FLAG, dto.getPhonePrivateFlag());
        values.put(KEY_CELL_PHONE, dto.getCellPhone());
        values.put(KEY_MUTE_NOTIFICATION_FLAG, dto.getMuteNotificationFlag());
        return values;
    }

    /**
     * A null context or an empty list returns without touching the cache, so an empty list does
     * not clear it. Otherwise a delete with no where clause removes every row before one
     * bulkInsert writes the new list. The two calls are separate, so a reader between them can see
     * an empty table.
     */
    public static void updateAll(Context context, List<GroupMemberDTO> list) {
        if (context == null || list == null || list.size() == 0) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();

        // delete cached.
        resolver.delete(CONTENT_GROUP_MEMBER_APPLY, null, null);

        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = deConstruct(list.get(i));
        }
        resolver.bulkInsert(CONTENT_GROUP_MEMBER_APPLY, values);
    }

    /**
     * Skips a null record or an id of 0, which is treated as no id. The class lock keeps the
     * probe-then-insert step from running twice at once in this process.
     */
    public synchronized static void update(Context context, GroupMemberDTO dto) {
        if (dto == null || dto.getId() == 0) {
            return;
        }

        ELog.d(TAG, "update--> " + dto.toString());

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = deConstruct(dto);
        String where = KEY_ID + " = " + dto.getId();
        Cursor cursor = null;
        try {
            cursor = resolver.query(CONTENT_GROUP_MEMBER_APPLY, PROJECTION, where, null, null);
            // A null cursor or zero matching rows means the record is new, so it is inserted.
            if (cursor == null || cursor.getCount() <= 0) {
                resolver.insert(CONTENT_GROUP_MEMBER_APPLY, values);
                ELog.d(TAG, "<--updateGroupManagerApply, insert!!!");
                return;
            }
            // Updates every row with this id to the same values; the count is only logged.
            int updateCount = resolver.update(CONTENT_GROUP_MEMBER_APPLY, values, where, null);
            ELog.d(TAG, "<--updateGroupManagerApply, updateCount = " + updateCount);
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Builds only the first matching row; returns null when nothing matches or the cursor is null.
     */
    public static GroupMemberDTO getById(Context context, long id) {
        GroupMemberDTO dto = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            String where = KEY_ID + " = " + id;
            cursor = resolver.query(CONTENT_GROUP_MEMBER_APPLY, PROJECTION, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                dto = build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }
        ELog.d(TAG, "getById--> " + (dto == null ? "[id:" + id + "] not find..." : dto.toString()));
        return dto;
    }

    /**
     * Returns the number of rows removed, which is 0 when the id is not cached.
     */
    public static int deleteById(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ID + " = " + id;
        int deleteCount = resolver.delete(CONTENT_GROUP_MEMBER_APPLY, where, null);
        ELog.d(TAG, "<--deleteById, deleteCount = " + deleteCount);
        return deleteCount;
    }
}
