/*
 * Publish state enum with a single constant, PUBLISHED, whose byte code is 1.
 */
package com.taltevo.rest.forum;

public enum TopicPublishStatus {
    PUBLISHED((byte)1);

    private byte code;
    private TopicPublishStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
