/*
 * Caches SceneContactV2DTO records in a content-provider table, keyed by either detail id or user
 * id. Writes go through toContentValues, which copies selected fields into their own columns and
 * also stores the whole DTO as JSON. The two update methods query for a match first, then update
 * the matching rows or insert a new one. Reads use the same projection and rebuild the DTO only
 * from the JSON column of the first matching row. The login_account and table_version columns are
 * declared in the schema but are neither written nor read here.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

/*
* <pre>
*  CREATE TABLE IF NOT EXISTS table_scene_contact_v2(
*  _id integer primary key autoincrement, 
*  _user_id bigint, 
*  _detail_id bigint, 
*  _contact_avatar text, 
*  _enterprise_name text, 
*  _contact_name text, 
*  _contact_english_name text, 
*  _target_type integer, 
*  _gender integer, 
*  _job_position text, 
*  _departments text, 
*  _contact_token text, 
*  _email text, 
*  _json text, 
*  login_account bigint, 
*  table_version integer); 
* </pre>
*/
public class SceneContactV2Cache {

    private static final String TAG = SceneContactV2Cache.class.getSimpleName();

    public final static String TABLE_NAME = "table_scene_contact_v2";

	public final static String KEY_MAIN_ID = BaseColumns._ID;
    public final static String KEY_USER_ID = "_user_id";
    public final static String KEY_DETAIL_ID = "_detail_id";
    public final static String KEY_CONTACT_AVATAR = "_contact_avatar";
    public final static String KEY_ENTERPRISE_NAME = "_enterprise_name";
    public final static String KEY_CONTACT_NAME = "_contact_name";
    public final static String KEY_CONTACT_ENGLISH_NAME = "_contact_english_name";
    public final static String KEY_TARGET_TYPE = "_target_type";
    public final static String KEY_GENDER = "_gender";
    public final static String KEY_JOB_POSITION = "_job_position";
    public final static String KEY_DEPARTMENTS = "_departments";
    public final static String KEY_CONTACT_TOKEN = "_contact_token";
    public final static String KEY_EMAIL = "_email";
    public final static String KEY_JSON = "_json";
	
	/**
	 * Column order matches PROJECTION for the first fourteen columns, and the trailing
	 * login_account and table_version columns are left out of the projection, so they never appear
	 * in cursors built here.
	 */
	public final static String SQL_CREATE_TABLE = 
	        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	        //client-id
	        + "(" + KEY_MAIN_ID + " integer primary key autoincrement, "
	        //user-id
	        + KEY_USER_ID + " bigint, "
	        // detail-id
	        + KEY_DETAIL_ID + " bigint, "
	        // contact-avatar
	        + KEY_CONTACT_AVATAR + " text, "
	        // enterprise-name
	        + KEY_ENTERPRISE_NAME + " text, "
	        // contact-name
	        + KEY_CONTACT_NAME + " text, "
	        // contact-english-name
	        + KEY_CONTACT_ENGLISH_NAME + " text, "
	        // target-type
	        + KEY_TARGET_TYPE + " integer, "
	        // gender
	        + KEY_GENDER + " integer, "
	        // job-position
	        + KEY_JOB_POSITION + " text, "
	        //departments
	        + KEY_DEPARTMENTS + " text, "
	        //contact-token
	        + KEY_CONTACT_TOKEN + " text, "
	        //email
	        + KEY_EMAIL + " text, "
	        // json
	        + KEY_JSON + " text, "
	        // login
	        + "login_account bigint, "
	        // version
	        + "table_version integer); "
	        ;

    /**
     * Zero-based positions in a cursor queried with PROJECTION. They stay correct only while
     * PROJECTION keeps the same order; for example, buildSceneContactV2 reads index 13, the
     * fourteenth entry, expecting the JSON column there.
     */
    public final static int _MAIN_ID = 0;
    public final static int _USER_ID = 1;
    public final static int _DETAIL_ID = 2;
    public final static int _CONTACT_AVATAR = 3;
    public final static int _ENTERPRISE_NAME = 4;
    public final static int _CONTACT_NAME = 5;
    public final static int _CONTACT_ENGLISH_NAME = 6;
    public final static int _TARGET_TYPE = 7;
    public final static int _GENDER = 8;
    public final static int _JOB_POSITION = 9;
    public final static int _DEPARTMENTS = 10;
    public final static int _CONTACT_TOKEN = 11;
    public final static int _EMAIL = 12;
    public final static int _JSON = 13;
    
    /**
     * Shared by every query in this class so the index constants above line up with cursor
     * columns.
     */
    private final static String[] PROJECTION = {
    		KEY_MAIN_ID,
    		KEY_USER_ID,
    		KEY_DETAIL_ID,
    		KEY_CONTACT_AVATAR,
    		KEY_ENTERPRISE_NAME,
    		KEY_CONTACT_NAME,
    		KEY_CONTACT_ENGLISH_NAME,
    		KEY_TARGET_TYPE,
    		KEY_GENDER,
    		KEY_JOB_POSITION,
    		KEY_DEPARTMENTS,
    		KEY_CONTACT_TOKEN,
    		KEY_EMAIL,
    		KEY_JSON
    		};
    
