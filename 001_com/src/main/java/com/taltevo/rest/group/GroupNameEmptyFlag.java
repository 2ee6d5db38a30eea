/*
 * A two-value flag with byte codes 0 and 1, mapped back by the same linear lookup.
 */
package com.taltevo.rest.group;

public enum GroupNameEmptyFlag {
    NO_EMPTY((byte)0), EMPTY((byte)1);

    private byte code;
    private GroupNameEmptyFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null, or any code other than 0 and 1, returns null.
     */
    public static GroupNameEmptyFlag fromCode(Byte code) {
        if(code == null)
            return null;

        for(GroupNameEmptyFlag val : GroupNameEmptyFlag.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
