/*
 * Defines the single SQLite helper for the app's local cache database "taltevo.db" and keeps its
 * schema current across version changes. A first install runs createTables to build every cache
 * table and its indexes. An upgrade keeps the rows of the keepTables list: it renames those tables
 * with a leading underscore, drops every other table and index, rebuilds the full schema, copies
 * the shared columns back from the renamed tables, then drops the renamed copies. Any other table
 * therefore comes back empty after an upgrade. A downgrade drops everything and rebuilds, so no
 * data survives it.
 */
package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;

public class CacheDBHelper extends SQLiteOpenHelper {
    /**
     * Only these tables keep their rows through onUpgrade; every other table is dropped and
     * recreated empty. Each name here must also be created in createTables, because insertDatas
     * copies rows into a table of the same name and deleteTemTables drops the matching "_" copy.
     */
    private static String[] keepTables =
            new String[]{"table_group_manager_apply", "table_conversation_message", "table_session_store",
                    "table_message_snapshot", "table_base_message", "table_assist_info", "table_path_config",
                    "table_entity", "table_scene",
            };
    /**
     * The DDL strings below use "if not exists", so createTables can run on a database that
     * already holds them (the else branch of onUpgrade does this) without failing or losing rows.
     */
    private static final String CREATE_TABLE_NEIGHBOR_GROUP = "create table if not exists table_neighbor_group (_id integer primary key autoincrement, " +
        "group_id bigint, owning_forum_id bigint, name text, alias text, avatar text, avatar_url  text, description text, creator_uid bigint, " +
        "create_time text, private_flag integer, join_policy integer, member_count bigint, tag text, category_id bigint, category_name text, " +
        "member_of integer default 0, member_status integer, member_nick_name text, member_role bigint, phone_private_flag integer, mute_notification_flag integer, " +
        "member_group_privileges text, member_forum_privileges text, discriminator text, is_name_empty_before integer, org_id bigint, login_account bigint, table_version integer); ";

    private static final String CREATE_TABLE_DRAFT = "CREATE TABLE IF NOT EXISTS table_draft (_id integer primary key autoincrement, " +
        "cache_main_key integer, cache_sub_key integer, cache_main_key_text text, cache_sub_key_text text, cache_content text, login_account bigint, table_version integer); ";

    private static final String CREATE_TABLE_GROUP_MANAGER_APPLY = "create table if not exists table_group_manager_apply (_id integer primary key autoincrement, " +
        "op_request_id bigint, group_id bigint, group_name text, requestor_uid bigint, requestor_name text, requestor_avatar text, requestor_avatar_url text, " +
        "requestor_comment text, operation_type text, status text, operator_uid bigint, process_message text, create_time text, process_time text, login_account bigint, table_version integer); ";

    private static final String CREATE_TABLE_GROUP_MEMBER_APPLY = "create table if not exists table_group_member_apply (_id integer primary key autoincrement, " +
            "id bigint, group_id bigint, group_name text, member_type text, member_id bigint, member_role bigint, member_nickname text, member_avatar text, member_avatar_url text, " +
            "member_status int, inviter_uid bigint, inviter_nickname text, inviter_avatar text, inviter_avatar_url text, invite_time bigint, create_time bigint, approve_time bigint, " +
            "phone_private_flag int, cell_phone text, mute_notification_flag int, login_account bigint, table_version integer); ";
    /**
     * Lazily created by getInstance and shared by every caller in the process.
     */
    private static CacheDBHelper mInstance;
    private static final String DATABASE_NAME_TALTEVO = "taltevo.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * rebuilds the schema and keeps only the keepTables data. Lowering it leads to onDowngrade,
     * which wipes every table.
     */
    public static final int DATABASE_VERSION = 80;

    private static final String TAG = CacheDBHelper.class.getSimpleName();

    /**
     * Each table built by createTables has a login_account and a table_version column; these
     * constants give callers those column names.
     */
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    public static final String KEY_TABLE_VERSION = "table_version";

    /**
     * Private so that instances are only made through getInstance.
     */
    private CacheDBHelper(Context context) {
        super(context, DATABASE_NAME_TALTEVO, null, DATABASE_VERSION);
    }

