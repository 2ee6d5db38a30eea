/*
 * Builds and saves the session-list row for one session. Title and icon come from assist info
 * keyed like user/name/<peer> or group/avatar/<group>, looked up for this session first and then
 * for any session. The peer is the other uid for user sessions and the first participant
 * otherwise. update reads the existing row through ConversationUtils, creates it when missing,
 * refreshes the title, icon and last-message fields, and writes it back.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.group.GroupDTO;

/**
 * Writes the session-list row of one session: its title, icon and last message.
 */
public class MessageSnapshotMaker {

    private final Context mContext;
    private final MessageSession mSession;

    public MessageSnapshotMaker(Context context, MessageSession session) {
        mContext = context;
        mSession = session;
    }

    private boolean isUserSession() {
        MessageSessionType type = mSession.getSessionType();
        return type == MessageSessionType.U2U_SESSION || type == MessageSessionType.U2U_CONTEXT_SESSION;
    }

    /** The peer user for a user session, else the (first) group. */
    private long getPeerId() {
        // For group sessions, Long.valueOf throws if the first participant's token is not numeric.
        return isUserSession() ? mSession.getSessionPeerMemberId(LocalPreferences.getUid(mContext))
                : Long.valueOf(mSession.getParticipants().get(0).getChannelToken());
    }

    private String getInfo(String tag) {
        // For example, a group session for group 7 asks for group/name/7, the key AssistInfoLoader
        // writes.
        return TaltevoApp.getUserMessageApp().getAssistInfoProvider().getMostAppropriateInfo(mSession.getSessionIdentifier(),
                (isUserSession() ? "user/" : "group/") + tag + "/" + getPeerId());
    }

    public String getSessionTitle() {
        String title = getInfo("name");
        if (title != null) {
            return title;
        }
        // With no saved name, a user session shows the peer's uid as text, such as 42.
        if (isUserSession()) {
            return String.valueOf(getPeerId());
        }
        GroupDTO group = GroupCacheSupport.getByGroupId(mContext, getPeerId());
        // Groups fall back to the cached group's name and then to a generic group-chat string.
        return group != null && group.getName() != null ? group.getName() : mContext.getString(R.string.conversation_group_chat);
    }

    /**
     * Puts the last message of the session in its row, creating the row if needed.
     */
    public void update(String content, long time, int state) {
        MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(mContext, mSession.getSessionIdentifier());
        // A new row gets its key, type and peer once. An existing row keeps these, along with any
        // field not set below, such as its unread count.
        if (snapshot == null) {
            snapshot = new MessageSnapshot();
            snapshot.key = mSession.getSessionIdentifier();
            snapshot.type = isUserSession() ? MessageSnapshotType.MESSAGE_SESSION : MessageSnapshotType.MESSAGE_GROUP;
            snapshot.peerChannelToken = getPeerId();
        }
        // Title and icon are looked up again on every update, so a name saved since the last
        // message shows up. The icon may be null when no avatar is stored.
        snapshot.title = getSessionTitle();
        snapshot.icon = getInfo("avatar");
        snapshot.content = content;
        snapshot.time = time;
        snapshot.state = state;
        ConversationUtils.updateSnapshots(mContext, snapshot);
    }
}
