/*
 * Two-state status enum, ACTIVE = 1 and INACTIVE = 2, with a reverse lookup from a boxed byte.
 */
package com.taltevo.rest.qrcode;

public enum QRCodeStatus {
    ACTIVE((byte)1), INACTIVE((byte)2);

    private byte code;

    private QRCodeStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns null for null or an unmatched code; 2 gives INACTIVE, 3 gives null.
     */
    public static QRCodeStatus fromCode(Byte code) {
        if (code == null)
            return null;

        for (QRCodeStatus val : QRCodeStatus.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
