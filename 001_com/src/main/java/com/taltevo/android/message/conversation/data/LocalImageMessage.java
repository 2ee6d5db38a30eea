/*
 * Holds an image message being sent. Its body is the bare image string, with no JSON wrapping: a
 * local path before upload and the returned url after.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.R;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;

/**
 * The body is the image's url; until the upload it is the local path.
 */
public class LocalImageMessage extends LocalMessage {

    private String mImage;

    public LocalImageMessage(Conversation conversation, MessageSession session) {
        super(conversation, session);
    }

    public LocalImageMessage setImagePath(String path) {
        mImage = path;
        return this;
    }

    @Override
    protected BodyType getBodyType() {
        return BodyType.IMAGE;
    }

    @Override
    protected String getBody() {
        return mImage;
    }

    @Override
    protected void setBody(String body) {
        mImage = body;
    }

    @Override
    protected String getSummary() {
        return conversation.getContext().getString(R.string.conversation_summary_image);
    }

    @Override
    protected String getUploadPath() {
        // An http prefix means the image is already uploaded, so this returns null. Otherwise it
        // returns the local path still to upload.
        return mImage.startsWith("http") ? null : mImage;
    }

    @Override
    protected void onUploaded(String url) {
        // From here on, getBody returns the uploaded url.
        mImage = url;
    }
}
