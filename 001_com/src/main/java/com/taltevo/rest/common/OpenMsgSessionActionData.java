/*
 * Action data describing a message session by a destination channel and id, a source channel and
 * id, and a sender uid, all read-only.
 */
package com.taltevo.rest.common;

public class OpenMsgSessionActionData {
    /**
     * Channel names are strings paired with Long ids; SendMsgActionData carries only the
     * destination pair.
     */
    private String dstChannel;
    private Long dstChannelId;
    private String srcChannel;
    private Long srcChannelId;
    private Long senderUid;

    public String getDstChannel() {
        return dstChannel;
    }

    public Long getDstChannelId() {
        return dstChannelId;
    }

    public String getSrcChannel() {
        return srcChannel;
    }

    public Long getSrcChannelId() {
        return srcChannelId;
    }

    public Long getSenderUid() {
        return senderUid;
    }
}
