/*
 * Three display modes, LIST, NESTING and COLLAPSE, with byte codes 1 to 3, and a lookup from a
 * boxed code back to its constant.
 */
package com.taltevo.rest.yellowPage;

public enum ServiceAllianceCategoryDisplayMode {
    LIST((byte) 1), NESTING((byte) 2), COLLAPSE((byte) 3);

    private byte code;

    private ServiceAllianceCategoryDisplayMode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * code.equals(val.code) autoboxes the byte, so Byte 3 finds COLLAPSE, while null, 0 or 4
     * return null.
     */
    public static ServiceAllianceCategoryDisplayMode fromCode(Byte code) {
        if (code == null)
            return null;

        for (ServiceAllianceCategoryDisplayMode val : ServiceAllianceCategoryDisplayMode.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
