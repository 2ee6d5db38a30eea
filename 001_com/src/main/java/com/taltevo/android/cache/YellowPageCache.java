/*
 * Caches yellow page entries as whole JSON documents, with the id and entity type copied into
 * their own columns so rows can be filtered by them. deContruct serializes a DTO with GsonHelper,
 * and build deserializes the JSON column back. getItem and getItems filter by type, and getItem
 * also by id. updateAll sends a type-scoped batch through the provider's call method, or deletes
 * that type's rows when the list is empty. incrementUpdate appends rows by bulk insert.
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
import com.taltevo.rest.yellowPage.YellowPageDTO;

import java.util.ArrayList;
import java.util.List;

public class YellowPageCache {
	
	public static final String TABLE_NAME = "table_yellow_page";
	
	public static final String KEY_MAIN_ID = "_id";
	public static final String KEY_ID = "id";
	public static final String KEY_TYPE = "entity_type";
	public static final String KEY_JSON = "json";
	
	public static final int _MAIN_ID = 0;
	public static final int _ID = _MAIN_ID+1;
	public static final int _TYPE = _ID+1;
	public static final int _JSON = _TYPE+1;
	
	public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
			+ KEY_MAIN_ID + " integer primary key autoincrement, "
			+ KEY_ID + " bigint, "
			+ KEY_TYPE + " integer, "
			+ KEY_JSON + " text, "
			+ "login_account bigint, "
			+ "table_version integer); ";
	
	public static final String[] PROJECTION = {
		KEY_MAIN_ID,
		KEY_ID,
		KEY_TYPE,
		KEY_JSON
	};
	
	/**
	 * Only the JSON column is read, so the returned DTO holds whatever the JSON held, not the
	 * separate id and type columns.
	 */
	public static YellowPageDTO build(Cursor cursor){
		YellowPageDTO yellowPageDTO = null;
		if(cursor == null)
			return yellowPageDTO;
		
		String json = cursor.getString(_JSON);
		yellowPageDTO = GsonHelper.fromJson(json, YellowPageDTO.class);
		return yellowPageDTO;
	}
	
	/**
	 * There is no null check, so a null DTO throws NullPointerException at getId.
	 */
	public static ContentValues deContruct(YellowPageDTO yellowPageDTO){
		ContentValues values = new ContentValues();
		values.put(KEY_ID, yellowPageDTO.getId());
		values.put(KEY_TYPE, yellowPageDTO.getType());
		values.put(KEY_JSON, GsonHelper.toJson(yellowPageDTO));
		
		return values;
	}
	
	public static YellowPageDTO getItem(Context context, long id, byte type) {
		ContentResolver resolver = context.getContentResolver();
		// The numbers are joined straight into the SQL text; id 15 and type 2 give "id = 15 AND
		// entity_type = 2".
		String selection = KEY_ID + " = " + id + " AND " + KEY_TYPE + " = " + type;
		Cursor cursor = null;
		try {
			cursor = resolver.query(CacheProvider.CacheUri.YELLOW_PAGE, PROJECTION, selection, null, null);
			if(cursor == null)
				return null;
			// Only the first matching row is used; any further matches are ignored.
			if(cursor.moveToNext()){
				return build(cursor);
			}
		} finally {
			Utils.close(cursor);
		}
		return null;
	}
	
	public static List<YellowPageDTO> getItems(Context context, byte type) {
		ContentResolver resolver = context.getContentResolver();
		List<YellowPageDTO> yellowPageDTOs = new ArrayList<YellowPageDTO>();
		String selection = KEY_TYPE + " = " + type;
		Cursor cursor = null;
		try {
			cursor = resolver.query(CacheProvider.CacheUri.YELLOW_PAGE, PROJECTION, selection, null, null);
			if(cursor != null){
				while (cursor.moveToNext()) {
					yellowPageDTOs.add(build(cursor));
				}
			}
		} finally {
			Utils.close(cursor);
		}
		return yellowPageDTOs;
	}
	
	public static synchronized void updateAll(Context context, byte type, List<YellowPageDTO> yellowPageDTOs) {
		ContentResolver resolver = context.getContentResolver();
		// A null or empty list deletes every row of this type, leaving that type's cache empty.
		if(yellowPageDTOs == null || yellowPageDTOs.size() == 0) {
			resolver.delete(CacheProvider.CacheUri.YELLOW_PAGE, KEY_TYPE + " = " + type, null);
			return;
		}
		ContentValues[] valueSet = new ContentValues[yellowPageDTOs.size()];
		for(int i=0; i<yellowPageDTOs.size(); i++){
			valueSet[i] = deContruct(yellowPageDTOs.get(i));
		}
		// The type filter goes to the provider with the batch, scoping it to rows of this type.
		String selection = KEY_TYPE + " = " + type;
		Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.YELLOW_PAGE, selection, null, valueSet);
		resolver.call(CacheProvider.CacheUri.YELLOW_PAGE, "function_cache", null, bundle);
	}
	
	/**
	 * Adds the entries by bulk insert without deleting anything first, so nothing here stops a
	 * second row with the same id and type; an empty list does nothing.
	 */
	public static synchronized void incrementUpdate(Context context, byte type, List<YellowPageDTO> yellowPageDTOs) {
		if(yellowPageDTOs == null || yellowPageDTOs.size() == 0)
			return;
		
		ContentResolver resolver = context.getContentResolver();
		ContentValues[] valueSet = new ContentValues[yellowPageDTOs.size()];
		for(int i=0; i<yellowPageDTOs.size(); i++){
			valueSet[i] = deContruct(yellowPageDTOs.get(i));
		}
		resolver.bulkInsert(CacheProvider.CacheUri.YELLOW_PAGE, valueSet);
	}
	
}
