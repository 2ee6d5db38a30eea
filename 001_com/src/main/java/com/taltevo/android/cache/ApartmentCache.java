/*
 * Caches lists of address records per API key in a content-provider table, storing each record as
 * a JSON string next to its apartment name so the name can be searched. updateAll replaces every
 * row for a key by deleting them and bulk-inserting one row per address built by deContruct. get
 * and searchApartment query rows for the same key and turn each one back into an address with
 * generate. Every query goes through CacheProvider.CacheUri.APARTMENT_CACHE, and each cursor is
 * closed in a finally block.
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
import com.taltevo.rest.address.AddressDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApartmentCache {
    private static final String TAG = BizPromotionEntityCache.class.getSimpleName();


    public static final String TABLE_NAME = "table_apartment";


    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_KEYWORD = "keyword";


    /**
     * The table also has login_account and table_version columns, which are not in PROJECTION and
     * are not set by the methods here.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists table_apartment (_id integer primary key autoincrement, api_key text, json text, keyword text, login_account bigint, table_version integer);";


    /**
     * The column order here is what generate relies on: index 2 is KEY_JSON.
     */
    public static final String[] PROJECTION = new String[]{KEY_MAIN_ID, KEY_API_KEY, KEY_JSON, KEY_KEYWORD};

    /**
     * Rebuilds one address from the cursor's current row by parsing column 2 as JSON; the cursor
     * must already be positioned on a row.
     */
    public static AddressDTO generate(Cursor c) {
        Gson gson = GsonHelper.newGson();
        AddressDTO result = new AddressDTO();
        // A row with no JSON gives an empty AddressDTO rather than null.
        if(c.getBlob(2) == null) {
            return result;
        }
        try {
            String json = new String(c.getBlob(2)).trim();
            Type type = new TypeToken<AddressDTO>(){}.getType();

            // If parsing throws JsonSyntaxException, the stack trace is printed and the empty
            // AddressDTO created above is returned.
            result = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Synchronized on the class, so two updateAll calls cannot interleave their delete and insert;
     * readers are not synchronized and may see the table between the two steps. An empty list just
     * clears the key's rows, and the list must not be null.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<AddressDTO> addresses) {
        ContentResolver cr = context.getContentResolver();
        // sqlEscapeString quotes the key and doubles any inner quotes, so it'; becomes 'it'';'. A
        // null key becomes the text 'null' through String.valueOf.
        cr.delete(CacheProvider.CacheUri.APARTMENT_CACHE, KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey)), null);

        ContentValues[] cVs = new ContentValues[addresses.size()];
        for (int i = 0; i < addresses.size(); i++) {
            cVs[i] = deContruct(apiKey, addresses.get(i));
        }

        cr.bulkInsert(CacheProvider.CacheUri.APARTMENT_CACHE, cVs);
    }

    /**
     * Builds one insertable row: the key, the address serialized by GsonHelper, and the apartment
     * name as the searchable keyword.
     */
    public static ContentValues deContruct(String apiKey, AddressDTO address) {
        ContentValues values = new ContentValues();
        values.put(ApartmentCache.KEY_API_KEY, apiKey);
        values.put(ApartmentCache.KEY_JSON, GsonHelper.toJson(address));
        values.put(ApartmentCache.KEY_KEYWORD, address.getApartmentName());

        return values;
    }

    /**
     * Returns every cached address for the key in cursor order. It returns an empty list, never
     * null, when nothing matches or the provider returns no cursor.
     */
    public static List<AddressDTO> get(Context context, String apiKey) {
        List<AddressDTO> addresses = new ArrayList<AddressDTO>();
        ContentResolver cr = context.getContentResolver();
        String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        Cursor c = null;
        try {
            c = cr.query(CacheProvider.CacheUri.APARTMENT_CACHE, PROJECTION, selection, null, null);

            if (c == null) {
                return addresses;
            }

            while (c.moveToNext()) {
                AddressDTO address = generate(c);
                addresses.add(address);
            }
        } finally {
            Utils.close(c);
        }

        return addresses;
    }

    /**
     * Like get, but narrows the result by apartment name when a keyword is given. An empty or null
     * keyword returns all rows for the key.
     */
    public static List<AddressDTO> searchApartment(Context context, String apiKey, String keyword) {
        List<AddressDTO> addresses = new ArrayList<AddressDTO>();
        ContentResolver cr = context.getContentResolver();
        String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is wrapped for a substring match, so "park" becomes '%park%'. A % or _
            // inside the keyword still acts as a LIKE wildcard.
            selection += " AND " + KEY_KEYWORD + " like " + DatabaseUtils.sqlEscapeString("%" + keyword + "%");
        }
        Cursor c = null;
        try {
            c = cr.query(CacheProvider.CacheUri.APARTMENT_CACHE, PROJECTION, selection, null, null);

            if (c == null) {
                return addresses;
            }

            while (c.moveToNext()) {
                AddressDTO address = generate(c);
                addresses.add(address);
            }
        } finally {
            Utils.close(c);
        }

        return addresses;
    }
}
