/*
 * Creates MessageSession objects for the logged-on user from one or two participant channels and
 * sets each identifier with MessageSession.deriveSessionIdentifier. Every public builder goes
 * through session, which fixes the participant order. For user chats the own uid comes before the
 * peer; otherwise the group comes before the user or source group. Incoming messages are routed by
 * their first group channel, falling back to the sender's user-to-user session.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the sessions of the logged-on user; the same participants always give the same session.
 */
public class MessageSessionManager {

    private final Context mContext;

    public MessageSessionManager(Context context) {
        // Only the application context is kept.
        mContext = context.getApplicationContext();
    }

    public MessageSession getUserToUserSession(long uid) {
        // The own uid comes first and the peer second.
        return session(ChannelType.USER, LocalPreferences.getUid(mContext), ChannelType.USER, uid);
    }

    public MessageSession getGroupSession(long groupId) {
        return session(ChannelType.GROUP, groupId, null, 0);
    }

    public MessageSession getGroupToGroupSession(long groupId, long fromGroupId) {
        // The target group comes first and the source group second.
        return session(ChannelType.GROUP, groupId, ChannelType.GROUP, fromGroupId);
    }

    public MessageSession getUserToGroupSession(long uid, long groupId) {
        return session(ChannelType.GROUP, groupId, ChannelType.USER, uid);
    }

    /** A message to a group belongs to the group's session, else to the session with its sender. */
    public MessageSession getSessionFromRemoteMessage(MessageDTO message) {
        // Null channels skip the loop, and the first GROUP channel found wins even if others
        // follow.
        for (int i = 0; message.getChannels() != null && i < message.getChannels().size(); i++) {
            MessageChannel channel = message.getChannels().get(i);
            if (ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                return getGroupSession(Long.valueOf(channel.getChannelToken()));
            }
        }
        // A missing sender uid becomes 0, giving the session with uid 0.
        return getUserToUserSession(message.getSenderUid() == null ? 0 : message.getSenderUid());
    }

    private MessageSession session(ChannelType type1, long id1, ChannelType type2, long id2) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(type1.getCode(), String.valueOf(id1)));
        // A null second type gives a one-participant session, as for a plain group.
        if (type2 != null) {
            participants.add(new MessageChannel(type2.getCode(), String.valueOf(id2)));
        }
        MessageSession session = new MessageSession();
        session.setParticipants(participants);
        session.setSessionIdentifier(MessageSession.deriveSessionIdentifier(participants, null, null));
        return session;
    }
}
