/*
 * Maps the single shop flag NOT_OPEN_IN_BIZ to the byte code 1.
 */
package com.taltevo.rest.community_map;

public enum CommunityMapShopFlag {
    NOT_OPEN_IN_BIZ((byte)1);

    private byte code;

    private CommunityMapShopFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static CommunityMapShopFlag fromCode(Byte code) {
        if (code == null)
            return null;

        for (CommunityMapShopFlag val : CommunityMapShopFlag.values()) {
            // val.code is autoboxed to Byte, so Byte.equals compares by value: fromCode((byte) 1)
            // returns NOT_OPEN_IN_BIZ, and any other value returns null.
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
