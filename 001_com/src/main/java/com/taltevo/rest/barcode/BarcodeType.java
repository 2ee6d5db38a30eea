/*
 * Barcode kinds keyed by byte code; BIZ, with code 1, is the only constant.
 */
package com.taltevo.rest.barcode;

public enum BarcodeType {
    BIZ((byte)1);

    private byte code;

    private BarcodeType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns BIZ for a boxed 1, and null for null or any other code, for example 2.
     */
    public static BarcodeType fromCode(Byte code) {
        if (code == null)
            return null;

        for (BarcodeType val : BarcodeType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
