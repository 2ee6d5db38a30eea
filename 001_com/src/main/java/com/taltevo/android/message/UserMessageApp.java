/*
 * Stores each received message locally: the sender's name as assist info, the message row in the
 * conversation cache, and a snapshot with summary and time for the conversation list. For a group
 * session whose group is not in the group cache, it loads the group's info and rewrites the
 * snapshot title when that arrives. Messages of the active session are stored as read; all others
 * raise the snapshot's unread count and, while notification is enabled, post a push notification.
 * The getters share the session manager and assist info provider with the screens.
 */
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.AssistInfoLoader;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.MessageSnapshotMaker;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.push.PushNotification;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.InnerLinkBody;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

/**
 * The user's messages: app id 1 of the MessageReceiver. It keeps the session manager and the
 * assist info of the conversations, the session on screen, and whether new messages notify.
 * Received messages go to their session's messages and row; one whose conversation is not on
 * screen counts as unread and, while notifying is on, is notified.
 */
public class UserMessageApp implements MessageReceiver.MessageListener {

    private final Context mContext;
    private final AssistInfoProvider mAssistInfoProvider;
    private final MessageSessionManager mMessageSessionManager;
    private MessageSession mActiveMessageSession;
    /**
     * Starts enabled; turning it off stops notifications only, and unread counts still grow.
     */
    private boolean mNotificationEnabled = true;

    public UserMessageApp(Context context) {
        mContext = context.getApplicationContext();
        mAssistInfoProvider = new AssistInfoProvider(mContext);
        mMessageSessionManager = new MessageSessionManager(mContext);
    }

    public AssistInfoProvider getAssistInfoProvider() {
        return mAssistInfoProvider;
    }

    public MessageSessionManager getMessageSessionManager() {
        return mMessageSessionManager;
    }

    /** The conversation on screen, whose messages need no notification; null when none is. */
    public void setActiveMessageSession(MessageSession messageSession) {
        mActiveMessageSession = messageSession;
    }

    public void enableNotification(boolean enable) {
        mNotificationEnabled = enable;
    }

    public int getUnreadCount() {
        return ConversationUtils.getUnreadCount(mContext);
    }

    public void clearConversation(String sessionIdentifier) {
        ConversationUtils.clearConversation(mContext, sessionIdentifier);
    }

    public void deleteMessage(String sessionIdentifier) {
        ConversationUtils.deleteSession(mContext, sessionIdentifier);
    }

    @Override
    public void onMessages(List<MessageDTO> messages) {
        for (MessageDTO message : messages) {
            // The session manager resolves the message's session, and its identifier keys every
            // store below.
            MessageSession session = mMessageSessionManager.getSessionFromRemoteMessage(message);
            final String key = session.getSessionIdentifier();
            // Compared by identifier, not by object, so another MessageSession instance of the
            // same conversation still counts as on screen.
            boolean onScreen = mActiveMessageSession != null && key.equals(mActiveMessageSession.getSessionIdentifier());
            // A sender's stored name changes only when the meta carries "senderName", under the
            // tag "user/name/<uid>", e.g. "user/name/42" for sender 42.
            String senderName = message.getMeta() == null ? null : message.getMeta().get("senderName");
            if (senderName != null) {
                AssistInfo info = new AssistInfo();
                info.sessionIdentifier = key;
                info.tagKey = "user/name/" + message.getSenderUid();
                info.tagValue = senderName;
                mAssistInfoProvider.saveInfo(info);
            }
            ConversationMessage msg = new ConversationMessage();
            msg.sessionIdentifier = key;
            // A missing sender or store sequence becomes 0; a missing create time becomes the
            // receive time, so the snapshot still gets a time.
            msg.sender = message.getSenderUid() == null ? 0 : message.getSenderUid();
            msg.bodyType = message.getBodyType();
            msg.storeSequence = message.getStoreSequence() == null ? 0 : message.getStoreSequence();
            msg.createTime = message.getCreateTime() == null ? System.currentTimeMillis() : message.getCreateTime();
            msg.isRemote = true;
            msg.isRead = onScreen;
            msg.state = 3;
            // The whole DTO is kept as JSON alongside the extracted fields.
            msg.json = GsonHelper.toJson(message);
            mContext.getContentResolver().insert(CacheProvider.CacheUri.CONVERSATION_MESSAGE, ConversationMessageBuilder.toContentValues(msg));
            final MessageSnapshotMaker maker = new MessageSnapshotMaker(mContext, session);
            // The snapshot is updated here first; the unread step below reads it back and
            // increments it.
            maker.update(summary(message), msg.createTime, msg.state);
            if (session.getSessionType() == MessageSessionType.GROUP_SESSION) {
                // The group id is parsed from the first participant's channel token; Long.valueOf
                // throws NumberFormatException when that token is not numeric.
                final long groupId = Long.valueOf(session.getParticipants().get(0).getChannelToken());
                if (GroupCacheSupport.getByGroupId(mContext, groupId) == null) {
                    // a group not yet known here: its name comes for the session's row
                    final AssistInfoLoader loader = new AssistInfoLoader(mContext, key);
                    loader.setListener(new AssistInfoLoader.OnAssistInfoListener() {
                        @Override
                        public void onChanged() {
                            // Runs once the group info is loaded: it re-reads the stored snapshot,
                            // so an unread count raised meanwhile is kept, and replaces only the
                            // title.
                            MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(mContext, key);
                            snapshot.title = maker.getSessionTitle();
                            ConversationUtils.updateSnapshots(mContext, snapshot);
                        }
                    });
                    loader.refreshGroupInfo(groupId);
                }
            }
            if (onScreen) {
                // A message on screen is already stored as read, so it neither counts as unread
                // nor notifies.
                continue;
            }
            MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(mContext, key);
            // Read, increment and write back per message: three messages for an inactive
            // conversation raise an unread count of 2 to 5.
            snapshot.unreadCount++;
            ConversationUtils.updateSnapshots(mContext, snapshot);
            if (mNotificationEnabled) {
                PushNotification.getInstance(mContext).sendNotification(message);
            }
        }
    }

    /**
     * Summary text of the snapshot: fixed strings for image and audio, a link body's title (null
     * when the body does not parse), and the raw body for any other type.
     */
    private String summary(MessageDTO message) {
        BodyType type = BodyType.fromCode(message.getBodyType());
        if (type == BodyType.IMAGE) {
            return mContext.getString(R.string.conversation_summary_image);
        } else if (type == BodyType.AUDIO) {
            return mContext.getString(R.string.conversation_summary_audio);
        } else if (type == BodyType.LINK) {
            InnerLinkBody link = GsonHelper.fromJson(message.getBody(), InnerLinkBody.class);
            return link == null ? null : link.getTitle();
        }
        return message.getBody();
    }
}
