/*
 * Enum of nine punch states coded 1 to 9, with a reverse lookup from a byte.
 */
package com.taltevo.rest.techpark.punch;

public enum PunchStatus {
    NORMAL((byte) 1), BELATE((byte) 2), LEAVEEARLY((byte) 3), UNPUNCH((byte) 4), BLANDLE((byte) 5), FORGOT((byte) 6), RESIGNED((byte) 7), NONENTRY((byte) 8), NOTWORKDAY((byte) 9);

    private byte code;

    private PunchStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Boxing val.code lets equals compare values. For example, fromCode((byte) 6) gives FORGOT,
     * while null or any code outside 1 to 9 gives null rather than throwing.
     */
    public static PunchStatus fromCode(Byte code) {
        if (code == null)
            return null;

        for (PunchStatus val : PunchStatus.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
