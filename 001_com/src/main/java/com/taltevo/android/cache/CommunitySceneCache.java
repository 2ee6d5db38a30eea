/*
 * Caches community scenes per api key, one row per scene, each holding the scene token, the scene
 * name and the whole DTO as JSON. deleteOldThenInsertNew builds the rows and passes them, with the
 * key's where clause, to the provider's call method. getAll and search both turn every matching
 * row into a DTO through build. search also filters on the scene_name column.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class CommunitySceneCache {
	public static final String TABLE_NAME = "table_community_scene";

	/*
	 * Column
	 */
	public static final String KEY_MAIN_ID = "_id";
	public static final String KEY_API_KEY = "api_key";
	public static final String KEY_SCENE_TOKEN = "scene_token";
	public static final String KEY_SCENE_JSON = "scene_json";
	public static final String KEY_SCENE_NAME = "scene_name";

	/**
	 * These public indexes follow PROJECTION's order and must move with it.
	 */
	public static final String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_SCENE_TOKEN, KEY_SCENE_JSON, KEY_SCENE_NAME};
	public static final int _MAIN_ID = 0;
	public static final int _API_KEY = 1;
	public static final int _SCENE_TOKEN = 2;
	public static final int _SCENE_JSON = 3;
	public static final int _SCENE_NAME = 4;

	public static final String SQL_CRATE_TABLE = "create table if not exists " + TABLE_NAME
			+ " ("
			+ KEY_MAIN_ID   + " integer primary key autoincrement, "
			+ KEY_API_KEY 	+ " text, "
			+ KEY_SCENE_TOKEN + " text, "
			+ KEY_SCENE_JSON + " text, "
			+ KEY_SCENE_NAME + " text, "
			+ "login_account" + " bigint, "
			+ "table_version" + " integer"
			+ "); ";

	public CommunitySceneCache() {
	}

	/**
	 * Any parse exception is caught and turned into null. Because getAll and search add build's
	 * result directly, their lists can contain null entries.
	 */
	private static SceneDTO build(Cursor cursor) {

		if(cursor == null){
			return null;
		}

		SceneDTO dto = null;
		try{
			dto = GsonHelper.fromJson(cursor.getString(_SCENE_JSON), SceneDTO.class);
		}catch (Exception e){
			e.printStackTrace();
			dto = null;
		}

		return dto;
	}

	
	/**
	 * dto must be non-null, since its getters are called. Token and name are copied out of the
	 * JSON into their own columns so that queries such as search can filter on them.
	 */
	public static ContentValues deConstruct(String apiKey, SceneDTO dto) {
		
		ContentValues cv = new ContentValues();

		cv.put(KEY_API_KEY, apiKey);
		cv.put(KEY_SCENE_TOKEN, dto.getSceneToken());
		cv.put(KEY_SCENE_JSON, GsonHelper.toJson(dto));
		cv.put(KEY_SCENE_NAME, dto.getName());
		
		return cv;
	}

	public static void deleteOldThenInsertNew(Context context, String apiKey, List<SceneDTO> dtos){
		// A null or empty list returns before touching the table, so the key's existing rows stay
		// cached.
		if(dtos == null || dtos.size() == 0){
			return ;
		}
		
		ContentResolver resolver = context.getContentResolver();
		ContentValues[] cvs = new ContentValues[dtos.size()];
		String where = KEY_API_KEY + " = '" + apiKey + "'";
		
		// Each index i in cvs maps to dtos.get(i), so the rows keep the list's order.
		for(int i = 0; i < dtos.size(); i++){
			cvs[i] = deConstruct(apiKey, dtos.get(i));
		}
		
		// The URI, where clause and rows go to the provider in one bundle under the function_cache
		// call.
		Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.COMMUNITY_SCENE, where, null, cvs);
		resolver.call(CacheProvider.CacheUri.COMMUNITY_SCENE,
				"function_cache",
				null,
				bundle);
	}
	
	/**
	 * Returns an empty list when the provider gives no cursor. Rows are returned in cursor order.
	 */
	public static List<SceneDTO> getAll(Context context, String apiKey) {
		
		ContentResolver cr = context.getContentResolver();
		List<SceneDTO> dtos = new ArrayList<>();
		Cursor cursor = null;
		String where = KEY_API_KEY + " = '" + apiKey + "'";
		
		try {
			cursor = cr.query(CacheProvider.CacheUri.COMMUNITY_SCENE, PROJECTION, where, null, null);
			if (cursor == null) {
				return dtos;
			}
			while (cursor.moveToNext()) {
				dtos.add(build(cursor));
			}
		} finally {
			Utils.close(cursor);
		}
		
		return dtos;
		
	}

	/**
	 * The keyword is wrapped in % on both sides. For example, "park" becomes LIKE '%park%' and
	 * matches any name containing it, such as "Central Park", since SQLite's LIKE ignores ASCII
	 * case by default. A null keyword becomes the text "null" through String.valueOf. A % or _ in
	 * the keyword acts as a wildcard.
	 */
	public static List<SceneDTO> search(Context context, String apiKey, String keyword) {
		
		ContentResolver cr = context.getContentResolver();
		List<SceneDTO> dtos = new ArrayList<>();
		Cursor cursor = null;
		// Single quotes in the keyword are doubled so they stay inside the SQL literal
		String where = KEY_API_KEY + " = '" + apiKey + "' AND " + KEY_SCENE_NAME + " LIKE '%" + String.valueOf(keyword).replace("'", "''") + "%'";
		
		try {
			cursor = cr.query(CacheProvider.CacheUri.COMMUNITY_SCENE, PROJECTION, where, null, null);
			if (cursor == null) {
				return dtos;
			}
			while (cursor.moveToNext()) {
				dtos.add(build(cursor));
			}
		} finally {
			Utils.close(cursor);
		}
		
		return dtos;
		
	}
}