    /**
     * Returns the shared helper and creates it on the first call. Only the Context passed on that
     * first call is kept; Contexts passed on later calls are ignored.
     */
    public static CacheDBHelper getInstance(Context context) {
        if (null == mInstance) {
            synchronized (CacheDBHelper.class) {
                // Checked again under the class lock, so two threads that both saw null do not
                // each build a helper.
                if (null != mInstance)
                    return mInstance;

                mInstance = new CacheDBHelper(context);
            }
        }

        return mInstance;
    }

    /**
     * Closes the helper but keeps the reference, so a later getInstance returns the same
     * closed-then-reopenable helper rather than building a new one.
     */
    public static synchronized void destroyInstance() {
        if (null != mInstance)
            mInstance.close();
    }

    /**
     * Called by SQLiteOpenHelper only when the database file has no schema version yet, so it just
     * builds every table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        ELog.d(TAG, "onCreate");
        createTables(db);
    }

    /**
     * The five steps must run in this order. The kept tables must be renamed before
     * dropUnkeepTable runs, or they would be dropped with the rest. The new tables must exist
     * before insertDatas copies into them, and the "_" copies must stay until that copy has
     * finished.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: a stored version of 79 and DATABASE_VERSION 80 takes this branch and runs the
        // full migration.
        if (oldVersion < newVersion) {
            //1.重命名要保留的表
            createTemporaryTables(db);
            //2.删除不保留的表
            dropUnkeepTable(db);
            //3.创建新表
            createTables(db);
            //4.迁移旧的重要数据到新表
            insertDatas(db);
            //5.删除临时表
            deleteTemTables(db);
        }else {
            // Builds only the tables and indexes that are missing; existing rows are left alone.
            createTables(db);
        }
    }

    /**
     * Drops every table and index, including any left-over "_" copies, then builds the current
     * schema empty, so no cached data survives a downgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        clearAllTableInfo(db);
        createTables(db);
    }

    /**
     * 插入重要数据
     * @param db
     */
    private void insertDatas(SQLiteDatabase db) {
        // Pairs each kept table with its renamed copy, which createTemporaryTables made by adding
        // a leading underscore.
        for (String tabName : keepTables) {
            String tmpName = "_" + tabName;
            insertDatas(db, tabName, tmpName);
        }
    }

    /**
     * Copies the rows of tmpName into tabName, using only the columns both tables have, so columns
     * added or removed between schema versions do not break the copy. Added columns get their
     * defaults or NULL, and removed columns are discarded.
     */
    private void insertDatas(SQLiteDatabase db, String tabName, String tmpName) {
        ArrayList<String> nameList = getColumnNames(db, tmpName);
        ArrayList<String> nameList2 = getColumnNames(db, tabName);

        if (nameList == null) {
            return;
        }

        //交集
        nameList.retainAll(nameList2);
        if (nameList.isEmpty()) {
            return;
        }
        // Example: old columns (_id, login_account, json, extra) and new columns (_id,
        // login_account, table_version, json) leave "_id,login_account,json," here, since
        // retainAll keeps the order of the old table.
        StringBuffer columns = new StringBuffer();
        for (String column : nameList) {
            columns.append(column).append(",");
        }

        // 去掉最后一个','
        if (columns.lastIndexOf(",") == columns.length() - 1) {
            // The list is non-empty at this point, so the loop always leaves exactly one trailing
            // comma to remove.
            columns.deleteCharAt(columns.lastIndexOf(","));
        }
        columns.toString();
        // The same column list is used on both sides, so each value lands in the column of the
        // same name.
        String where = columns.toString();
        // For the example above this builds "INSERT INTO tab(_id,login_account,json) SELECT
        // _id,login_account,json FROM _tab". _id is copied too, so row ids stay the same after the
        // upgrade.
        StringBuffer sql = new StringBuffer("INSERT INTO ")
                .append(tabName).append("(").append(where).append(")")
                .append(" SELECT ").append(where)
                .append(" FROM ").append(tmpName);
        // Runs inside the upgrade transaction that SQLiteOpenHelper opens, so if it throws, the
        // whole upgrade rolls back.
        db.execSQL(sql.toString());

    }

