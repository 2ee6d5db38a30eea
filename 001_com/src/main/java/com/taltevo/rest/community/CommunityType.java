/*
 * Community kinds keyed by byte code, with RESIDENTIAL as 0 and COMMERCIAL as 1.
 */
package com.taltevo.rest.community;

public enum CommunityType {
    RESIDENTIAL((byte) 0), COMMERCIAL((byte) 1);

    private byte code;

    private CommunityType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() and compares with equals on the boxed byte, so 0 returns RESIDENTIAL, while
     * null or 2 returns null.
     */
    public static CommunityType fromCode(Byte code) {
        if (code == null)
            return null;

        for (CommunityType val : CommunityType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
