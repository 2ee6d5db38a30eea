package com.taltevo.android.message.conversation.data;

/**
 * A row of table_conversation_message. state: 1 sending, 2 failed, 3 sent. json holds the
 * MessageDTO (body, senderUid, meta).
 */
public class ConversationMessage extends PathObject {
    public int id;
    public String sessionIdentifier;
    public long sender;
    public String bodyType;
    public long storeSequence;
    public long createTime;
    public boolean isRemote;
    public int state;
    public boolean isRead;
    public String json;
}
