/*
 * Holds an audio message being sent and stores it as a JSON body with url and duration fields. The
 * url is the local file until the upload, when onUploaded swaps in the returned address.
 * getUploadPath uses the http prefix to tell the two apart.
 */
package com.taltevo.android.message.conversation.data;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.AudioBody;

/**
 * The body is an AudioBody (url, seconds); until the upload the url is the local path.
 */
public class LocalAudioMessage extends LocalMessage {

    private String mAudio;
    private String mDuration;

    public LocalAudioMessage(Conversation conversation, MessageSession session) {
        super(conversation, session);
    }

    public LocalAudioMessage setAudio(String audio, int audioTime) {
        mAudio = audio;
        // The length is kept as text, so 7 becomes "7", matching the string duration field of the
        // body.
        mDuration = String.valueOf(audioTime);
        return this;
    }

    @Override
    protected BodyType getBodyType() {
        return BodyType.AUDIO;
    }

    @Override
    protected String getBody() {
        JsonObject body = new JsonObject();
        // For example, a local file rec.amr of 7 seconds gives {"url":"rec.amr","duration":"7"}.
        body.addProperty("url", mAudio);
        body.addProperty("duration", mDuration);
        return body.toString();
    }

    @Override
    protected void setBody(String body) {
        AudioBody audioBody = GsonHelper.fromJson(body, AudioBody.class);
        mAudio = audioBody.getUrl();
        mDuration = audioBody.getDuration();
    }

    @Override
    protected String getSummary() {
        return conversation.getContext().getString(R.string.conversation_summary_audio);
    }

    @Override
    protected String getUploadPath() {
        // A url starting with http counts as uploaded and gives null. Anything else is the local
        // path still to upload.
        return mAudio.startsWith("http") ? null : mAudio;
    }

    @Override
    protected void onUploaded(String url) {
        mAudio = url;
    }
}
