/*
 * Privacy codes, PUBLIC 0 and PRIVATE 1, with a reverse lookup.
 */
package com.taltevo.rest.group;

public enum GroupPrivacy {
    PUBLIC((byte)0), PRIVATE((byte)1);

    private byte code;
    private GroupPrivacy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns null for null or for any byte other than 0 and 1, so callers must choose their own
     * default.
     */
    public static GroupPrivacy fromCode(Byte code) {
        if(code == null)
            return null;

        for(GroupPrivacy val : GroupPrivacy.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
