/*
 * Two status codes: OPEN as 1 and CLOSE as 2.
 */
package com.taltevo.rest.forum;

public enum FreeStuffStatus {
    OPEN((byte)1), CLOSE((byte)2);

    private byte code;
    private FreeStuffStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Compares the boxed input with each constant's byte through Byte.equals; null or any other
     * value, such as 0, returns null.
     */
    public static FreeStuffStatus fromCode(Byte code) {
        if(code == null)
            return null;

        for(FreeStuffStatus val : FreeStuffStatus.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
