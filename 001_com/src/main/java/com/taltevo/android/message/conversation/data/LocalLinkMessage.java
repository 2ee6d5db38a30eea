/*
 * Builds and restores the body of a link message for LocalMessage's send flow. setLink stores a
 * title and a template ending in a ${url} placeholder, and puts the link as JSON under the meta
 * key "url". getBody serializes title and template, and setBody parses them back on resend. The
 * title also serves as the session-list summary.
 */
package com.taltevo.android.message.conversation.data;

import com.google.gson.JsonObject;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.InnerLinkBody;

import java.util.HashMap;

/**
 * The body is an InnerLinkBody: the title, and the content followed by the link, which the meta
 * entry "url" fills in.
 */
public class LocalLinkMessage extends LocalMessage {

    private String mTitle;
    private String mTemplate;

    public LocalLinkMessage(Conversation conversation, MessageSession session) {
        super(conversation, session);
    }

    public LocalLinkMessage setLink(String title, String linkIcon, String content, String url) {
        mTitle = title;
        // A null content leaves just the placeholder; e.g. content "See" gives "See ${url}".
        mTemplate = (content == null ? "" : content + " ") + "${url}";
        JsonObject link = new JsonObject();
        link.addProperty("content", url);
        link.addProperty("url", url);
        // A fresh map each call, so a second setLink drops any earlier meta entries.
        meta = new HashMap<>();
        meta.put("url", link.toString());
        return this;
    }

    @Override
    protected BodyType getBodyType() {
        return BodyType.LINK;
    }

    @Override
    protected String getBody() {
        JsonObject body = new JsonObject();
        body.addProperty("title", mTitle);
        body.addProperty("template", mTemplate);
        return body.toString();
    }

    @Override
    protected void setBody(String body) {
        InnerLinkBody linkBody = GsonHelper.fromJson(body, InnerLinkBody.class);
        mTitle = linkBody.getTitle();
        mTemplate = linkBody.getTemplate();
    }

    @Override
    protected String getSummary() {
        return mTitle;
    }
}
