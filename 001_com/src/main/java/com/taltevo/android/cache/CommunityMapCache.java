/*
 * Caches one CommunityMapInitDataDTO per api key as JSON text in a content provider table. update
 * ignores a null map; otherwise it deletes the key's rows and bulk-inserts one row from
 * deConstruct. get queries the key's rows and parses the first one with generate, returning null
 * when there is no cursor or no row. build is a separate parse path that reads the column as a
 * string and returns null for a null cursor.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapInitDataDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class CommunityMapCache {
	
	public static final String TABLE_NAME = "table_map";
	public static final String KEY_MAIN_ID = "_id";
	public static final String KEY_API_KEY = "api_key";
	public static final String KEY_JSON = "json";
	
	/**
	 * Cursor indexes follow this order: _id 0, api_key 1, json 2.
	 */
	public static final String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_JSON};
	private static final int _API_KEY = 1;
	private static final int _JSON = 2;
	
	public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
			+ " ("
			+ KEY_MAIN_ID 	+ " integer primary key autoincrement, "
			+ KEY_API_KEY 	+ " text, "
			+ KEY_JSON  	+ " text, "
			+ "login_account" + " bigint, "
			+ "table_version" + " integer"
			+ ");";

	private static final String TAG = CommunityMapCache.class.getSimpleName();
	
	public CommunityMapCache() {
	}
	
	
	/**
	 * Unlike generate, this does not catch parse errors, so a Gson failure reaches the caller.
	 */
	public static CommunityMapInitDataDTO build(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		return GsonHelper.fromJson(cursor.getString(_JSON), CommunityMapInitDataDTO.class);
	}
	
	/**
	 * A null json column yields a new empty DTO rather than null. A JSON syntax error also yields
	 * that empty DTO, because communityMap keeps its initial value.
	 */
	public static CommunityMapInitDataDTO generate(Cursor cursor) {

		Gson gson = GsonHelper.newGson();
		CommunityMapInitDataDTO communityMap = new CommunityMapInitDataDTO();
		if (cursor.getBlob(_JSON) == null) {
			return communityMap;
		}
		try {
			// The bytes are decoded with the platform default charset and trimmed before parsing.
			String json = new String(cursor.getBlob(_JSON)).trim();
			communityMap = gson.fromJson(json, CommunityMapInitDataDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return communityMap;
	}

	public static ContentValues deConstruct(String apiKey,
			CommunityMapInitDataDTO communityMap) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_API_KEY,  apiKey);
        contentValues.put(KEY_JSON, GsonHelper.toJson(communityMap));
		return contentValues;
	}

	/**
	 * Synchronized on the class, so the delete and insert of two updates in this process do not
	 * interleave.
	 */
	public static synchronized void update(Context context, String apiKey , CommunityMapInitDataDTO communityMap) {
		// Returning here skips the delete as well, so a null map leaves the previously cached
		// value in place.
		if (communityMap == null) {
			return;
		}
		
		ContentResolver cr = context.getContentResolver();

		String where = KEY_API_KEY + " = '" + apiKey + "'";
		cr.delete(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, where, null);

		/*
		 * 实现类似 INSERT OR REPLACE 功能
		 */
		ContentValues[] cvs = new ContentValues[1];
		cvs[0] = deConstruct(apiKey,  communityMap);

		/*
		 * 更新数据.
		 */
		cr.bulkInsert(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, cvs);
	}

	/**
	 * Reads only the first matching row. The finally block closes the cursor on every return path.
	 */
	public static CommunityMapInitDataDTO get(Context context, String apiKey) {
		ContentResolver cr = context.getContentResolver();
		String where = KEY_API_KEY + " = '" + apiKey + "'";
		Cursor cursor = null;
		try {
			cursor = cr.query(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, PROJECTION, where, null, null);
			if (cursor == null) {
				return null;
			}
			
			if (cursor.moveToNext()) {
				return generate(cursor);
			}
		} finally {
			Utils.close(cursor);
		}
		return null;
	}
}
