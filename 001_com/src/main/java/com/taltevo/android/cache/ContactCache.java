/*
 * Caches contacts in a content-provider table, partitioned by an api key column. Contacts are
 * turned into ContentValues for writing and rebuilt from cursor rows for reading, with column
 * positions fixed by PROJECTION and the matching index constants. Reads return a flat list, a map
 * from section to a sorted list, or the results of a fuzzy search whose columns depend on the
 * current scene type. Writes go as a bundle through the provider's call method, or as a plain
 * delete when the list is empty. Every method is static; none keeps state between calls.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.user.SceneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactCache {
    private static final String TAG = ContactCache.class.getName();

    public static final String TABLE_NAME = "table_contact";

    /**
     * Column order here fixes the cursor positions that build reads, so the index constants below
     * must be kept in step with any change to this array.
     */
    private static final String[] PROJECTION = {
            ContactCache.KEY_MAIN_ID,                   //0
            ContactCache.KEY_ID,                        //1
            ContactCache.KEY_USER_ID,                   //2
            ContactCache.KEY_DETAIL_ID,                 //3
            ContactCache.KEY_API_KEY,                   //4
            ContactCache.KEY_SECTION,                   //5
            ContactCache.KEY_ORDER_KEY,                 //6
            ContactCache.KEY_AVATAR,                    //7
            ContactCache.KEY_DISPLAY_NAME,              //8
            ContactCache.KEY_SUBNAME,                   //9
            ContactCache.KEY_DESCRIPTION,               //10
            ContactCache.KEY_PHONE,                     //11
            ContactCache.KEY_JOB_POSITION,              //12
            ContactCache.KEY_VISIABLE_FLAG,             //13
            ContactCache.KEY_CONTACT_JSON,              //14
    };

    /**
     * Positions into PROJECTION; build reads from index 1 onward and does not copy the row id at
     * index 0 into the contact.
     */
    private static final int _MAIN_ID = 0;
    private static final int _ID = 1;
    private static final int _USER_ID = 2;
    private static final int _DETAIL_ID = 3;
    private static final int _API_KEY = 4;
    private static final int _SECTION = 5;
    private static final int _ORDER_KEY = 6;
    private static final int _AVATAR = 7;
    private static final int _DISPLAY_NAME = 8;
    private static final int _SUBNAME = 9;
    private static final int _DESCRIPTION = 10;
    private static final int _PHONE = 11;
    private static final int _JOB_POSITION = 12;
    private static final int _VISIABLE_FLAG = 13;
    private static final int _CONTACT_JSON = 14;


    /**
     * Every read, delete and write here goes through the content provider at this URI, not to a
     * database handle.
     */
    private static final Uri URI = CacheProvider.CacheUri.CONTACT;

    public ContactCache() {
    }

    /**
     * Copies each contact field into a row, stamping it with the given api key. A null contact
     * gives null, which leaves a null slot in the array built by updateContactData.
     */
    private static ContentValues toContentValues(String apiKey, Contact contact) {
        ContentValues contentValues = null;

        if (contact != null) {
            contentValues = new ContentValues();
            contentValues.put(ContactCache.KEY_ID, contact.getId());
            contentValues.put(ContactCache.KEY_USER_ID, contact.getUserId());
            contentValues.put(ContactCache.KEY_DETAIL_ID, contact.getDetailId());
            contentValues.put(ContactCache.KEY_API_KEY, apiKey);
            contentValues.put(ContactCache.KEY_SECTION, contact.getSection());
            contentValues.put(ContactCache.KEY_ORDER_KEY ,contact.getOrderKey());
            contentValues.put(ContactCache.KEY_AVATAR, contact.getAvatar());
            contentValues.put(ContactCache.KEY_DISPLAY_NAME, contact.getDisplayName());
            contentValues.put(ContactCache.KEY_SUBNAME, contact.getSubName());
            contentValues.put(ContactCache.KEY_DESCRIPTION, contact.getDescription());
            contentValues.put(ContactCache.KEY_PHONE, contact.getPhone());
            contentValues.put(ContactCache.KEY_JOB_POSITION, contact.getJobPosition());
            // A null visibility flag is stored as 0, so on reading such rows come back with flag 0
            // rather than null.
            contentValues.put(ContactCache.KEY_VISIABLE_FLAG, contact.getVisiableFlag() == null ? 0 : contact.getVisiableFlag());
            contentValues.put(ContactCache.KEY_CONTACT_JSON, contact.getContactJson());
        }
        return contentValues;
    }

    /**
     * Rebuilds a contact from the cursor's current row using the fixed column indexes. It returns
     * null only when the cursor is null. If a NullPointerException is thrown partway, the partly
     * filled contact is still returned.
     */
    private static Contact build(Cursor cursor) {
        Contact contact = null;
        try {
            if (cursor != null) {
                contact = new Contact();
                contact.setId(cursor.getLong(_ID));
                contact.setUserId(cursor.getLong(_USER_ID));
                contact.setDetailId(cursor.getLong(_DETAIL_ID));
                contact.setSection(cursor.getString(_SECTION));
                contact.setOrderKey(cursor.getString(_ORDER_KEY));
                contact.setAvatar(cursor.getString(_AVATAR));
                contact.setDisplayName(cursor.getString(_DISPLAY_NAME));
                contact.setSubName(cursor.getString(_SUBNAME));
                contact.setDescription(cursor.getString(_DESCRIPTION));
                contact.setPhone(cursor.getString(_PHONE));
                contact.setJobPosition(cursor.getString(_JOB_POSITION));
                // The stored integer is narrowed to a byte, so values outside -128..127 wrap; for
                // example 300 comes back as 44.
                contact.setVisiableFlag((byte)cursor.getInt(_VISIABLE_FLAG));
                contact.setContactJson(cursor.getString(_CONTACT_JSON));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * Returns every cached contact for the api key, in the provider's default order. The cursor is
     * handed to Utils.close in the finally block even when the query throws.
     */
    public static List<Contact> getData(Context context, String apiKey) {
        ContentResolver resolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = ?";
        // String.valueOf turns a null key into the text "null", so a null apiKey matches rows
        // whose api_key is that text.
        String[] selectionArgs = new String[]{String.valueOf(apiKey)};
        List<Contact> contactList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, selection, selectionArgs, null);
            while (cursor != null && cursor.moveToNext()) {
                contactList.add(build(cursor));
            }
        } finally {
            Utils.close(cursor);
        }
        return contactList;
    }

    /**
     * Groups the api key's contacts by section. The LinkedHashMap keeps sections in the order
     * their first contact is read. Each section list is then sorted with Collections.sort, which
     * orders by the contact's own compareTo. A null context or a key that Utils.isNullString
     * rejects gives an empty map without querying.
     */
    public static Map<String, List<Contact>> getDataMap(Context context, String apiKey) {
        long start = System.currentTimeMillis();
        Map<String, List<Contact>> map = new LinkedHashMap<>();
        if (context == null) {
            return map;
        }
        if (Utils.isNullString(apiKey)) {
            return map;
        }
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(URI, PROJECTION, KEY_API_KEY + " = ?", new String[]{apiKey}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Contact contact = build(cursor);
                    if (contact == null) {
                        continue;
                    }
                    List<Contact> arrayList;
                    // A null section is a valid key in a LinkedHashMap, so contacts without a
                    // section are grouped under null.
                    if (map.containsKey(contact.getSection())) {
                        arrayList = map.get(contact.getSection());
                    } else {
                        arrayList = new ArrayList<>();
                        map.put(contact.getSection(), arrayList);
                    }
                    arrayList.add(contact);
                }

                // Sorting runs after all rows are read, so each section is sorted once rather than
                // on every insert.
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    List<Contact> list = map.get(key);
                    Collections.sort(list);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        long end = System.currentTimeMillis();
        // The key and the elapsed load time are logged on every call that passes the argument
        // checks, including when the query returns nothing.
        ELog.d("Contact", "api_key = '" + apiKey + "'");
        ELog.d("Contact", "load db data:" + (end - start) + "ms");
        return map;
    }

    /**
     * A null or empty list deletes every row for the api key directly. Otherwise each contact
     * becomes a row tagged with the key, and the array goes to updateData. The logged time covers
     * both the conversion and the provider call.
     */
    public static void updateContactData(Context context, String apiKey, List<Contact> contactList) {
        if (contactList == null || contactList.size() == 0) {
            context.getContentResolver().delete(URI, KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)});
            return;
        }
        long start = System.currentTimeMillis();
        ContentValues[] values = new ContentValues[contactList.size()];
        int i = 0;
        for (Contact contact : contactList) {
            ContentValues cv = toContentValues(apiKey, contact);
            values[i++] = cv;
        }
        updateData(context, apiKey, values);
        long end = System.currentTimeMillis();
        ELog.d("Contact", "update db:" + (end - start) + "ms");
    }

    /**
     * The do/while(false) block lets each check break out to the end. Nothing is sent when context
     * is null or the array is null or empty.
     */
    private static void updateData(Context context, String apiKey, ContentValues[] contentValues) {
        do {
            if (context == null) {
                break;
            }
            if (contentValues == null) {
                break;
            }
            if (contentValues.length <= 0) {
                break;
            }
            // The selection is built as literal SQL rather than with a "?" argument.
            // DatabaseUtils.sqlEscapeString wraps the key in single quotes and doubles any quote
            // inside, so o'k becomes 'o''k'.
            Bundle bundle = CacheUtil.toBundle(URI, KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey)), null, contentValues);
            // The provider's call method with the method name "function_cache" receives the
            // bundle; what it does with the selection and rows is decided by the provider.
            context.getContentResolver().call(URI, "function_cache", null, bundle);
        } while (false);
    }

    /**
     * Searches the api key's contacts by subsequence match on the name columns, plus phone in some
     * scenes. It returns an empty list for a null context, for content that Utils.isNullString
     * rejects, or for a null cursor.
     */
    public static List<Contact> searchContact(Context context, String apiKey, String content) {
        List<Contact> contactList = new ArrayList<>();
        do {
            if (context == null) {
                break;
            }
            if (Utils.isNullString(content)) {
                break;
            }

            // Build a LIKE pattern with '%' between every character
            StringBuffer buffer = new StringBuffer("%");
            // For "ab" the pattern becomes "%a%b%", which matches any value with an a followed
            // later by a b, such as "xaybz". Characters are not escaped, so a "%" or "_" typed in
            // content acts as a LIKE wildcard.
            for (char c : content.toCharArray()) {
                buffer.append(c);
                buffer.append("%");
            }
            String pattern = buffer.toString();
            String[] selectionArgs;
            StringBuffer whereClause = new StringBuffer();

            // The scene type comes from SceneHelper at call time, so the same search can match
            // different columns as the scene changes.
            SceneType sceneType = SceneType.fromCode(SceneHelper.getSceneType());
            boolean isEnterpriseLevel = false;
            // A null scene type, or one not listed in the switch, leaves isEnterpriseLevel false,
            // so only display name and order key are searched.
            if (sceneType != null) {
                switch (sceneType) {
                    case PM_ADMIN:
                    case PARK_TOURIST:
                    case ENTERPRISE:
                    case ENTERPRISE_NOAUTH:
                        isEnterpriseLevel = true;
                        break;
                    case DEFAULT:
                    case FAMILY:
                        isEnterpriseLevel = false;
                        break;
                }
            }
            if (isEnterpriseLevel) {
                whereClause.append("(").append(KEY_DISPLAY_NAME).append(" LIKE ?").append(" OR ").append(KEY_ORDER_KEY).append(" LIKE ?").append(" OR ").append(KEY_PHONE).append(" LIKE ?").append(")");
                whereClause.append(" AND ").append(KEY_API_KEY).append(" = ?");
                // Arguments bind to the "?" marks in order: one pattern for each LIKE, then the
                // api key last, so adding a LIKE column means adding a pattern before the key.
                selectionArgs = new String[]{pattern, pattern, pattern, String.valueOf(apiKey)};
            } else {
                whereClause.append("(").append(KEY_DISPLAY_NAME).append(" LIKE ?").append(" OR ").append(KEY_ORDER_KEY).append(" LIKE ?").append(")");
                whereClause.append(" AND ").append(KEY_API_KEY).append(" = ?");
                selectionArgs = new String[]{pattern, pattern, String.valueOf(apiKey)};
            }
            if (Utils.isNullString(whereClause.toString())) {
                break;
            }
            Cursor cursor = null;
            try {
                String selection = whereClause.toString();
                if (Utils.isNullString(selection)) {
                    break;
                }
                ContentResolver contentResolver = context.getContentResolver();
                cursor = contentResolver.query(URI, PROJECTION, selection, selectionArgs, null);
                if (cursor == null) {
                    break;
                }
                // Rows are added in the provider's default order, with no section grouping or
                // sorting, unlike getDataMap.
                while (cursor.moveToNext()) {
                    contactList.add(build(cursor));
                }
            } finally {
                Utils.close(cursor);
            }
        } while (false);
        return contactList;
    }

    /**
     * KEY_MAIN_ID is the autoincrement row id, which is separate from the contact's own id stored
     * in KEY_ID.
     */
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_SECTION = "section";
    public static final String KEY_ORDER_KEY = "order_key";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_SUBNAME = "subname";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_JOB_POSITION = "job_position";
    public static final String KEY_VISIABLE_FLAG = "visiable_flag";
    public static final String KEY_CONTACT_JSON = "contact_json";

    /**
     * The login_account and table_version columns are created but are not in PROJECTION or
     * toContentValues, so this class never reads or writes them.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + "(" +
            KEY_MAIN_ID + " integer primary key autoincrement, " +
            KEY_ID + " bigint, " +
            KEY_USER_ID + " bigint, " +
            KEY_DETAIL_ID + " bigint, " +
            KEY_API_KEY + " text, " +
            KEY_SECTION + " text, " +
            KEY_ORDER_KEY + " text, " +
            KEY_AVATAR + " text, " +
            KEY_DISPLAY_NAME + " text, " +
            KEY_SUBNAME + " text, " +
            KEY_DESCRIPTION + " text, " +
            KEY_PHONE + " text, " +
            KEY_JOB_POSITION + " text, " +
            KEY_VISIABLE_FLAG + " integer, " +
            KEY_CONTACT_JSON + " text, " +
            "login_account bigint, " +
            "table_version integer" +
            "); ";
}
