/*
 * Mirrors GroupDTO objects into provider rows by going through a Gson JSON tree. deConstruct
 * writes each non-null property listed in COLUMNS as a text column. build reverses this by turning
 * each non-null column back into a JSON primitive for Gson to convert to the property's type.
 * Writes go through replace, which sends the selection and the new rows together in one provider
 * call. Reads go through query with a projection in COLUMNS order, which build relies on when it
 * reads column i.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider.CacheUri;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the user's groups in table_neighbor_group, one row per group. Each column holds the
 * GroupDTO property named beside it, written and read through Gson.
 */
public class GroupCacheSupport {

    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_PRIVATE_FLAG = "private_flag";
    public static final String KEY_MEMBER_STATUS = "member_status";

    /** Column, GroupDTO property. */
    private static final String[][] COLUMNS = {
            {KEY_GROUP_ID, "id"},
            {"owning_forum_id", "owningForumId"},
            {"name", "name"},
            {"alias", "alias"},
            {"avatar", "avatar"},
            {"avatar_url", "avatarUrl"},
            {"description", "description"},
            {"creator_uid", "creatorUid"},
            {"create_time", "createTime"},
            {KEY_PRIVATE_FLAG, "privateFlag"},
            {"join_policy", "joinPolicy"},
            {"member_count", "memberCount"},
            {"tag", "tag"},
            {"category_id", "categoryId"},
            {"category_name", "categoryName"},
            {KEY_MEMBER_STATUS, "memberStatus"},
            {"member_role", "memberRole"},
            {"discriminator", "discriminator"},
            {"is_name_empty_before", "isNameEmptyBefore"},
    };

    /**
     * Filled by the static block below with the column names, in COLUMNS order.
     */
    private static final String[] PROJECTION = new String[COLUMNS.length];
    static {
        for (int i = 0; i < COLUMNS.length; i++) {
            PROJECTION[i] = COLUMNS[i][0];
        }
    }

    /**
     * Every column is read as a string, so numeric and flag properties arrive as string
     * primitives. Gson accepts a numeric string for a numeric field. A null column is skipped,
     * leaving that property at its default.
     */
    private static GroupDTO build(Cursor cursor) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < COLUMNS.length; i++) {
            String value = cursor.getString(i);
            if (value != null) {
                json.add(COLUMNS[i][1], new JsonPrimitive(value));
            }
        }
        // Uses newGson, like deConstruct, so property names in the tree match in both directions.
        return GsonHelper.newGson().fromJson(json, GroupDTO.class);
    }

    /**
     * Each listed property must serialize to a primitive, because getAsString is taken on the
     * element. Properties absent from the tree or JSON null are left out, so their columns get no
     * value.
     */
    private static ContentValues deConstruct(GroupDTO dto) {
        JsonObject json = GsonHelper.newGson().toJsonTree(dto).getAsJsonObject();
        ContentValues values = new ContentValues();
        for (String[] column : COLUMNS) {
            JsonElement element = json.get(column[1]);
            if (element != null && !element.isJsonNull()) {
                values.put(column[0], element.getAsString());
            }
        }
        return values;
    }

    /**
     * Returns an empty list when nothing matches or the cursor is null. The finally closes the
     * cursor even if build throws midway.
     */
    private static List<GroupDTO> query(Context context, String selection, String[] selectionArgs) {
        List<GroupDTO> groups = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheUri.CONTENT_NGROUP, PROJECTION, selection, selectionArgs, null);
            while (cursor != null && cursor.moveToNext()) {
                groups.add(build(cursor));
            }
        } finally {
            Utils.close(cursor);
        }
        return groups;
    }

    /**
     * Each group becomes one ContentValues, in list order. The provider's "function_cache" handler
     * receives the selection and the rows in one bundle, so what it removes and inserts is decided
     * there.
     */
    private static void replace(Context context, String selection, String[] selectionArgs, List<GroupDTO> groups) {
        ContentValues[] values = new ContentValues[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            values[i] = deConstruct(groups.get(i));
        }
        Bundle bundle = CacheUtil.toBundle(CacheUri.CONTENT_NGROUP, selection, selectionArgs, values);
        context.getContentResolver().call(CacheUri.CONTENT_NGROUP, "function_cache", null, bundle);
    }

    /** Replaces all cached groups with the user's group list. */
    public static synchronized void updateAll(Context context, List<GroupDTO> groups) {
        // A null selection covers all rows. A null list becomes an empty one, so the call is still
        // made, with zero new rows.
        replace(context, null, null, groups == null ? new ArrayList<GroupDTO>() : groups);
    }

    public static synchronized void update(Context context, GroupDTO group) {
        // Without an id there is no selection to target, so nothing is written.
        if (group == null || group.getId() == null) {
            return;
        }
        List<GroupDTO> groups = new ArrayList<>();
        groups.add(group);
        // The selection matches the text that deConstruct stored for id. For example, id 42 is
        // stored as "42", and String.valueOf(42L) is "42".
        replace(context, KEY_GROUP_ID + " = ?", new String[]{String.valueOf(group.getId())}, groups);
    }

    public static GroupDTO getByGroupId(Context context, long groupId) {
        List<GroupDTO> groups = query(context, KEY_GROUP_ID + " = ?", new String[]{String.valueOf(groupId)});
        // group_id is expected to be unique here; if more rows match, only the first is returned,
        // and null when none is cached.
        return groups.isEmpty() ? null : groups.get(0);
    }

    /** The groups of the given privacy in which the user is an active member. */
    public static List<GroupDTO> getActiveGroup(Context context, GroupPrivacy privacy) {
        // Columns hold text, so both codes go in as String.valueOf text. A row matches only when
        // that text equals what deConstruct stored for privateFlag and memberStatus.
        return query(context, KEY_PRIVATE_FLAG + " = ? AND " + KEY_MEMBER_STATUS + " = ?",
                new String[]{String.valueOf(privacy.getCode()), String.valueOf(GroupMemberStatus.ACTIVE.getCode())});
    }
}
