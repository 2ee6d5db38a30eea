/*
 * A message with its sender, target channels, a body and its type, a store sequence, a creation
 * time and string metadata.
 */
package com.taltevo.rest.messaging;

import java.util.List;
import java.util.Map;

public class MessageDTO {

    private Long senderUid;
    /**
     * getChannels and getMeta return the stored collections themselves, so edits by callers change
     * this message.
     */
    private List<MessageChannel> channels;
    private String body;
    private String bodyType;
    private Long storeSequence;
    /**
     * A boxed Long whose unit this class does not fix.
     */
    private Long createTime;
    private Map<String, String> meta;

    public Long getSenderUid() {
        return senderUid;
    }

    public List<MessageChannel> getChannels() {
        return channels;
    }

    public String getBody() {
        return body;
    }

    public String getBodyType() {
        return bodyType;
    }

    public Long getStoreSequence() {
        return storeSequence;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Map<String, String> getMeta() {
        return meta;
    }
}
