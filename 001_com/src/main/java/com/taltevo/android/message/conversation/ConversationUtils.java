/*
 * Works on two stores through the content resolver: the one-row-per-session snapshot table keyed
 * by session identifier, and the conversation message table. Readers turn a cursor into a
 * MessageSnapshot, and writers update by key, inserting only when no row matched. Clearing or
 * deleting a session removes its messages before touching its row. The assistant's default row is
 * keyed by the user-to-user session that MessageSessionManager builds for uid 2.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.rest.messaging.UserMessageType;

/**
 * Reads and writes the session-list rows and the stored messages of a session.
 */
public class ConversationUtils {

    /** The service assistant, whose notices head the session list. */
    private static final long ASSISTANT_UID = 2L;

    public static MessageSnapshot getMessageSnapshots(Context context, String sessionIdentifier) {
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                MessageSnapshotBuilder.PROJECTION, "key=?", new String[]{String.valueOf(sessionIdentifier)}, null);
        if (cursor == null) {
            return null;
        }
        // Only the first matching row is read. No cursor or no row gives null.
        MessageSnapshot snapshot = cursor.moveToFirst() ? MessageSnapshotBuilder.build(cursor) : null;
        cursor.close();
        return snapshot;
    }

    /** Replaces the row of the snapshot's session, or adds it. */
    public static void updateSnapshots(Context context, MessageSnapshot snapshot) {
        // Update comes first, and an insert happens only when no row has that key, so this method
        // never adds a second row for a session.
        if (context.getContentResolver().update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                MessageSnapshotBuilder.toContentValues(snapshot), "key=?", new String[]{snapshot.key}) <= 0) {
            context.getContentResolver().insert(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, MessageSnapshotBuilder.toContentValues(snapshot));
        }
    }

    /** The notice row of the service assistant, added once for each user. */
    public static void generateDefaultSnapshot(Context context) {
        String key = new MessageSessionManager(context).getUserToUserSession(ASSISTANT_UID).getSessionIdentifier();
        // An existing row is left untouched, so calling this again keeps the assistant's latest
        // content and unread count.
        if (getMessageSnapshots(context, key) != null) {
            return;
        }
        MessageSnapshot snapshot = new MessageSnapshot();
        snapshot.key = key;
        snapshot.type = MessageSnapshotType.MESSAGE_SESSION;
        snapshot.title = context.getString(R.string.conversation_assistant);
        snapshot.peerChannelToken = ASSISTANT_UID;
        // The row is marked as a notice. Content and time are not set here.
        snapshot.messageType = UserMessageType.NOTICE.getCode();
        snapshot.weight = 1;
        updateSnapshots(context, snapshot);
    }

    /** Unread messages over all sessions. */
    public static int getUnreadCount(Context context) {
        // sum(unread_count) adds up the counts of all rows in one query. No cursor or no row gives
        // 0.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                new String[]{"sum(unread_count)"}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /** Deletes the messages of a session; its row stays, emptied. */
    public static void clearConversation(Context context, String sessionIdentifier) {
        // Messages are deleted first, then the row is reset to empty content, no unread and state
        // 0, keeping its title, icon and time. A session with no row does not get one here.
        context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, "session_identifier=?",
                new String[]{sessionIdentifier});
        MessageSnapshot snapshot = getMessageSnapshots(context, sessionIdentifier);
        if (snapshot != null) {
            snapshot.content = null;
            snapshot.unreadCount = 0;
            snapshot.state = 0;
            updateSnapshots(context, snapshot);
        }
    }

    /** Deletes a session: its messages and its row. */
    public static void deleteSession(Context context, String sessionIdentifier) {
        // Unlike clearConversation, this removes the row too, so the session leaves the list.
        context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, "session_identifier=?",
                new String[]{sessionIdentifier});
        context.getContentResolver().delete(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, "key=?", new String[]{sessionIdentifier});
    }
}
