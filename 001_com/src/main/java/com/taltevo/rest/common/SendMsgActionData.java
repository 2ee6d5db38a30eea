/*
 * Action data naming a destination channel string and a channel id, both read-only.
 */
package com.taltevo.rest.common;

public class SendMsgActionData {
    private String dstChannel;
    private Long dstChannelId;

    public String getDstChannel() {
        return dstChannel;
    }

    public Long getDstChannelId() {
        return dstChannelId;
    }
}
