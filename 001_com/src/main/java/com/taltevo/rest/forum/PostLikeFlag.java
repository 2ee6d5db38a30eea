/*
 * Maps like states to byte codes, NONE to 0 and LIKE to 1, read back through getCode.
 */
package com.taltevo.rest.forum;

public enum PostLikeFlag {
    NONE((byte)0), LIKE((byte)1);

    private byte code;
    private PostLikeFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
