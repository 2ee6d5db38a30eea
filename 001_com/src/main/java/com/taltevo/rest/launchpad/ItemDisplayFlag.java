/*
 * Maps launch pad item visibility to byte codes, HIDE as 0 and DISPLAY as 1, with a reverse lookup
 * by code.
 */
package com.taltevo.rest.launchpad;

public enum ItemDisplayFlag {
    HIDE((byte)0), DISPLAY((byte)1);

    private byte code;

    private ItemDisplayFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Compares the boxed input to each code by value; null or an unknown code such as 2 returns
     * null.
     */
    public static ItemDisplayFlag fromCode(Byte code) {
        if (code == null)
            return null;

        for (ItemDisplayFlag val : ItemDisplayFlag.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