    /**
     * 删除不需要保留的表
     * @param db
     */
    private void dropUnkeepTable(SQLiteDatabase db) {
        // Lists every table and index in the database, first collecting the DROP statements and
        // only running them after the cursor is closed, so the schema is not changed while
        // sqlite_master is still being read.
        Cursor cursor = db.rawQuery("SELECT type,name FROM sqlite_master", null);
        String[] sql = null;
        if (cursor != null) {
            // Sized for every row; the entries that get skipped leave null slots at the end of the
            // array, which the execution loop below passes over.
            sql = new String[cursor.getCount()];

            for (int i = 0; cursor.moveToNext(); i++) {
                String type = cursor.getString(0);
                String name = cursor.getString(1);
                // Names starting with "_" are the kept tables renamed by createTemporaryTables.
                // android_metadata and sqlite_sequence are tables that Android and SQLite manage
                // themselves, so they are left in place.
                if (name.startsWith("_")
                        || name.equals("android_metadata")
                        || name.equals("sqlite_sequence")) {
                    // Moves the index back so the next statement fills this slot and no gap is
                    // left in the middle of the array.
                    i--;
                    continue;
                }
                // type is "table" or "index" as stored in sqlite_master, giving, for example,
                // "DROP index IF EXISTS draft_index". Indexes keep their names when their table is
                // renamed. Dropping them here frees those names, so the CREATE INDEX IF NOT EXISTS
                // calls in createTables build fresh indexes on the new tables instead of finding
                // the old names and skipping.
                sql[i] = String.format("DROP %s IF EXISTS %s", type, name);
            }

        }
        Utils.close(cursor);
        // sql stays null only when rawQuery returned no cursor; in that case nothing is dropped.
        if (sql != null) {
            for (String statement : sql) {
                if (statement == null){
                    continue;
                }
                db.execSQL(statement);
            }
        }
    }

