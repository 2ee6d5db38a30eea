/*
 * Flag enum with the single code ASSIGNED as 1.
 */
package com.taltevo.rest.forum;

public enum PostAssignedFlag {
    ASSIGNED((byte)1);

    private byte code;
    private PostAssignedFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns ASSIGNED only for a Byte of 1. For null, 0 or any other value it returns null, so a
     * null result covers both a missing input and every other byte.
     */
    public static PostAssignedFlag fromCode(Byte code) {
        if(code == null)
            return null;

        for(PostAssignedFlag val : PostAssignedFlag.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
