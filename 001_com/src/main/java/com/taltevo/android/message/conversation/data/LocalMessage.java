/*
 * Drives one outgoing message through its local states. execute stores a new row with state 1,
 * then send either uploads the file first, when a subclass gives one, or posts a
 * SendMessageCommand. The upload and REST callbacks then store state 3 or 2. Subclasses supply the
 * body type, body, summary and optional upload hooks, while meta is shared state they may fill.
 * Each state change rewrites the row's state and json and refreshes the session-list snapshot, and
 * resend reloads body and meta from a stored row before going through send again.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.MessageSnapshotMaker;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.SendMessageRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.user.SendMessageCommand;

import java.util.Map;

/**
 * A message of this user: stored as sending, its file uploaded first if it has one, sent to the
 * server, then stored as sent or failed. The session row follows each step.
 */
public abstract class LocalMessage implements RestCallback, UploadRestCallback {

    protected final Conversation conversation;
    protected final MessageSession session;
    protected Map<String, String> meta;
    private final MessageSnapshotMaker mSnapshotMaker;
    /**
     * The row this object sends. It is set by execute or resend, and every later step reads or
     * rewrites it, so one of those two must run first.
     */
    private ConversationMessage mMessage;

    LocalMessage(Conversation conversation, MessageSession session) {
        this.conversation = conversation;
        this.session = session;
        mSnapshotMaker = new MessageSnapshotMaker(conversation.getContext(), session);
    }

    protected abstract BodyType getBodyType();

    protected abstract String getBody();

    /** Takes back the body of a stored message, for a resend. */
    protected abstract void setBody(String body);

    /** The line the session list shows for this message. */
    protected abstract String getSummary();

    /** A local file to upload before sending, or null. */
    protected String getUploadPath() {
        return null;
    }

    /** Puts the url of the uploaded file in the body. */
    protected void onUploaded(String url) {
    }

    public void execute() {
        mMessage = new ConversationMessage();
        mMessage.sessionIdentifier = session.getSessionIdentifier();
        mMessage.sender = LocalPreferences.getUid(conversation.getContext());
        mMessage.bodyType = getBodyType().getCode();
        // The same timestamp serves as create time and store sequence, the column
        // ConversationActivity sorts messages by.
        mMessage.createTime = mMessage.storeSequence = System.currentTimeMillis();
        mMessage.isRead = true;
        mMessage.state = 1;
        mMessage.json = toJson();
        Uri uri = conversation.getContext().getContentResolver().insert(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.toContentValues(mMessage));
        // If the insert yields no uri, the message gets no id and is never sent.
        if (uri == null) {
            return;
        }
        // The row id from the insert uri, which setState uses later to update this exact row.
        mMessage.id = (int) ContentUris.parseId(uri);
        send();
    }

    public void resend(ConversationMessage msg) {
        mMessage = msg;
        // When the stored json yields no dto, body and meta are both set to null.
        MessageDTO dto = GsonHelper.fromJson(msg.json, MessageDTO.class);
        setBody(dto == null ? null : dto.getBody());
        meta = dto == null ? null : dto.getMeta();
        // Back to sending; setState also rewrites the stored json from the reloaded body and meta.
        setState(1);
        send();
    }

    private String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("senderUid", mMessage.sender);
        json.addProperty("body", getBody());
        json.add("meta", GsonHelper.newGson().toJsonTree(meta));
        return json.toString();
    }

    private void send() {
        // The snapshot is refreshed with the current state before any network call, so the session
        // list shows the message at once.
        mSnapshotMaker.update(getSummary(), mMessage.createTime, mMessage.state);
        String path = getUploadPath();
        // With a file, only the upload starts here; onUploadComplete calls send again after
        // onUploaded has put the url into the body.
        if (path != null) {
            new UploadRequest(conversation.getContext(), path, this).call();
            return;
        }
        SendMessageCommand cmd = new SendMessageCommand();
        cmd.setAppId(1L);
        cmd.setDeliveryOption(0x07);
        // The session's participants are the channels the message goes to.
        cmd.setChannels(session.getParticipants());
        cmd.setSenderUid(mMessage.sender);
        cmd.setBody(getBody());
        cmd.setMeta(meta);
        cmd.setBodyType(mMessage.bodyType);
        SendMessageRequest request = new SendMessageRequest(conversation.getContext(), cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request, null);
    }

    private void setState(int state) {
        mMessage.state = state;
        // json is rebuilt so the stored row carries the current body and meta along with the new
        // state.
        mMessage.json = toJson();
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("json", mMessage.json);
        conversation.getContext().getContentResolver().update(
                ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, mMessage.id), values, null, null);
        mSnapshotMaker.update(getSummary(), mMessage.createTime, state);
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        onUploaded(response.getResponse().getUrl());
        // The in-memory json takes the uploaded url; it reaches the stored row at the next
        // setState.
        mMessage.json = toJson();
        send();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorDescription) {
        setState(2);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        setState(3);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        setState(2);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