    /**
     * 创建APP所有的表
     * @param db
     */
    public void createTables(SQLiteDatabase db) {
        // Each statement below creates its table or index only if it is missing, so this method is
        // used both on a new database and after tables were dropped. Table columns are plain
        // SQLite types with no constraints apart from the autoincrement _id, which is why
        // sqlite_sequence exists in this database.
        db.execSQL(CREATE_TABLE_NEIGHBOR_GROUP);
        // The indexes below list login_account first, so queries that filter on the account alone,
        // or on the account plus the following columns, can use them.
        db.execSQL("CREATE INDEX IF NOT EXISTS neighbor_account_index on table_neighbor_group(login_account);");

        db.execSQL(CREATE_TABLE_DRAFT);
        db.execSQL("CREATE INDEX IF NOT EXISTS draft_index on table_draft(login_account, cache_main_key, cache_sub_key);");

        // table_base_message is in keepTables, so any column change here is merged with the old
        // rows by insertDatas on the next upgrade.
        db.execSQL("create table if not exists table_base_message ( _id integer primary key autoincrement, " +
                "login_account bigint, table_version integer, app_id bigint, store_sequence bigint, json text );");

        db.execSQL("create table if not exists table_neighbor_apt (_id integer primary key autoincrement, " +
                "community_id bigint, building text, count integer, bundles text, login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_post_cache (_id integer primary key autoincrement, api_key text, " +
            "post_id bigint, parent_post_id bigint, forum_id bigint, community_id bigint, creator_uid bigint, crator_display_name text, " +
            "creator_avatar_uri text, creator_avatar_url text, creator_admin_flag integer, creator_tag text, target_tag text, content_category bigint, " +
            "action_category bigint, visible_region_type integer, visible_region_id bigint, longitude text, latitude text, subject text, " +
            "content_type bigint, content text, embedded_appid bigint, embedded_id bigint, embedded_json text, is_forwarded integer, " +
            "child_count integer, foward_count integer, like_count bigint, dislike_count bigint, update_time text, create_time text, " +
            "attachments text, assigned_flag integer, forum_name text, like_flag integer, share_url text, view_type bigint, " +
            "content_view_type int, embed_view_type int, favorite_flag int, floor_number bigint, private_flag integer, media_display_flag integer, " +
            "post_tag_flag text, login_account bigint, table_version integer); ");

        db.execSQL(CREATE_TABLE_GROUP_MANAGER_APPLY);

        db.execSQL(CREATE_TABLE_GROUP_MEMBER_APPLY);

        db.execSQL("create table if not exists table_conversation_message ( _id integer primary key autoincrement, " +
                "login_account bigint, table_version integer, session_identifier text, sender bigint, body_type text, " +
                "store_sequence bigint, create_time bigint, is_remote integer, state integer, is_read integer, json text );");
        // One index per account and session, matching how table_conversation_message and
        // table_session_store below are keyed.
        db.execSQL("CREATE INDEX IF NOT EXISTS conversation_message_index on table_conversation_message(login_account,session_identifier);");

        db.execSQL("create table if not exists table_session_store ( _id integer primary key autoincrement, " +
                "login_account bigint, table_version integer, session_identifier text, json text );");
        db.execSQL("CREATE INDEX IF NOT EXISTS session_store_index on table_session_store(login_account,session_identifier);");

        db.execSQL("create table if not exists table_message_snapshot ( _id integer primary key autoincrement, " +
                "login_account bigint, table_version integer, title text, content text, state integer, icon text, " +
                "icon_background integer, unread_count integer, time bigint, weight integer, type integer, " +
                "key text, object text, peer_channel_token bigint, is_mute int, message_type text  );");
        db.execSQL("CREATE INDEX IF NOT EXISTS message_snapshot_index on table_message_snapshot(login_account,type,key);");

        db.execSQL("create table if not exists table_assist_info ( _id integer primary key autoincrement, " +
                "login_account bigint, table_version integer, short_key text, session_identifier text, tag_key text, tag_value text );");
        db.execSQL("CREATE INDEX IF NOT EXISTS assist_info_index on table_assist_info(login_account,short_key);");
        db.execSQL("CREATE INDEX IF NOT EXISTS assist_info_index2 on table_assist_info(login_account,session_identifier);");

        db.execSQL("create table if not exists table_launchpad_layout (_id integer primary key autoincrement, " +
                "scene_token text, layout_id bigint, version_code bigint, layout_name text, " +
                "group_json text, display_name text, login_account bigint, table_version integer);");

        // This index is on layout_name only, without login_account.
        db.execSQL("CREATE INDEX IF NOT EXISTS layout_name_index on table_launchpad_layout(layout_name);");

        db.execSQL("create table if not exists table_launchpad_items (_id integer primary key autoincrement, " +
                "scene_token text, path text, instance_config text, json text, login_account bigint, table_version integer);");
        db.execSQL("CREATE INDEX IF NOT EXISTS launchpad_items_index on table_launchpad_items(scene_token,path,instance_config);");

        db.execSQL("create table if not exists table_banners (_id integer primary key autoincrement, " +
                "scene_token text, path text, item_group text, json text, login_account bigint, table_version integer);");

        db.execSQL("create table if not exists table_recommends (_id integer primary key autoincrement, " +
            "type integer, id bigint, json_string text, login_account bigint, table_version integer); ");

        // login_account is declared integer here instead of bigint; SQLite gives both the same
        // integer affinity, so the stored values behave the same.
        db.execSQL("create table if not exists table_path_config ( _id integer primary key autoincrement, " +
            "namespace text, type integer, version integer, path text, name text, icon text, remark text, " +
            "login_account integer, table_version integer );");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_qrcode(_id integer primary key autoincrement, " +
            "qrid text, logoUri text, logoUrl text, description text, expireTime bigint, actionType text, " +
            "actionData text, status text, createTime bigint, url text, login_account bigint, table_version integer);");

        db.execSQL("create table if not exists table_entity (_id integer primary key autoincrement, " +
            "id bigint, entity_type text, avatar text, display_name text, json text, community_type integer, community text, " +
            "community_id bigint, region text, region_id bigint, default_forum_id bigint, feedback_forum_id bigint, " +
            "login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_yellow_page (_id integer primary key autoincrement, " +
            "id bigint, entity_type integer, json text, login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_scene (_id integer primary key autoincrement, " +
                "scene_token text, scene_type text, entity_type text, entity_content text, name text, alias text, " +
                "avatar_uri text, avatar_url text, community_type integer, status integer, community_id bigint, " +
                "community_name text, title_name text, login_account bigint, table_version integer); ");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_contact(_id integer primary key autoincrement, " +
            "id bigint, user_id bigint, detail_id bigint, api_key text, section text, order_key text, " +
            "avatar text, display_name text, subname text, description text, phone text, job_position text, " +
            "visiable_flag integer, contact_json text, login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_topic_query_filter (_id integer primary key autoincrement, " +
            "id bigint, parent_id bigint, name text, description text, avatar text, avatar_url text, " +
            "action_url text, default_flag integer, leaf_flag integer, scene_token text, login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_topic_send_scope (_id integer primary key autoincrement, " +
            "id bigint, parent_id bigint, name text, avatar text, avatar_url text, description text, " +
            "scene_token text, forum_id bigint, target_tag text, leaf_flag integer, login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_bulletin_filter_cache (_id integer primary key autoincrement, " +
                "api_key text, id bigint, name text, json text, login_account bigint, table_version integer);");

        db.execSQL("create table if not exists table_activity (_id integer primary key autoincrement, " +
                "api_key text, json text, activity_id bigint, post_id bigint, login_account bigint, table_version integer);");

        db.execSQL("create table if not exists table_wifi_setting_list_cache (_id integer primary key autoincrement, " +
                "id bigint, owner_type text, owner_id bigint, ssid text, creator_uid bigint, " +
                "delete_uid bigint, key_create_time bigint, login_account bigint, table_version integer);");

        db.execSQL("create table if not exists table_news_cache (_id integer primary key autoincrement, " +
                "api_key text, tag text, token text, title text, release_time text, author text, " +
                "source text, cover_url text, content_abstract text, like_count integer, child_count integer, " +
                "top_flag integer, like_flag integer, source_url text, content_url text, content text, " +
                "view_count integer, comment_flag integer, login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_aclink_log (_id integer primary key autoincrement, " +
                "user_id bigint, door_id bigint, key_id bigint, auth_id bigint, namespace_id integer, " +
                "log_time bigint, event_type bigint, remark text, login_account bigint, table_version integer);");

        db.execSQL("create table if not exists table_activity_category (_id integer primary key autoincrement, " +
            	"api_key text, json text, login_account bigint, table_version integer);");
        db.execSQL("create table if not exists table_service_alliance (_id integer primary key autoincrement, " +
            	"api_key text, json text, login_account bigint, table_version integer);");
        db.execSQL("create table if not exists table_activity_promotion_entity (_id integer primary key autoincrement, " +
            	"api_key text, json text, login_account bigint, table_version integer);");
        db.execSQL("create table if not exists table_biz_promotion_entity (_id integer primary key autoincrement, " +
                "api_key text, json text, login_account bigint, table_version integer);");
        db.execSQL("create table if not exists table_apartment (_id integer primary key autoincrement, " +
                "api_key text, json text, keyword text, login_account bigint, table_version integer);");

        db.execSQL("create table if not exists table_approval (_id integer primary key autoincrement, " +
                "api_key text, template_json text, form_values_json text, login_account bigint, table_version integer);");
        db.execSQL("create table if not exists table_map (_id integer primary key autoincrement, " +
                "api_key text, json text, login_account bigint, table_version integer);");
        db.execSQL("create table if not exists table_punch_month_status (_id integer primary key autoincrement, " +
                "year integer, month integer, json_status text, login_account bigint, table_version integer); ");
        db.execSQL("create table if not exists table_punch_day_status (_id integer primary key autoincrement, " +
                "year integer, month integer, day integer, json_status text, login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_community_scene (_id integer primary key autoincrement, " +
                "api_key text, scene_token text, scene_json text, scene_name text, login_account bigint, table_version integer); ");
        db.execSQL("create table if not exists table_group_members (_id integer primary key autoincrement, " +
                "api_key text, member_id bigint, member_nickname text, member_json text, login_account bigint, table_version integer); ");


        db.execSQL("CREATE TABLE IF NOT EXISTS table_organization(_id integer primary key autoincrement, " +
            "_organization_id bigint, _organization_name text, _parent_id bigint, _parent_name text, " +
            "_path text, _level int, _organization_type text, _description text, _json text, login_account bigint, table_version integer); ");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_scene_contact_v2(_id integer primary key autoincrement, " +
            "_user_id bigint, _detail_id bigint, _contact_avatar text, _enterprise_name text, _contact_name text, _contact_english_name text, " +
            "_target_type integer, _gender integer, _job_position text, _departments text, _contact_token text, " +
            "_email text, _json text, login_account bigint, table_version integer); ");

        db.execSQL("create table if not exists table_workflow_search (_id integer primary key autoincrement, " +
            "json text, login_account bigint, table_version integer); ");
    }