	/**
	 * Single provider URI used for every query, insert and update in this class; how it maps to
	 * the table is decided by CacheProvider.
	 */
	private static final Uri URI = CacheProvider.CacheUri.SCENCE_CONTACT_V2_CACHE;

	/**
	 * Upsert keyed by detail id; a null contact returns without touching the store. Example:
	 * detail id 42 gives the filter _detail_id = '42'. If any row matches, all matching rows are
	 * overwritten with the new values; otherwise one row is inserted.
	 */
	public static void updateByDetailId(final Context context, final SceneContactV2DTO contact) {
		if (null == contact) {
			return;
		}
		ContentValues contentValues = toContentValues(contact);
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		String where = KEY_DETAIL_ID + " = '" + contact.getDetailId() + "'";
		try {
			cursor = contentResolver.query(URI, PROJECTION, where, null, null);
			// A null cursor is treated the same as no match, so the record is still inserted
			// rather than dropped.
			if (null == cursor) {
				contentResolver.insert(URI, contentValues);
			} else if (cursor.moveToNext()) {
				contentResolver.update(URI, contentValues, where, null);
			} else {
				contentResolver.insert(URI, contentValues);
			}
		} finally {
			// Runs on every path, including when insert or update throws, so the cursor is always
			// released.
			Utils.close(cursor);
		}
	}

	/**
	 * according to userId to check data
	 */
	public static void updateByUserId(final Context context, final SceneContactV2DTO contact) {
		if (null == contact) {
			return;
		}
		ContentValues contentValues = toContentValues(contact);
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		String where = KEY_USER_ID + " = '" + contact.getUserId() + "'";
		try {
			cursor = contentResolver.query(URI, PROJECTION, where, null, null);
			if (null == cursor) {
				contentResolver.insert(URI, contentValues);
			} else if (cursor.moveToNext()) {
				contentResolver.update(URI, contentValues, where, null);
			} else {
				contentResolver.insert(URI, contentValues);
			}
		} finally {
			Utils.close(cursor);
		}
	}
    
    
	/**
	 * query sceneContactV2 from db
	 */
	public static SceneContactV2DTO queryByDetailId(Context context, long detailId) {
		ContentResolver contentResolver = context.getContentResolver();
		String where = KEY_DETAIL_ID + " = '" + detailId + "'";
		Cursor cursor = contentResolver.query(URI, PROJECTION, where, null, null);

		try {
			return buildSceneContactV2(cursor);
		} finally {
			Utils.close(cursor);
		}
	}

	/**
	 * query sceneContactV2 from db
	 */
	public static SceneContactV2DTO queryByUserId(Context context, long userId) {
		ContentResolver contentResolver = context.getContentResolver();
		String where = KEY_USER_ID + " = '" + userId + "'";
		Cursor cursor = contentResolver.query(URI, PROJECTION, where, null, null);

		try {
			return buildSceneContactV2(cursor);
		} finally {
			Utils.close(cursor);
		}
	}

	/**
	 * build sceneContactV2 from cursor
     */
	private static SceneContactV2DTO buildSceneContactV2(Cursor cursor) {
		if (null == cursor) {
			return null;
		}

		if (cursor.moveToNext()) {
			return GsonHelper.fromJson(cursor.getString(_JSON), SceneContactV2DTO.class);
		}

		return null;
	}
	
	/**
	 * The main id is never put, so the autoincrement key supplies it on insert and leaves it
	 * unchanged on update. Job position and departments are stored as JSON text rather than as
	 * plain values.
	 */
	private static ContentValues toContentValues(final SceneContactV2DTO sceneContactV2DTO) {
		ContentValues values = new ContentValues();
		values.put(KEY_USER_ID, sceneContactV2DTO.getUserId());
		values.put(KEY_DETAIL_ID, sceneContactV2DTO.getDetailId());
		values.put(KEY_CONTACT_AVATAR, sceneContactV2DTO.getContactAvatar());
		values.put(KEY_ENTERPRISE_NAME, sceneContactV2DTO.getEnterpriseName());
		values.put(KEY_CONTACT_NAME, sceneContactV2DTO.getContactName());
		values.put(KEY_CONTACT_ENGLISH_NAME, sceneContactV2DTO.getContactEnglishName());
		values.put(KEY_TARGET_TYPE, sceneContactV2DTO.getTargetType());
		values.put(KEY_GENDER, sceneContactV2DTO.getGender());
		values.put(KEY_JOB_POSITION, GsonHelper.toJson(sceneContactV2DTO.getJobPosition()));
		values.put(KEY_DEPARTMENTS, GsonHelper.toJson(sceneContactV2DTO.getDepartments()));
		values.put(KEY_CONTACT_TOKEN, sceneContactV2DTO.getContactToken());
		values.put(KEY_EMAIL, sceneContactV2DTO.getEmail());
		// The full serialized DTO; this is the only column the query methods read back.
		values.put(KEY_JSON, GsonHelper.toJson(sceneContactV2DTO));

		return values;
	}
}
