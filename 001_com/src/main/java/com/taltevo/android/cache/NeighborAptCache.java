/*
 * Caches one apartment-list response per community and building in a content provider table. The
 * living count is stored as an integer and the apartment list as JSON bytes. get queries the row
 * through the provider and rebuilds the response with build. update turns a response into
 * ContentValues with toContentValues and hands them to the provider's "function_cache" call, or
 * removes the row with delete when there is nothing to keep. Every lookup and removal matches rows
 * on the community id plus the escaped building name.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommandResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class NeighborAptCache {
    private static final String TAG = NeighborAptCache.class.getName();
	public static final String TABLE_NAME = "table_neighbor_apt";

	//主ID，自增值
	public static final String KEY_MAIN_ID = "_id";
	/**
	 * These are cursor column positions, and each must equal the column's index in PROJECTION
	 * because build reads by position, so reordering PROJECTION means renumbering these.
	 */
	private static final int _ID = 0;
	public static final String KEY_COMMUNITY_ID = "community_id";
    private static final int _COMMUNITY_ID = 1;
	public static final String KEY_BUILDING = "building";
    private static final int _BUILDING = 2;
	public static final String KEY_COUNT = "count";
    private static final int _COUNT = 3;
	public static final String KEY_BUNDLES = "bundles";
    private static final int _BUNDLES = 4;

	/**
	 * login_account and table_version exist in CREATE_TABLE but are left out of this array and are
	 * never set by toContentValues.
	 */
	public static final String[] PROJECTION = new String[]{
		KEY_MAIN_ID,
        KEY_COMMUNITY_ID,
        KEY_BUILDING,
        KEY_COUNT,
        KEY_BUNDLES
	};

	/**
	 * 1、_id,是int，主键，自增于SQLLite
	 * */
	public static final String CREATE_TABLE = "create table if not exists "
			+ TABLE_NAME + " ("
			+ KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_COMMUNITY_ID + " bigint, "
            + KEY_BUILDING + " text, "
            + KEY_COUNT + " integer, "
            + KEY_BUNDLES + " text, "
			+ "login_account" + " bigint, "
			+ "table_version" + " integer); ";


	/**
	 * Cursor转Object
	 * Object转ContentValues
	 * */
    public static ListApartmentByBuildingNameCommandResponse build(Cursor cursor){
        // Expects a cursor positioned on a row queried with PROJECTION; the bundles column holds
        // the bytes written by toContentValues, decoded here with the platform default charset,
        // the same one getBytes uses there.
        Gson gson = GsonHelper.newGson();
		ListApartmentByBuildingNameCommandResponse response = new ListApartmentByBuildingNameCommandResponse();
        response.setApartmentLivingCount(cursor.getInt(_COUNT));
        String bundles = new String(cursor.getBlob(_BUNDLES));
        // The anonymous TypeToken subclass keeps the generic List<ApartmentDTO> type, so Gson
        // builds ApartmentDTO elements instead of generic maps.
        Type type = new TypeToken<List<ApartmentDTO>>() { }.getType();
        response.setApartmentList(gson.fromJson(bundles, type));
        return response;
    }
    public static ContentValues toContentValues(ListApartmentByBuildingNameCommandResponse response, long communityId, String building){
        Gson gson = GsonHelper.newGson();
        ContentValues values = new ContentValues();
		values.put(KEY_COMMUNITY_ID, communityId);
		values.put(KEY_BUILDING, building);
        values.put(KEY_COUNT, response.getApartmentLivingCount());
        // The list is serialized to JSON and stored as bytes, so build must read it back with
        // getBlob rather than getString.
        values.put(KEY_BUNDLES, gson.toJson(response.getApartmentList()).getBytes());
        return values;
    }

	public static ListApartmentByBuildingNameCommandResponse get(Context context, long communityId, String building){
		// A zero community id or empty building never matches a cached row, so the query is
		// skipped and null returned, the same result as a cache miss.
		if(0l == communityId || TextUtils.isEmpty(building)){
			return null;
		}

        if(context == null){
            return null;
        }
		ContentResolver contentResolver = context.getContentResolver();
		// communityId is a long and is concatenated as is; only the building string needs
		// sqlEscapeString quoting.
		String selection = KEY_COMMUNITY_ID + " = " + communityId
							+ " AND "
							+ KEY_BUILDING + " = " + DatabaseUtils.sqlEscapeString(building);

		Cursor cursor = null;
        ListApartmentByBuildingNameCommandResponse outgoing = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_NEIGHBOR_APT, PROJECTION, selection, null, null);
            if(cursor == null){
                return null;
            }
            // Only the first matching row is used and the break leaves any further rows unread; on
            // an empty cursor outgoing stays null.
            while (cursor.moveToNext()){
                outgoing = build(cursor);
                break;
            }
		} finally {
			// In finally so the cursor reaches Utils.close even if build throws.
			Utils.close(cursor);
		}
        return outgoing;
	}

	/**
	 * synchronized on the class object, so concurrent update calls run one at a time.
	 */
	public static synchronized void update(Context context, long communityId, String building, ListApartmentByBuildingNameCommandResponse responseList){
        if(context == null){
            return;
        }
        // A null response or null count removes the cached row instead of storing it, as does a
        // count of zero below, so get then returns null for that building.
        if(responseList == null || responseList.getApartmentLivingCount() == null) {
            delete(context, communityId, building);
        } else {
            // The count was checked for null just above, so unboxing it for this comparison cannot
            // throw.
            if(responseList.getApartmentLivingCount() == 0) {
                delete(context, communityId, building);
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues[] contentValues = new ContentValues[]{
                    toContentValues(responseList,communityId, building)
                };
                String selection = KEY_COMMUNITY_ID + " = " + communityId
                                    + " AND "
                                    + KEY_BUILDING + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(building));
                Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_NEIGHBOR_APT, selection, null, contentValues);
                contentResolver.call(CacheProvider.CacheUri.CONTENT_NEIGHBOR_APT, "function_cache", null, bundle);
            }
        }
	}

	private static void delete(Context context, long communityId, String building) {
		if(context == null){
			return;
		}
		// Rejects the same keys get rejects, so update with a zero id or empty building deletes
		// nothing.
		if(communityId == 0l || TextUtils.isEmpty(building)) {
			return;
		}

        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_COMMUNITY_ID + " = " + communityId
                            + " AND "
                            + KEY_BUILDING + " = " + DatabaseUtils.sqlEscapeString(building);
        contentResolver.delete(CacheProvider.CacheUri.CONTENT_NEIGHBOR_APT, selection, null);
    }
}
