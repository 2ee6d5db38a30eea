package com.taltevo.android.message.client;

import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;

import java.util.List;

/**
 * A conversation between channels; the identifier keys its messages and snapshot in the cache.
 */
public class MessageSession {

    private String sessionIdentifier;
    private List<MessageChannel> participants;

    /**
     * "G" for sessions with a group, "U" for users only, then the channels in the given order,
     * e.g. "Uuser:10,user:2" for user 10 talking to user 2.
     */
    public static String deriveSessionIdentifier(List<MessageChannel> participants, String contextType, String contextToken) {
        StringBuilder channels = new StringBuilder();
        boolean group = false;
        for (MessageChannel channel : participants) {
            group |= ChannelType.GROUP.getCode().equals(channel.getChannelType());
            channels.append(channels.length() == 0 ? "" : ",").append(channel.getChannelType()).append(':').append(channel.getChannelToken());
        }
        if (contextType != null) {
            channels.insert(0, contextType + ":" + contextToken + "/");
        }
        return (group ? "G" : "U") + channels;
    }

    public String getSessionIdentifier() {
        return sessionIdentifier;
    }

    public void setSessionIdentifier(String sessionIdentifier) {
        this.sessionIdentifier = sessionIdentifier;
    }

    public List<MessageChannel> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MessageChannel> participants) {
        this.participants = participants;
    }

    public MessageSessionType getSessionType() {
        int groups = 0;
        for (MessageChannel channel : participants) {
            if (ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                groups++;
            }
        }
        if (groups == 0) {
            return sessionIdentifier != null && sessionIdentifier.contains("/") ? MessageSessionType.U2U_CONTEXT_SESSION : MessageSessionType.U2U_SESSION;
        }
        return groups == participants.size() ? MessageSessionType.GROUP_SESSION : MessageSessionType.U2G_SESSION;
    }

    /**
     * The first participant that is not the given user; 0 if none.
     */
    public long getSessionPeerMemberId(long uid) {
        for (MessageChannel channel : participants) {
            if (!String.valueOf(uid).equals(channel.getChannelToken())) {
                return Long.valueOf(channel.getChannelToken());
            }
        }
        return 0;
    }
}
