/*
 * Stores and looks up display values keyed by session identifier and tag key through the content
 * provider's assist-info URI, updating a matching row when there is one and inserting otherwise.
 * Lookups prefer the value saved for the given session and fall back to the newest value saved for
 * the key by any session.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.AssistInfo;

/**
 * Keeps the assist info of the sessions in table_assist_info, one value per session and key.
 */
public class AssistInfoProvider {

    private final Context mContext;

    public AssistInfoProvider(Context context) {
        // Only the application context is held, so a provider kept by the app object does not hold
        // on to an activity.
        mContext = context.getApplicationContext();
    }

    public void saveInfo(AssistInfo info) {
        ContentValues values = new ContentValues();
        // short_key gets the tag key as well.
        values.put("short_key", info.tagKey);
        values.put("session_identifier", info.sessionIdentifier);
        values.put("tag_key", info.tagKey);
        values.put("tag_value", info.tagValue);
        String[] args = new String[]{String.valueOf(info.sessionIdentifier), info.tagKey};
        // Update comes first, and a new row is inserted only when no row matched, which keeps one
        // row per session and key.
        if (mContext.getContentResolver().update(CacheProvider.CacheUri.ASSIST_INFO, values,
                "session_identifier=? AND tag_key=?", args) <= 0) {
            mContext.getContentResolver().insert(CacheProvider.CacheUri.ASSIST_INFO, values);
        }
    }

    /**
     * The value saved for this session, else the latest value saved for the key in any session.
     */
    public String getMostAppropriateInfo(String sessionIdentifier, String tagKey) {
        String value = query("session_identifier=? AND tag_key=?", new String[]{String.valueOf(sessionIdentifier), tagKey});
        return value != null ? value : query("tag_key=?", new String[]{tagKey});
    }

    private String query(String selection, String[] args) {
        // Rows are read newest first by _id, so the latest saved row wins when several match. No
        // cursor or no row gives null, and the cursor is closed either way.
        Cursor cursor = mContext.getContentResolver().query(CacheProvider.CacheUri.ASSIST_INFO, new String[]{"tag_value"},
                selection, args, "_id DESC");
        if (cursor == null) {
            return null;
        }
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }
}
