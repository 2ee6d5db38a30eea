/*
 * Caches group member lists in the content provider at CacheUri.GROUP_MEMBERS_CACHE, one row per
 * member, tagged with an apiKey string that groups the rows of one list. Each row stores the whole
 * member serialized to JSON by GsonHelper. It also stores member_id and member_nickname as
 * separate columns so SQL can filter on them. build restores a DTO from the JSON alone. update
 * writes lists, optionally replacing all rows of that apiKey first, and searchByName and
 * getMemberIds read them back by apiKey.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider.CacheUri;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberDTO;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersCache {
    // --------------------
    // # 创建表结构
    // --------------------
    public static final String TABLE_NAME = "table_group_members";
    public static final String KEY_MAIN_ID              = "_id";
    public static final String KEY_API_KEY               = "api_key";
    public static final String KEY_MEMBER_ID            = "member_id";
    public static final String KEY_MEMBER_NICKNAME      = "member_nickname";
    public static final String KEY_MEMBER_JSON          = "member_json";

    /**
     * Positions matching PROJECTION. The table's extra columns login_account and table_version lie
     * outside PROJECTION, so they never shift these indexes.
     */
    public static final int _MAIN_ID              = 0;
    public static final int _API_KEY              = 1;
    public static final int _MEMBER_ID            = 2;
    public static final int _MEMBER_NICKNAME      = 3;
    public static final int _MEMBER_JSON          = 4;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_MEMBER_ID,
            KEY_MEMBER_NICKNAME,
            KEY_MEMBER_JSON
    };
    /**
     * login_account and table_version are created here but never written or read by this class.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "+ TABLE_NAME + " (" +
                    KEY_MAIN_ID              + " integer primary key autoincrement, " +
                    KEY_API_KEY              + " text, " +
                    KEY_MEMBER_ID            + " bigint, " +
                    KEY_MEMBER_NICKNAME      + " text, " +
                    KEY_MEMBER_JSON          + " text, " +
                    "login_account"          + " bigint, " +
                    "table_version"          + " integer); ";

    /**
     * 把实体类转换为ContentValues对象
     */
    public static ContentValues deConstruct(GroupMemberDTO dto, String apiKey) {
        ContentValues initialValues = null;
        if(dto == null) {
            // A null DTO yields null ContentValues rather than an empty row.
            return null;
        }

        initialValues = new ContentValues();
        initialValues.put(KEY_API_KEY, apiKey);
        initialValues.put(KEY_MEMBER_ID, dto.getMemberId());
        initialValues.put(KEY_MEMBER_NICKNAME, dto.getMemberNickName());
        // The nickname and id columns duplicate data held in the JSON so that queries can filter
        // on them. Both come from the same DTO in one call, which keeps them consistent.
        initialValues.put(KEY_MEMBER_JSON, GsonHelper.toJson(dto));

        return initialValues;
    }
    public static GroupMemberDTO build(Cursor cursor){
        GroupMemberDTO dto = null;
        try {
            // Only the JSON column is decoded. Any parse failure is printed and null is returned,
            // so callers can receive null entries.
            dto = GsonHelper.fromJson(cursor.getString(_MEMBER_JSON), GroupMemberDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dto;
    }

    /**
     * Synchronized on the class so that two concurrent calls do not interleave their delete and
     * insert steps.
     */
    public synchronized static void update(Context context, List<GroupMemberDTO> dtos, String apiKey, boolean isFullRefresh){
        if(context == null) {
            return;
        }

        if(dtos == null) {
            return;
        }

        // An empty list returns before any delete unless this is a full refresh, which still
        // clears the old rows for this apiKey.
        if(dtos.size() == 0 && !isFullRefresh) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // step-01:先把此apiKey对应的所有成员都删除
        if(isFullRefresh) {
            String selection = KEY_API_KEY + " = ?";
            // Example: update(ctx, members, "g1", true) removes every row whose api_key is "g1"
            // and then inserts the new list. With false, the new rows are added beside the
            // existing ones.
            resolver.delete(CacheUri.GROUP_MEMBERS_CACHE, selection, new String[]{String.valueOf(apiKey)});
        }

        // step-02:把新的所有成员都加入进来
        ContentValues[] values = new ContentValues[dtos.size()];
        int i = 0;
        for(GroupMemberDTO dto : dtos){
            values[i++] = deConstruct(dto, apiKey);
        }
        // On a full refresh with an empty list, this receives an empty array, leaving the apiKey
        // with no rows.
        resolver.bulkInsert(CacheUri.GROUP_MEMBERS_CACHE,values);
    }
    /**
     * 根据昵称（模糊查询）
     */
    public static List<GroupMemberDTO> searchByName(Context context, String name, String apiKey){
        ContentResolver resolver = context.getContentResolver();
        List<GroupMemberDTO> dtos = new ArrayList<GroupMemberDTO>();
        String selection = KEY_MEMBER_NICKNAME + " like ?" + " AND " + KEY_API_KEY + " = ?";
        // The name is wrapped in % for a substring match and bound as an argument. A % or _ inside
        // the name still acts as a LIKE wildcard.
        String[] selectionArgs = new String[]{"%" + name + "%", String.valueOf(apiKey)};
        ELog.e(GroupMembersCache.class.getSimpleName()  , selection);
        Cursor cursor = resolver.query(CacheUri.GROUP_MEMBERS_CACHE, PROJECTION, selection, selectionArgs, null);
        if(cursor != null){
            // An exception while reading ends the loop, and the rows read so far are returned.
            try {
                while(cursor.moveToNext()) {
                    dtos.add(build(cursor) );
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return dtos;
    }
    /**
     * 获取此apiKey对应的所有成员ID
     */
    public static ArrayList<String> getMemberIds(Context context, String apiKey){
        ContentResolver resolver = context.getContentResolver();
        ArrayList<String> dtos = new ArrayList<String>();
        String sortOrder = null;
        String selection = KEY_API_KEY + " = ?";
        ELog.e(GroupMembersCache.class.getSimpleName()  , selection);
        // No sort order is given, so ids come back in whatever order the provider returns.
        Cursor cursor = resolver.query(CacheUri.GROUP_MEMBERS_CACHE, PROJECTION, selection, new String[]{String.valueOf(apiKey)}, sortOrder);
        if(cursor != null){
            try {
                while(cursor.moveToNext()) {
                    // Ids are returned as decimal text; for example, member_id 1024 becomes
                    // "1024".
                    dtos.add(String.valueOf(cursor.getLong(_MEMBER_ID) ));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return dtos;
    }
}
