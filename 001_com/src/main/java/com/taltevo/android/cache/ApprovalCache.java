/*
 * Keeps one approval entry per API key, holding a form template and a map of form values as two
 * separate JSON columns. queryTemplate and queryFormValues each read the first row that matches
 * the key and parse one column. update writes the columns it is given: it changes the existing
 * row, or inserts one when none matches. delete removes the key's rows. The read and delete
 * methods catch every Throwable and return null or zero instead.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class ApprovalCache {
	private static final String TAG = "ApprovalCache";
	
	public static final String TABLE_NAME = "table_approval";
	
	public static final String KEY_MAIN_ID = "_id";
	public static final String KEY_API_KEY = "api_key";
	public static final String KEY_TEMPLATE_JSON = "template_json";
	public static final String KEY_FORM_VALUES_JSON = "form_values_json";

    public static final String SQL_CREATE_TABLE = "create table if not exists table_approval (_id integer primary key autoincrement, api_key text, template_json text, form_values_json text, login_account bigint, table_version integer);";

	/**
	 * These indexes follow PROJECTION's order; the literal 2 and 3 in the query methods are the
	 * same positions as _TEMPLATE_JSON and _FORM_VALUES_JSON.
	 */
	public static final int _MAIN_ID = 0;
    public static final int _API_KEY = 1;
    public static final int _TEMPLATE_JSON = 2;
    public static final int _FORM_VALUES_JSON = 3;
    
    public static final String[] PROJECTION = new String[]{KEY_MAIN_ID, KEY_API_KEY, KEY_TEMPLATE_JSON, KEY_FORM_VALUES_JSON};

    /**
     * Returns the cached template for the key, or null when there is no cursor, no row, an empty
     * template column, or any failure while reading or parsing.
     */
    public static GeneralFormDTO queryTemplate(Context context, String apiKey) {
    	ContentResolver cr = context.getContentResolver();
        String selection = ApprovalCache.KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        Cursor c = null;
        GeneralFormDTO form = null;
        try {
            c = cr.query(CacheProvider.CacheUri.APPROVAL_CACHE, ApprovalCache.PROJECTION, selection, null, null);
            if (c == null) {
            	return form;
            }

            // Only the first matching row is read; update keeps a single row per key by updating
            // instead of inserting when one exists.
            if (c.moveToNext()) {
                String json = c.getString(2);
                if (TextUtils.isEmpty(json)) {
                	return form;
                }
                form = GsonHelper.fromJson(json, GeneralFormDTO.class);
            }
        } catch (Throwable e) {
            // failures are ignored; whatever was read so far is returned
        } finally {
            Utils.close(c);
        }
        
        return form;
    }

    /**
     * Returns the cached form values as a string-to-string map, or null for the same empty and
     * failure cases as queryTemplate.
     */
    public static Map<String, String> queryFormValues(Context context, String apiKey) {
    	ContentResolver cr = context.getContentResolver();
        String selection = ApprovalCache.KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        Cursor c = null;
        Map<String, String> formValuesMap = null;
        try {
            c = cr.query(CacheProvider.CacheUri.APPROVAL_CACHE, ApprovalCache.PROJECTION, selection, null, null);
            if (c == null) {
            	return formValuesMap;
            }

            if (c.moveToNext()) {
                String json = c.getString(3);
                if (TextUtils.isEmpty(json)) {
                	return formValuesMap;
                }

                Gson gson = GsonHelper.newGson();
                // The TypeToken keeps the Map<String, String> type arguments, which a plain class
                // literal would lose, so Gson builds a map of strings.
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                formValuesMap = gson.fromJson(json, type);
            }
        } catch (Throwable e) {
            // failures are ignored; whatever was read so far is returned
        } finally {
            Utils.close(c);
        }

        return formValuesMap;
    }

	/**
	 * Saves the template and form values for a key. A null argument leaves its column out of the
	 * values, so an existing row keeps its old JSON for that column, while a new row leaves it
	 * empty. Unlike the readers, this method does not catch exceptions from the provider.
	 */
	public synchronized static void update(Context context, String apiKey, GeneralFormDTO formDTO, Map<String, String> forValuesMap) {
		ContentValues values = new ContentValues();
        values.put(ApprovalCache.KEY_API_KEY, apiKey);
        if (null != formDTO) {
        	values.put(ApprovalCache.KEY_TEMPLATE_JSON, GsonHelper.toJson(formDTO));
        }
        if (null != forValuesMap) {
        	values.put(ApprovalCache.KEY_FORM_VALUES_JSON, GsonHelper.toJson(forValuesMap));
        }

        ContentResolver cr = context.getContentResolver();
        String selection = ApprovalCache.KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        Cursor c = null;
        try {
            // The query only checks whether a row for the key exists, to choose between update and
            // insert; when no cursor is returned, it inserts.
            c = cr.query(CacheProvider.CacheUri.APPROVAL_CACHE, ApprovalCache.PROJECTION, selection, null, null);
            if (c == null) {
            	cr.insert(CacheProvider.CacheUri.APPROVAL_CACHE, values);
            } else if (c.moveToNext()) {
            	// The update uses the same selection as the query, so every row with this key is
            	// overwritten.
            	cr.update(CacheProvider.CacheUri.APPROVAL_CACHE, values, selection, null);
            } else {
            	cr.insert(CacheProvider.CacheUri.APPROVAL_CACHE, values);
            }
        } finally {
            Utils.close(c);
        }
	}

	/**
	 * Synchronized with update on the class. It returns the number of rows deleted, or 0 if the
	 * provider throws.
	 */
	public synchronized static int delete(Context context, String apiKey) {
		int result = 0;
		ContentResolver cr = context.getContentResolver();
        String selection = ApprovalCache.KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        try {
        	result = cr.delete(CacheProvider.CacheUri.APPROVAL_CACHE, selection, null);
        } catch (Throwable e) {
            // failures are ignored; zero rows are reported
        } finally {
            Utils.close(null);
        }
		return result;
	}
}
