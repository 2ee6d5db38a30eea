/*
 * Keeps workflow search words, one per row, in a text column named "json" behind the provider's
 * workflow search URI. incrementUpdate adds one word per call by bulk insert, getAllItems reads
 * every stored word back in cursor order, and deleteAllItems removes them by passing no selection.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;

import java.util.ArrayList;
import java.util.List;

public class WorkflowSearchCache {

	public static final String TABLE_NAME = "table_workflow_search";

	public static final String KEY_MAIN_ID = "_id";
	public static final String KEY_WORD = "json";


	public static final int _MAIN_ID = 0;
	public static final int _WORD = _MAIN_ID+1;


	public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
			+ KEY_MAIN_ID + " integer primary key autoincrement, "
			+ KEY_WORD + " text, "
			+ "login_account bigint, "
			+ "table_version integer); ";

	public static final String[] PROJECTION = {
			KEY_MAIN_ID,
			KEY_WORD
	};

	/**
	 * Reads the word from the cursor's current row; a null cursor yields null.
	 */
	public static String build(Cursor cursor){
		String word = null;
		if(cursor == null)
			return word;

		word = cursor.getString(_WORD);

		return word;
	}


	public static ContentValues deContruct(String word){
		ContentValues values = new ContentValues();
		values.put(KEY_WORD, word);

		return values;
	}

	public static List<String> getAllItems(Context context){
		ContentResolver resolver = context.getContentResolver();

		List<String> strings = new ArrayList<>();
		Cursor cursor = null;
		try{
			cursor = resolver.query(CacheProvider.CacheUri.WORKFLOW_SEAERCH, PROJECTION, null, null, null);
			if(cursor != null){
				while (cursor.moveToNext()){
					strings.add(build(cursor));
				}
			}
		}finally {
			com.taltevo.android.tools.Utils.close(cursor);
		}

		return strings;
	}

	public static int deleteAllItems(Context context){
		ContentResolver resolver = context.getContentResolver();
		int count = 0;
		// With no resolver nothing is deleted and 0 is returned.
		if(resolver != null){
			count = resolver.delete(CacheProvider.CacheUri.WORKFLOW_SEAERCH, null, null);
		}

		return count;
	}

	/**
	 * Wraps a single word in a one-element array; nothing here checks whether the same word is
	 * already stored.
	 */
	public static synchronized void incrementUpdate(Context context, String word){
		ContentResolver resolver = context.getContentResolver();
		ContentValues[] valueSet = new ContentValues[1];
		valueSet[0] = deContruct(word);

		resolver.bulkInsert(CacheProvider.CacheUri.WORKFLOW_SEAERCH, valueSet);
	}
}
