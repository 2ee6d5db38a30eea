/*
 * Serves a set of per-user SQLite cache tables through Android's content provider interface, with
 * each table reached by its own content URI. A static list pairs every URI with a table name, and
 * a UriMatcher is built from that list so each table answers to both a directory URI and a
 * single-row "/#" URI. Every query, update and delete is narrowed to rows whose login_account
 * equals the current user id from LocalPreferences, and every insert or update stamps that id plus
 * a fixed table_version onto the values. Writes run inside a database transaction and notify
 * content observers only when rows actually changed. The call entry point lets a client replace
 * matching rows with new ones in a single transaction.
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taltevo.android.preferences.LocalPreferences;

import java.util.ArrayList;

public class CacheProvider extends ContentProvider {
    /**
     * Shared prefix of every CacheUri constant; the part after the scheme becomes the authority
     * that the matcher registers for each table.
     */
    private static final String URI_HEAD = "content://com.taltevo.android.chuneng.park.phoenix.cacheprovider/";

    /**
     * Method name that call recognizes as a request for deleteTHENbulkInsert.
     */
    public static final String FUNCTION_CACHE = "function_cache";

    /**
     * Set once in onCreate; each operation asks it for the writable database rather than caching a
     * database handle here.
     */
    private CacheDBHelper cacheDBHelper;

    /**
     * The position of an item in this list is its identity: item i owns matcher codes 2*i and
     * 2*i+1, so reordering entries changes codes but stays consistent because the matcher is
     * rebuilt from the same list.
     */
    private static final ArrayList<ProviderItem> sItems = new ArrayList<>();

    /**
     * Built with NO_MATCH (-1), so a negative match result means the URI belongs to no registered
     * table.
     */
    private static final UriMatcher sUriMatcher;
    static {
        {
            sItems.add(new ProviderItem(CacheUri.CONTENT_NGROUP, "table_neighbor_group"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_DRAFT, "table_draft"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MANAGER_APPLY, "table_group_manager_apply"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MEMBER_APPLY, "table_group_member_apply"));
            sItems.add(new ProviderItem(CacheUri.BASE_MESSAGE, "table_base_message"));
            sItems.add(new ProviderItem(CacheUri.CONVERSATION_MESSAGE, "table_conversation_message"));
            sItems.add(new ProviderItem(CacheUri.SESSION_STORE, "table_session_store"));
            sItems.add(new ProviderItem(CacheUri.MESSAGE_SNAPSHOT, "table_message_snapshot"));
            sItems.add(new ProviderItem(CacheUri.ASSIST_INFO, "table_assist_info"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_POST, "table_post_cache"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_LAYOUT, "table_launchpad_layout"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_ITEMS, "table_launchpad_items"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_BANNER, "table_banners"));
            sItems.add(new ProviderItem(CacheUri.PATH_REFERENCE, "table_path_config"));
            sItems.add(new ProviderItem(CacheUri.QRCODE, "table_qrcode"));
            sItems.add(new ProviderItem(CacheUri.ENTITY, "table_entity"));
            sItems.add(new ProviderItem(CacheUri.SCENE, "table_scene"));
            sItems.add(new ProviderItem(CacheUri.CONTACT, "table_contact"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_QUERY_FILTER, "table_topic_query_filter"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_SEND_SCOPE, "table_topic_send_scope"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_BULLETIN_FILTER_CACHE, "table_bulletin_filter_cache"));
            sItems.add(new ProviderItem(CacheUri.ACTIVITY, "table_activity"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "table_wifi_setting_list_cache"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_NEWS_CACHE, "table_news_cache"));
            sItems.add(new ProviderItem(CacheUri.ACLINK_LOG_CACHE, "table_aclink_log"));
            sItems.add(new ProviderItem(CacheUri.ACTIVITY_CATEGORY_CACHE, "table_activity_category"));
            sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_CACHE, "table_service_alliance"));
            sItems.add(new ProviderItem(CacheUri.APARTMENT_CACHE, "table_apartment"));
            sItems.add(new ProviderItem(CacheUri.APPROVAL_CACHE, "table_approval"));
            sItems.add(new ProviderItem(CacheUri.GROUP_MEMBERS_CACHE, "table_group_members"));
            sItems.add(new ProviderItem(CacheUri.PROMOTION_ENTITIES_CACHE, "table_promotion_entities"));
            sItems.add(new ProviderItem(CacheUri.COMMUNITY_MAP_CACHE, "table_map"));
            sItems.add(new ProviderItem(CacheUri.PUNCH_MONTH_STATUS_CACHE, "table_punch_month_status"));
            sItems.add(new ProviderItem(CacheUri.PUNCH_DAY_STATUS_CACHE, "table_punch_day_status"));
            sItems.add(new ProviderItem(CacheUri.COMMUNITY_SCENE, "table_community_scene"));
            sItems.add(new ProviderItem(CacheUri.ORGANIZATION_CACHE, "table_organization"));
            sItems.add(new ProviderItem(CacheUri.SCENCE_CONTACT_V2_CACHE, "table_scene_contact_v2"));
            sItems.add(new ProviderItem(CacheUri.WORKFLOW_SEAERCH, "table_workflow_search"));
            sItems.add(new ProviderItem(CacheUri.ENTERPRISE_DETAIL_CACHE, "table_enterprise"));
            sItems.add(new ProviderItem(CacheUri.YELLOW_PAGE, "table_yellow_page"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_RECOMMEND, "table_recommends"));
            sItems.add(new ProviderItem(CacheUri.CONTENT_NEIGHBOR_APT, "table_neighbor_apt"));
            sItems.add(new ProviderItem(CacheUri.BIZ_PROMOTION_ENTITY_CACHE, "table_biz_promotion_entity"));
        }

        // Codes are derived rather than listed by hand, e.g. CONTENT_DRAFT at index 1 gets 2 for
        // ".../draft" and 3 for ".../draft/7", and dividing either by 2 returns index 1.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        final int len = sItems.size();
        ProviderItem item;
        for (int i = 0; i < len; i++) {
            item = sItems.get(i);
            // even index: URI matches a directory
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment(),
                    i * 2);

            // odd index: URI matches a single item
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment() + "/#",
                    i * 2 + 1);
        }
    }

    /**
     * Pairs a content URI with the SQLite table that backs it.
     */
    private static class ProviderItem {
        String tableName;
        Uri uri;

        public ProviderItem(Uri uri, String tableName) {
            this.tableName = tableName;
            this.uri = uri;
        }

        /**
         * The mime type for table under this uri.
         */
        public String getMimeType() {
            // Both codes of a pair map to this one directory type, since getType divides the code
            // by 2 before looking the item up.
            return "vnd.android.cursor.dir/vnd.taltevo.phenix." + uri.getLastPathSegment();
        }
    }

    @Override
    public boolean onCreate() {
        // Returning true lets the provider load; the database is opened lazily when an operation
        // first calls getWritableDatabase.
        cacheDBHelper = CacheDBHelper.getInstance(getContext());
        return true;
    }

    private void notifyUriChange(Uri uri) {
        // A null observer means no observer is excluded, so every observer registered for this URI
        // is told.
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // Single-row and directory URIs of the same table resolve to the same item and therefore
        // the same MIME type.
        int uriType = sUriMatcher.match(uri);
        if (uriType < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(uriType / 2).getMimeType();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d("cmf", "uri = " + uri);
        // The writable handle serves reads as well, so queries and writes share the same database
        // object.
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // An odd code is the "/#" form, whose second path segment is the row id, e.g.
        // ".../draft/7" gives segment "7".
        if (sUriMatcher.match(uri) % 2 != 0) {
            // Matched a URI for a single item; add that restriction.
            final String rowID = uri.getPathSegments().get(1);
            // try appending the single row ID to the query
            queryBuilder.appendWhere("_id" + "=" + rowID);
        }
        final String tableName = getTableName(uri);
        queryBuilder.setTables(tableName);
        // Checked before the user filter wraps it, so the caller's selection must be valid SQL on
        // its own.
        validateSelection(db, tableName, selection);
        // The builder joins the appended _id restriction and this user-scoped selection with AND
        // in the final WHERE clause.
        selection = appendUser(selection);
        // An absent "limit" parameter yields null, which leaves the query without a LIMIT clause.
        final String limit = uri.getQueryParameter("limit");
        final Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                sortOrder, limit);
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int deleteCount;
        try {
            db.beginTransaction();
            // Resolving the table first makes an unregistered URI throw before any selection is
            // checked.
            final String tableName = getTableName(uri);
            validateSelection(db, tableName, selection);
            if (sUriMatcher.match(uri) % 2 != 0) {
                // Matched a URI for a single item; add that restriction.
                final String rowID = uri.getPathSegments().get(1);
                // The caller's selection is parenthesised so an OR inside it cannot escape the row
                // restriction, e.g. "_id=7 AND (a=1 OR b=2)".
                selection = "_id" + "=" + rowID
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
            }
            // A null selection means every row; after appendUser with user 5 it reads
            // "login_account=5 AND (1)", so only that user's rows go.
            if (selection == null) {
                selection = "1";
            }
            selection = appendUser(selection);
            deleteCount = db.delete(tableName, selection, selectionArgs);
            db.setTransactionSuccessful();
            // Observers are told about the request URI only when at least one row was removed.
            if (deleteCount > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return deleteCount;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        // Fails loudly instead of continuing with no database to write to.
        if (db == null) { // should not happen
            throw new IllegalStateException("Couldn't open database for " + uri);
        }
        String tableName = getTableName(uri);
        db.beginTransaction();
        int numInserted;
        try {
            // values must be non-null; null entries inside it are skipped rather than counted.
            numInserted = insertRows(db, tableName, values);
            db.setTransactionSuccessful();
            // A batch that inserted nothing, such as an empty array, produces no change
            // notification.
            if (numInserted > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return numInserted;
    }

    /** Inserts the non-null rows for the current user and returns how many went in. */
    private int insertRows(SQLiteDatabase db, String tableName, ContentValues[] values) {
        // The user id is read once and stamped onto every row of the batch.
        final long userId = LocalPreferences.getUid(getContext());
        int numInserted = 0;
        for(int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // These puts modify the caller's ContentValues objects, which keep the added
                // columns after the call.
                values[i].put("login_account", userId);
                values[i].put("table_version", 88);
                // A row that fails to insert returns -1 and is left out of the count without
                // stopping the loop, e.g. three values with one null and one rejected row return
                // 1.
                if (db.insert(tableName, null, values[i]) != -1) {
                    numInserted++;
                }
            }
        }
        return numInserted;
    }

    //suggest use deleteTHENbulkInsert but not delete and bulkInsert
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Expects the Bundle keys "uri", "selection", "selectionArgs" and "contentValues"; the
        // result is always null for this method.
        if (FUNCTION_CACHE.equals(method)) {

            Uri uri = extras.getParcelable("uri");
            String selection = extras.getString("selection");
            String[] selectionArgs = extras.getStringArray("selectionArgs");
            ContentValues[] contentValues = (ContentValues[]) (extras.getParcelableArray("contentValues"));
            deleteTHENbulkInsert(uri, selection, selectionArgs, contentValues);
            return null;
        }

        // Every other method name goes to the base ContentProvider behaviour.
        return super.call(method, arg, extras);
    }

    /**
     * Deletes the matching rows and inserts the given values in one transaction.
     *
     * @param uri           The table Uri
     * @param selection     Table info selection
     * @param selectionArgs If the selection contains '?s', this contains the data.
     *                      Null if not used.
     * @param contentValues the data to insert
     */

    public synchronized void deleteTHENbulkInsert(Uri uri, String selection, String[] selectionArgs, ContentValues[] contentValues) {
        // Delete and insert share one transaction, so if anything throws before
        // setTransactionSuccessful neither the removal nor the new rows are kept, and readers
        // never see the table half replaced.
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) { // should not happen
            throw new IllegalStateException("Couldn't open db for " + uri);
        }
        String tableName = getTableName(uri);

        try {
            db.beginTransaction();
            // The same selection checks, id restriction and user scoping as delete apply before
            // the rows are removed.
            validateSelection(db, tableName, selection);
            if (sUriMatcher.match(uri) % 2 != 0) {
                final String rowID = uri.getPathSegments().get(1);
                selection = "_id" + "=" + rowID
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
            }

            // With no selection all of the current user's rows are cleared before the new ones go
            // in.
            if (selection == null) {
                selection = "1";
            }
            selection = appendUser(selection);

            int deleteCount = db.delete(tableName, selection, selectionArgs);

            // Runs inside the open transaction, so the inserted rows commit together with the
            // delete.
            int numInserted = insertRows(db, tableName, contentValues);
            db.setTransactionSuccessful();
            // One notification covers both steps, e.g. 4 deleted plus 3 inserted gives 7 and a
            // single notify; 0 and 0 sends none.
            int totalCount = deleteCount + numInserted;

            if (totalCount > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri newUri;

        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            final String tableName = getTableName(uri);
            // Inserted rows are owned by the current user, so later user-scoped reads and deletes
            // can reach them.
            final long userId = LocalPreferences.getUid(getContext());
            // values always contains login_account and table_version by the time of the insert, so
            // it is never empty and needs no null-column hack.
            String nullColumnHack = null;
            values.put("login_account", userId);
            values.put("table_version", 88);
            // SQLiteDatabase.insert returns the new row id, or -1 when the row was not stored.
            long mainId = db.insert(tableName, nullColumnHack, values);
            db.setTransactionSuccessful();

            if (mainId > -1) {
                // getUri returns the table's directory URI, so an insert to ".../draft" or
                // ".../draft/9" both come back as ".../draft/<new id>", e.g. ".../draft/12".
                newUri = ContentUris.withAppendedId(getUri(uri), mainId);
                notifyUriChange(newUri);
            } else {
                // Returning here still runs the finally block, which ends the transaction.
                return null;
            }
        } finally {
            db.endTransaction();
        }
        return newUri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int updateCount;
        try {
            db.beginTransaction();
            final String tableName = getTableName(uri);
            validateSelection(db, tableName, selection);
            if (sUriMatcher.match(uri) % 2 != 0) {
                // Matched a URI for a single item; add that restriction.
                final String rowID = uri.getPathSegments().get(1);
                // Same id restriction as delete, keeping the caller's selection in parentheses.
                selection = "_id" + "=" + rowID
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
            }
            // A null selection becomes just the user filter, so the update reaches all of the
            // current user's rows in the table.
            selection = appendUser(selection);
            final long userId = LocalPreferences.getUid(getContext());
            // The owner and table_version columns are rewritten on every updated row, overriding
            // any values the caller put under those keys.
            values.put("login_account", userId);
            values.put("table_version", 88);
            updateCount = db.update(tableName, values, selection,
                    selectionArgs);
            // Observers are told about the request URI only when at least one row matched.
            if (updateCount > 0) {
                notifyUriChange(uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return updateCount;
    }

    /**
     * Rejects selections that would only parse once wrapped, by compiling them alone;
     * compileStatement throws SQLiteException on invalid SQL, and the statement is closed without
     * running.
     */
    private void validateSelection(SQLiteDatabase db, String tableName, String selection) {
        // A null or empty selection needs no check, since it adds no WHERE text of its own.
        if (TextUtils.isEmpty(selection)) {
            return;
        }
        // The selection must compile as a complete expression on its own.
        SQLiteStatement statement = db.compileStatement(
                "SELECT COUNT(*) FROM " + tableName + " WHERE " + selection);
        statement.close();
    }

    /**
     * Builds the user filter and places any caller selection after it in parentheses, e.g. user 5
     * with "read=0" gives "login_account=5 AND (read=0)", and null or empty gives
     * "login_account=5".
     */
    private String appendUser(String selection) {
        final StringBuilder where = new StringBuilder();
        where.append("login_account");
        where.append('=');
        where.append(LocalPreferences.getUid(getContext()));

        if (selection != null && selection.length() > 0) {
            where.append(" AND ");
            where.append('(');
            where.append(selection);
            where.append(')');
        }
        return where.toString();
    }

    /**
     * Throws IllegalArgumentException for URIs outside the registered list, which stops every
     * operation that resolves its table here.
     */
    private String getTableName(Uri uri) {
        final int uriType = sUriMatcher.match(uri);
        if (uriType < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }

        // Every two items added to the URI matcher constitute one item+directory pair for the
        // same conversion.
        return sItems.get(uriType / 2).tableName;
    }

    /**
     * Returns the item's registered directory URI, used as the base for ids of newly inserted
     * rows.
     */
    private Uri getUri(Uri uri) {
        final int uriType = sUriMatcher.match(uri);
        if (uriType < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }

        // Every two items added to the URI matcher constitute one item+directory pair for the
        // same conversion.
        return sItems.get(uriType / 2).uri;
    }

    /**
     * Each constant's last path segment is both its matcher path and its MIME type suffix; the
     * table it maps to is set only in sItems and may differ from the segment, e.g. "post" backs
     * table_post_cache.
     */
    public interface CacheUri {

        public static final Uri CONTENT_USER_URI = Uri.parse(URI_HEAD + "user");
        public static final Uri CONTENT_NGROUP = Uri.parse(URI_HEAD + "neighbor_group");
        public static final Uri CONTENT_DRAFT = Uri.parse(URI_HEAD + "draft");
        public static final Uri BASE_MESSAGE = Uri.parse(URI_HEAD + "base_message");
        public static final Uri CONVERSATION_MESSAGE = Uri.parse(URI_HEAD + "conversation_message");

        public static final Uri SESSION_STORE = Uri.parse(URI_HEAD + "session_store");

        public static final Uri MESSAGE_SNAPSHOT = Uri.parse(URI_HEAD + "message_snapshot");
        public static final Uri ASSIST_INFO = Uri.parse(URI_HEAD + "assist_info");
        public static final Uri CONTENT_POST = Uri.parse(URI_HEAD + "post");
        public static final Uri CONTENT_GROUP_MANAGER_APPLY = Uri.parse(URI_HEAD + "group_manager_apply");
        public static final Uri CONTENT_GROUP_MEMBER_APPLY = Uri.parse(URI_HEAD + "group_member_apply");
        public static final Uri CONTENT_LAUNCHPAD_LAYOUT = Uri.parse(URI_HEAD + "launchpad_layout");
        public static final Uri CONTENT_LAUNCHPAD_ITEMS = Uri.parse(URI_HEAD + "launchpad_items");
        public static final Uri CONTENT_BANNER = Uri.parse(URI_HEAD + "banner");
        public static final Uri PATH_REFERENCE = Uri.parse(URI_HEAD + "path_reference");
        public static final Uri QRCODE = Uri.parse(URI_HEAD + "qrcode");
        public static final Uri ENTITY = Uri.parse(URI_HEAD + "entity");
        public static final Uri SCENE = Uri.parse(URI_HEAD + "scene");
        public static final Uri CONTACT = Uri.parse(URI_HEAD + "contact");
        public static final Uri CONTENT_TOPIC_QUERY_FILTER = Uri.parse(URI_HEAD + "topic_query_filter");
        public static final Uri CONTENT_TOPIC_SEND_SCOPE = Uri.parse(URI_HEAD + "topic_send_scope");
        public static final Uri CONTENT_BULLETIN_FILTER_CACHE = Uri.parse(URI_HEAD + "bulletin_filter_cache");
        public static final Uri ACTIVITY = Uri.parse(URI_HEAD + "activity");
        public static final Uri CONTENT_WIFI_SETTING_LIST_CACHE = Uri.parse(URI_HEAD + "wifi_setting_list_cache");
        public static final Uri CONTENT_NEWS_CACHE = Uri.parse(URI_HEAD + "news_cache");
        public static final Uri ACLINK_LOG_CACHE = Uri.parse(URI_HEAD + "aclink_log_cache");
        public static final Uri ACTIVITY_CATEGORY_CACHE = Uri.parse(URI_HEAD + "activity_category_cache");
        public static final Uri SERVICE_ALLIANCE_CACHE = Uri.parse(URI_HEAD + "service_alliance_cache");
        public static final Uri APARTMENT_CACHE = Uri.parse(URI_HEAD + "apartment_cache");
        public static final Uri APPROVAL_CACHE = Uri.parse(URI_HEAD +"approval_cache");
        public static final Uri GROUP_MEMBERS_CACHE = Uri.parse(URI_HEAD + "group_members");
        public static final Uri PROMOTION_ENTITIES_CACHE = Uri.parse(URI_HEAD + "promotion_entities_cache");
        public static final Uri COMMUNITY_MAP_CACHE = Uri.parse(URI_HEAD + "community_map_cache");

        public static final Uri PUNCH_MONTH_STATUS_CACHE = Uri.parse(URI_HEAD + "punch_month_status_cache");
        public static final Uri PUNCH_DAY_STATUS_CACHE = Uri.parse(URI_HEAD + "punch_day_status_cache");

        public static final Uri COMMUNITY_SCENE = Uri.parse(URI_HEAD + "community_scene");

        public static final Uri WORKFLOW_SEAERCH = Uri.parse(URI_HEAD + "workflow_search");
        public static final Uri ORGANIZATION_CACHE = Uri.parse(URI_HEAD + "organization");
        public static final Uri SCENCE_CONTACT_V2_CACHE = Uri.parse(URI_HEAD + "scene_contact_v2");
        public static final Uri ENTERPRISE_DETAIL_CACHE = Uri.parse(URI_HEAD + "enterprise_detail_cache");
        public static final Uri YELLOW_PAGE = Uri.parse(URI_HEAD + "yellow_page");
        public static final Uri CONTENT_RECOMMEND = Uri.parse(URI_HEAD + "recommend");
        public static final Uri CONTENT_NEIGHBOR_APT = Uri.parse(URI_HEAD + "neighbor_apt");
        public static final Uri BIZ_PROMOTION_ENTITY_CACHE = Uri.parse(URI_HEAD + "biz_promotion_entity_cache");
    }
}
