package com.taltevo.android.message.conversation;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * What a conversation screen shows: the session, the SQL selection and order of its messages, and
 * how the screen behaves.
 */
public class ConversationConfig {
    public MessageSession messageSession;
    public String selection;
    public String sortOrder;
    public String title;
    public Boolean readOnly;
    public boolean showExtraInfo;
    public boolean back2main;

    public static String toJson(ConversationConfig config) {
        return GsonHelper.toJson(config);
    }

    public static ConversationConfig fromJson(String json) {
        return GsonHelper.fromJson(json, ConversationConfig.class);
    }
}
