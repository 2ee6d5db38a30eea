/*
 * Sends plain text through LocalMessage: the text is the body, what a resend restores, and the
 * session-list summary.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;

public class LocalTextMessage extends LocalMessage {

    private String mText;

    public LocalTextMessage(Conversation conversation, MessageSession session) {
        super(conversation, session);
    }

    /**
     * Returns this so a caller can chain execute right after setting the text.
     */
    public LocalTextMessage setText(String text) {
        mText = text;
        return this;
    }

    @Override
    protected BodyType getBodyType() {
        return BodyType.TEXT;
    }

    @Override
    protected String getBody() {
        return mText;
    }

    @Override
    protected void setBody(String body) {
        mText = body;
    }

    @Override
    protected String getSummary() {
        return mText;
    }
}
