package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessageSessionManager;

/**
 * The user's messages: app id 1 of the MessageReceiver. It keeps the session manager and the
 * assist info of the conversations, the session on screen, and whether new messages notify.
 */
public class UserMessageApp implements MessageReceiver.MessageListener {

    private final Context mContext;
    private final AssistInfoProvider mAssistInfoProvider;
    private final MessageSessionManager mMessageSessionManager;
    private MessageSession mActiveMessageSession;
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
}
