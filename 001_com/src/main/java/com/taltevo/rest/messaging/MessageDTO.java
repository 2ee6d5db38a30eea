package com.taltevo.rest.messaging;

import java.util.Map;

public class MessageDTO {

    private Long senderUid;
    private String body;
    private Map<String, String> meta;

    public Long getSenderUid() {
        return senderUid;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getMeta() {
        return meta;
    }
}
