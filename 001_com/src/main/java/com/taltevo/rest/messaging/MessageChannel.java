/*
 * Names one message destination by type and token; the constructor sets both, and no setter
 * changes them later.
 */
package com.taltevo.rest.messaging;

public class MessageChannel {

    /**
     * Plain string; ChannelType codes such as "user" fit here.
     */
    private String channelType;
    private String channelToken;

    public MessageChannel(String channelType, String channelToken) {
        this.channelType = channelType;
        this.channelToken = channelToken;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChannelToken() {
        return channelToken;
    }
}