    /**
     * Same approach as dropUnkeepTable, except that it also drops names starting with "_". After
     * it runs, only android_metadata and sqlite_sequence remain, so createTables must follow
     * before the database is used.
     */
    public void clearAllTableInfo(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT type,name FROM sqlite_master", null);
        String[] sql = null;
        if (cursor != null) {
            sql = new String[cursor.getCount()];

            for (int i = 0; cursor.moveToNext(); i++) {
                String type = cursor.getString(0);
                String name = cursor.getString(1);
                // These two are managed by Android and SQLite themselves and are not dropped by
                // the schema code.
                if (name.equals("android_metadata")
                        || name.equals("sqlite_sequence")) {
                    // Moves the index back so the skipped row leaves no gap in the middle of sql;
                    // the unused slots are left at the end and are skipped as null below.
                    i--;
                    continue;
                }
                sql[i] = String.format("DROP %s IF EXISTS %s", type, name);
            }

        }
        Utils.close(cursor);
        if (sql != null) {
            for (String statement : sql) {
                if (statement == null){
                    continue;
                }
                db.execSQL(statement);
            }
        }
    }

    /**
     * 将需要保留的表重命名为临时表
     * @param db
     */
    private void createTemporaryTables(SQLiteDatabase db) {
        // Renames only the kept tables that already exist, so an upgrade from a version that never
        // had one of them simply has nothing to copy for it later. The names come from the
        // constant keepTables array and are joined into the SQL text directly.
        for (String tabName : keepTables){
            String sql = "SELECT type,name FROM sqlite_master where type='table' AND name='"+tabName +"'";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                //空语句
            }else {
                // A count of 0 means sqlite_master has no table of this name, so there is nothing
                // to rename.
                if (cursor.getCount() == 0){
                    //表不存在不需要处理
                }else {
                    //重命名要保留的表
                    db.execSQL("ALTER TABLE "+tabName+" RENAME TO _"+tabName);
                }
            }
            Utils.close(cursor);
        }
    }

    protected ArrayList<String> getColumnNames(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        ArrayList<String> columnName = new ArrayList<>();
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("name");
                // A missing "name" column is reported as null, which insertDatas treats as "do not
                // copy".
                if (-1 == columnIndex) {
                    return null;
                }

                // On an empty result moveToFirst leaves the cursor after the end, so the loop body
                // never runs and the list stays empty.
                for (cursor.moveToFirst();!cursor.isAfterLast(); cursor
                        .moveToNext()) {
                    columnName.add(cursor.getString(columnIndex));
                }
            }
        } catch (Exception e) {
            // Errors are only printed; the caller receives whatever names were read before the
            // failure.
            e.printStackTrace();
        }finally {
            Utils.close(cursor);
        }

        // Reached after the finally block has closed the cursor.
        return columnName;
    }

    /**
     * 删除创建的临时表
     * @param db
     */
    private void deleteTemTables(SQLiteDatabase db) {
        //删除临时表
        for (String tabName : keepTables) {
            // Matches the "_" prefix added by createTemporaryTables. IF EXISTS lets this run for
            // kept tables that were never renamed because they did not exist before the upgrade.
            String tmpName = "_" + tabName;
            db.execSQL("DROP TABLE IF EXISTS "+tmpName);
        }
    }

    /**
     * Holds name constants that callers can use to refer to cache tables instead of repeating the
     * strings.
     */
    public static final class TableNames {

        public static final String TABLE_NEIGHBOR = "table_neighbor";
        public static final String TABLE_NEIGHBOR_GROUP = "table_neighbor_group";
        public static final String TABLE_SEARCH_HISTORY = "table_search_history";
        public static final String TABLE_FORUM_MEDIA = "table_forum_media";
        public static final String TABLE_FORUM_TOPIC = "table_forum_topic";
        public static final String TABLE_PUSH_RECORD = "table_push_record";
        public static final String TABLE_DOORPLATE = "table_doorplate";
        public static final String TABLE_ASSESSMENT = "table_assessment";
        public static final String TABLE_FORUM_COMMENT = "table_forum_comment";
        public static final String VIEW_APPLY_AND_USER_FAMILY = "view_apply_and_user";
        public static final String TABLE_YELLOW_PAGE_CACHE = "yellow_page_cache";
        public static final String TABLE_SERVICE_CATEGORY_CACHE = "table_service_category_cache";
        public static final String TABLE_SERVICE_LAUNCHPAD = "table_service_launchpad";
        public static final String TABLE_GROUP_MANAGER_APPLY = "table_group_manager_apply";
        public static final String TABLE_DRAFT = "table_draft";
        public static final String TABLE_GROUP_MEMBER_APPLY = "table_group_member_apply";
    }
}
