/*
 * Caches organizations (a company and its departments) as rows in table_organization, reached
 * through the cache ContentProvider URI rather than a database handle. Each row keeps the whole
 * DTO as JSON in _json, and the id and parent-id columns exist so rows can be found. update()
 * upserts one organization and then walks its children, so a whole tree is flattened into one row
 * per node linked by _parent_id. Reads rebuild DTOs only from the JSON column: query() finds one
 * node, queryChildrens() finds the direct children, and queryAllChildrens() follows the parent
 * links down through every level.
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
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司信息、部门信息
 */
public class OrganizationCache {
    private static final String TAG = OrganizationCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_organization";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ORGANIZATION_ID = "_organization_id";
    public static final String KEY_ORGANIZATION_NAME = "_organization_name";
    public static final String KEY_PARENT_ID = "_parent_id";
    public static final String KEY_PARENT_NAME = "_parent_name";
    public static final String KEY_PATH = "_path";
    public static final String KEY_LEVEL = "_level";
    public static final String KEY_ORGANIZATION_TYPE = "_organization_type";
    public static final String KEY_DESCRIPTION = "_description";
    public static final String KEY_JSON = "_json";

    /**
     * The table also has login_account and table_version columns, but this class never puts them
     * into ContentValues or reads them, so they are left to other code.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS table_organization(_id integer primary key autoincrement," +
            " _organization_id bigint," +
            " _organization_name text," +
            " _parent_id bigint," +
            " _parent_name text," +
            " _path text," +
            " _level int," +
            " _organization_type text," +
            " _description text," +
            " _json text," +
            " login_account bigint," +
            " table_version integer); ";
    /**
     * Column order here sets the cursor indexes below: _JSON must stay 9 because KEY_JSON is the
     * tenth entry.
     */
    private static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID,
            KEY_ORGANIZATION_ID,
            KEY_ORGANIZATION_NAME,
            KEY_PARENT_ID,
            KEY_PARENT_NAME,
            KEY_PATH,
            KEY_LEVEL,
            KEY_ORGANIZATION_TYPE,
            KEY_DESCRIPTION,
            KEY_JSON
    };
    private static final int _MAIN_ID = 0;
    private static final int _ORGANIZATION_ID = 1;
    private static final int _ORGANIZATION_NAME = 2;
    private static final int _PARENT_ID = 3;
    private static final int _PARENT_NAME = 4;
    private static final int _PATH = 5;
    private static final int _LEVEL = 6;
    private static final int _ORGANIZATION_TYPE = 7;
    private static final int _DESCRIPTION = 8;
    private static final int _JSON = 9;

    private static final Uri URI = CacheProvider.CacheUri.ORGANIZATION_CACHE;

    /**
     * Upserts one organization keyed by _organization_id and then repeats for each child,
     * depth-first. A null DTO, or a null child in the list, ends that branch without writing
     * anything.
     */
    public static void update(Context context, OrganizationDTO organizationDTO){
        if(null == organizationDTO){
            return;
        }
        ContentValues values = toContentValues(organizationDTO);

        ContentResolver resolver = context.getContentResolver();
        // Built from the converted values rather than the DTO, so a DTO with a null id matches the
        // row stored under id 0.
        String selectionClause = KEY_ORGANIZATION_ID + " = '" + values.getAsLong(KEY_ORGANIZATION_ID) + "'";
        Cursor c = null;
        try {
            c = resolver.query(URI, PROJECTION, selectionClause, null, null);
            // A null cursor and an empty cursor both lead to insert. If a row matches, update
            // rewrites every row with that id, so duplicates are overwritten rather than merged.
            if (null == c) {
                resolver.insert(URI, values);
            } else {
                if(c.moveToNext()){
                    resolver.update(URI, values, selectionClause, null);
                } else {
                    resolver.insert(URI, values);
                }
            }
        } finally {
            // Runs in finally so the cursor is released even if insert or update throws, and
            // before the recursion opens more cursors.
            Utils.close(c);
        }
        // 更新子部门
        List<OrganizationDTO> childrens = organizationDTO.getChildrens();
        if(null == childrens){
            return;
        }
        for(OrganizationDTO childInfo : childrens) {
            update(context, childInfo);
        }
    }

    /**
     * Maps the DTO onto the table columns. Only _organization_id and _parent_id are used to find
     * rows, and reads rebuild the DTO from _json alone.
     */
    private static ContentValues toContentValues(OrganizationDTO organizationDTO){
        ContentValues values = new ContentValues();

        // id 为 null 时以 0 代替
        values.put(KEY_ORGANIZATION_ID, (null == organizationDTO.getId()) ? 0 : organizationDTO.getId());
        values.put(KEY_ORGANIZATION_NAME, organizationDTO.getName());
        // A missing parent id is stored as 0, so root organizations are returned by
        // queryChildrens(context, 0L).
        values.put(KEY_PARENT_ID, (null == organizationDTO.getParentId()) ? 0 : organizationDTO.getParentId()) ;
        values.put(KEY_PARENT_NAME, organizationDTO.getParentName());
        values.put(KEY_PATH, organizationDTO.getPath());
        values.put(KEY_LEVEL, organizationDTO.getLevel());
        values.put(KEY_ORGANIZATION_TYPE, organizationDTO.getOrganizationType());
        values.put(KEY_DESCRIPTION, organizationDTO.getDescription());
        // The serialized DTO is the only data the read methods return. If a field is added to the
        // DTO, it needs no new column unless queries must filter on it.
        values.put(KEY_JSON, GsonHelper.toJson(organizationDTO));
        return values;
    }

    /**
     * Returns the count the provider reports. Only rows with this exact id are removed; child rows
     * that point to it through _parent_id stay.
     */
    public static int delete(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'";
        return resolver.delete(URI, where, null);
    }

    /**
     * Returns the DTO of the last matching row, or null when no row has this id.
     */
    public static OrganizationDTO query(Context context, Long organizationId){
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'";
        Cursor c = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildOrganization(c);
        } finally {
            Utils.close(c);
        }
    }
    
    /**
     * Collects every descendant of parentId, not only the direct children. Each row is followed by
     * its own subtree, so for A with children B (child C) and D, the list is B, C, D.
     */
    public static List<OrganizationDTO> queryAllChildrens(final Context context, Long parentId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_PARENT_ID + " = '" + parentId + "'";
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildAllOrganizationList(context, cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Returns only the rows whose _parent_id equals parentId, in cursor order, with no recursion.
     * The list is empty when there are none.
     */
    public static List<OrganizationDTO> queryChildrens(final Context context, Long parentId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_PARENT_ID + " = '" + parentId + "'";
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildOrganizationList(context, cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    private static OrganizationDTO buildOrganization(Cursor cursor) {
        OrganizationDTO organizationDTO = null;
        // Each row overwrites the previous result, so when one id has several rows the last one
        // read wins.
        while (cursor.moveToNext()) {
            String json = cursor.getString(_JSON);
            organizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
        }
        return organizationDTO;
    }

    /** 递归收集所有下级组织 */
    private static List<OrganizationDTO> buildAllOrganizationList(final Context context, Cursor cursor) {
        // The list is filled in the order rows come back from each query, and each subtree is
        // spliced in right after its root.
        List<OrganizationDTO> organizationDTOList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String json = cursor.getString(_JSON);
            OrganizationDTO organizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
            organizationDTOList.add(organizationDTO);

            long organizationId = cursor.getLong(_ORGANIZATION_ID);
            // A row that names itself as its parent would have queryAllChildrens find it again and
            // recurse without end, so it is added once and not expanded.
            if (organizationId == cursor.getLong(_PARENT_ID)) {
                continue;
            }
            // Opens a new cursor for each level while the outer cursor is still open, so a deep
            // tree holds one cursor per level until its branch finishes.
            List<OrganizationDTO> subOrganizationDTOList = queryAllChildrens(context, organizationId);
            organizationDTOList.addAll(subOrganizationDTOList);
        }
        return organizationDTOList;
    }

    /**
     * Builds one flat list of direct children without recursion. The context parameter is not used
     * in the body.
     */
    private static List<OrganizationDTO> buildOrganizationList(final Context context, Cursor cursor) {
        List<OrganizationDTO> organizationDTOList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String json = cursor.getString(_JSON);
            OrganizationDTO organizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
            organizationDTOList.add(organizationDTO);
        }
        return organizationDTOList;
    }
}
