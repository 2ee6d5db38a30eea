/*
 * Stores filter items per api key, one row per item, holding the item's id, name and its data
 * object as JSON. get rebuilds the items in cursor order and parses each JSON value into the class
 * the caller passes. updateAll turns a list into rows and passes them, together with the key's
 * where clause, to the provider's call method. A null or empty list instead deletes the key's rows
 * directly.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.launchpad.view.FilterView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class BulletinFilterCache {
    @SuppressWarnings(value = "unused")
    private static final String TAG = BannerCache.class.getName();
	public static final String TABLE_NAME = "table_bulletin_filter_cache";

	/*
	 * Column.
	 */
	private static final String KEY_MAIN_ID = "_id";
	private static final String KEY_API_KEY = "api_key";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_JSON = "json";
	
	
	/**
	 * Cursor indexes follow this order: _id 0, api_key 1, id 2, name 3, json 4.
	 */
	public static final String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_ID, KEY_NAME, KEY_JSON};
	private static final int _MAIN_ID = 0;
	private static final int _API_KEY = 1;
	private static final int _ID = 2;
	private static final int _NAME = 3;
	private static final int _JSON = 4;

	public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
			+ " ("
			+ KEY_MAIN_ID   + " integer primary key autoincrement, "
			+ KEY_API_KEY   + " text, "
			+ KEY_ID	    + " bigint, "
			+ KEY_NAME		+ " text, "
			+ KEY_JSON      + " text, "
			+ "login_account" + " bigint, "
			+ "table_version" + " integer"
			+ ");";
	
	private static final Uri mUri = CacheProvider.CacheUri.CONTENT_BULLETIN_FILTER_CACHE;
	public BulletinFilterCache() {
		
	}

	/**
	 * The JSON carries no type information, so clazz must be the type that was stored as data for
	 * this key. The id is read with getInt from a bigint column.
	 */
	@SuppressWarnings("unchecked")
	private static FilterView.FilterItem build(Cursor cursor, Class<?> clazz) {

		Object object = GsonHelper.fromJson(cursor.getString(_JSON), clazz);

		return new FilterView.FilterItem(cursor.getString(_NAME), cursor.getInt(_ID), object);
	}

	/**
	 * Holds one row's values; _id is left to the provider's autoincrement.
	 */
	private static ContentValues toContentValues(String apiKey, FilterView.FilterItem item){
		ContentValues cv = new ContentValues();
		cv.put(KEY_API_KEY, apiKey);
		cv.put(KEY_ID, item.id);
		cv.put(KEY_NAME, item.name);
		// Only the item's object is serialized into the JSON column; build reads it back as that object.
		cv.put(KEY_JSON, GsonHelper.toJson(item.data));

		return cv;
	}

	/**
	 * Returns an empty list when the cursor is null or no row matches. Otherwise it returns one
	 * item per row in the order the provider gives them.
	 */
	public static List<FilterView.FilterItem> get(Context context, String apiKey, Class<?> clazz){
		List<FilterView.FilterItem> items = new ArrayList<>();
		ContentResolver resolver = context.getContentResolver();
		String where = KEY_API_KEY + " = '" + apiKey + "'";

		Cursor cursor = null;
		try{
			cursor = resolver.query(mUri, PROJECTION, where, null, null);
			if(cursor != null){
				while(cursor.moveToNext()){
					items.add(build(cursor, clazz));
				}
			}
		}finally {
			Utils.close(cursor);
		}
		return items;
	}

	/**
	 * The where clause is built before the branch because both the delete path and the call path
	 * use it.
	 */
	public static void updateAll(Context context, String apiKey, List<FilterView.FilterItem> items){
		ContentResolver resolver = context.getContentResolver();
		String where = KEY_API_KEY + " = '" + apiKey + "'";

		// Clearing the list skips the call path entirely and deletes the key's rows directly.
		if(items == null || items.size() == 0){
			resolver.delete(mUri, where, null);
			return;
		}

		// The array is sized to the list, and i advances once per item, so every slot is filled.
		ContentValues[] cvs = new ContentValues[items.size()];
		int i = 0;
		for(FilterView.FilterItem item : items){
			cvs[i ++] = toContentValues(apiKey,item);
		}

		// The URI, where clause and rows travel together in one bundle. How they are applied is
		// decided on the provider side of the function_cache call.
		Bundle bundle = CacheUtil.toBundle(mUri, where, null, cvs);
		resolver.call(mUri,
				"function_cache",
				null,
				bundle);
	}
}
