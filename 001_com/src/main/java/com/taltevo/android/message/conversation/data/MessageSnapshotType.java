package com.taltevo.android.message.conversation.data;

/**
 * Kinds of rows in the session list: a one-to-one session, a group chat, an enterprise group chat.
 */
public class MessageSnapshotType {
    public static final int MESSAGE_SESSION = 1;
    public static final int MESSAGE_GROUP = 2;
    public static final int MESSAGE_GROUP_ENTERPRISE_MESSAGE = 3;
}
