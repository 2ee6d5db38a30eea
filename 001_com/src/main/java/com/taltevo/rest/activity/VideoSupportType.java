/*
 * Single-constant mapping in which code 1 is VIDEO_BOTH.
 */
package com.taltevo.rest.activity;

public enum VideoSupportType {
    VIDEO_BOTH((byte)1);

    private byte code;
    private VideoSupportType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Compares the argument with the autoboxed field through Byte.equals; null, 0 and 2 all return
     * null.
     */
    public static VideoSupportType fromCode(Byte code) {
        if(code == null)
            return null;

        for(VideoSupportType val : VideoSupportType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
