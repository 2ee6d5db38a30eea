/*
 * Maps session-list snapshot rows to and from MessageSnapshot. build reads a cursor queried with
 * PROJECTION by column position, and toContentValues gives the values for writing a row.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

public class MessageSnapshotBuilder {

    /**
     * build reads by index, so this order must match it; scope is stored in the column named
     * "object".
     */
    public static final String[] PROJECTION = {"_id", "title", "content", "state", "icon", "unread_count", "time",
            "weight", "type", "key", "object", "peer_channel_token", "is_mute", "message_type"};

    public static MessageSnapshot build(Cursor cursor) {
        MessageSnapshot snapshot = new MessageSnapshot();
        snapshot._id = cursor.getLong(0);
        snapshot.title = cursor.getString(1);
        snapshot.content = cursor.getString(2);
        snapshot.state = cursor.getInt(3);
        snapshot.icon = cursor.getString(4);
        snapshot.unreadCount = cursor.getInt(5);
        snapshot.time = cursor.getLong(6);
        snapshot.weight = cursor.getInt(7);
        snapshot.type = cursor.getInt(8);
        snapshot.key = cursor.getString(9);
        snapshot.scope = cursor.getString(10);
        // Checking for null first keeps a missing token as null instead of a number.
        snapshot.peerChannelToken = cursor.isNull(11) ? null : cursor.getLong(11);
        snapshot.channelToken = cursor.isNull(11) ? null : cursor.getString(11);
        // Stored as 1 or 0; any other value reads as not muted.
        snapshot.isMute = cursor.getInt(12) == 1;
        snapshot.messageType = cursor.getString(13);
        return snapshot;
    }

    /**
     * _id is not written, so the caller picks the row for an update or lets the insert assign one.
     */
    public static ContentValues toContentValues(MessageSnapshot snapshot) {
        ContentValues values = new ContentValues();
        values.put("title", snapshot.title);
        values.put("content", snapshot.content);
        values.put("state", snapshot.state);
        values.put("icon", snapshot.icon);
        values.put("unread_count", snapshot.unreadCount);
        values.put("time", snapshot.time);
        values.put("weight", snapshot.weight);
        values.put("type", snapshot.type);
        values.put("key", snapshot.key);
        values.put("object", snapshot.scope);
        values.put("peer_channel_token", snapshot.peerChannelToken);
        values.put("is_mute", snapshot.isMute ? 1 : 0);
        values.put("message_type", snapshot.messageType);
        return values;
    }
}
