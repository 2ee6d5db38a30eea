/*
 * Describes a message to send: the app id, a delivery option, target channels, the sender uid,
 * body text and its type, string metadata, and a context type and token.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.messaging.MessageChannel;
import java.util.List;
import java.util.Map;

public class SendMessageCommand {

    private Long appId;
    /**
     * deliveryOption is a bare Integer with no enum here, so this class does not check its values.
     */
    private Integer deliveryOption;
    /**
     * channels and meta hold the collections passed to their setters by reference, so later
     * changes made by the caller show through.
     */
    private List<MessageChannel> channels;
    private Long senderUid;
    private String body;
    private String bodyType;
    private Map<String, String> meta;
    private String contextType;
    private String contextToken;

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setDeliveryOption(Integer deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public void setChannels(List<MessageChannel> channels) {
        this.channels = channels;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setMeta(Map<String, String> meta) {
        this.meta = meta;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public void setContextToken(String contextToken) {
        this.contextToken = contextToken;
    }
}
