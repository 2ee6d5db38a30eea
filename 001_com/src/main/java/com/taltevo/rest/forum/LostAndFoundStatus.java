/*
 * Status codes OPEN as 1 and CLOSE as 2, the same values FreeStuffStatus uses.
 */
package com.taltevo.rest.forum;

public enum LostAndFoundStatus {
    OPEN((byte)1), CLOSE((byte)2);

    private byte code;
    private LostAndFoundStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Looks up the constant by boxed Byte equality: a Byte of 2 gives CLOSE, while null or an
     * unlisted value returns null instead of throwing.
     */
    public static LostAndFoundStatus fromCode(Byte code) {
        if(code == null)
            return null;

        for(LostAndFoundStatus val : LostAndFoundStatus.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
