package com.taltevo.android.message.conversation.data;

/**
 * A row of the session list (table_message_snapshot), keyed by the session identifier. Sorted by
 * weight (notices first), then newest first.
 */
public class MessageSnapshot implements Comparable<MessageSnapshot> {
    public long _id;
    public String title;
    public String content;
    public int state;
    public String icon;
    public int unreadCount;
    public long time;
    public int weight;
    public int type;
    public String key;
    public String scope;
    public String channelToken;
    public Long peerChannelToken;
    public boolean isMute;
    public String messageType;

    @Override
    public int compareTo(MessageSnapshot another) {
        if (weight != another.weight) {
            return another.weight - weight;
        }
        return Long.compare(another.time, time);
    }
}
