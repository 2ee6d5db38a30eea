/*
 * Maps conversation message rows to ConversationMessage objects and back to ContentValues.
 * PROJECTION fixes the column order that build reads by index.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

public class ConversationMessageBuilder {

    /**
     * build reads these by position 0 to 9, so reordering this array means changing build too.
     */
    public static final String[] PROJECTION = {"_id", "session_identifier", "sender", "body_type", "store_sequence",
            "create_time", "is_remote", "state", "is_read", "json"};

    public static ConversationMessage build(Cursor cursor) {
        ConversationMessage msg = new ConversationMessage();
        msg.id = cursor.getInt(0);
        msg.sessionIdentifier = cursor.getString(1);
        msg.sender = cursor.getLong(2);
        msg.bodyType = cursor.getString(3);
        msg.storeSequence = cursor.getLong(4);
        msg.createTime = cursor.getLong(5);
        // Only 1 counts as true; any other stored value reads as false.
        msg.isRemote = cursor.getInt(6) == 1;
        msg.state = cursor.getInt(7);
        msg.isRead = cursor.getInt(8) == 1;
        msg.json = cursor.getString(9);
        return msg;
    }

    public static PathObject loadOrUpdate(Path path, Cursor cursor) {
        // A new message is built from the cursor each time and then given the path.
        ConversationMessage msg = build(cursor);
        msg.path = path;
        return msg;
    }

    public static ContentValues toContentValues(ConversationMessage msg) {
        // _id is not put, so these values never set a row's id.
        ContentValues values = new ContentValues();
        values.put("session_identifier", msg.sessionIdentifier);
        values.put("sender", msg.sender);
        values.put("body_type", msg.bodyType);
        values.put("store_sequence", msg.storeSequence);
        values.put("create_time", msg.createTime);
        values.put("is_remote", msg.isRemote ? 1 : 0);
        values.put("state", msg.state);
        values.put("is_read", msg.isRead ? 1 : 0);
        values.put("json", msg.json);
        return values;
    }
}
