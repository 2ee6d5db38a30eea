/*
 * Enum of fourteen approval states coded 1 to 14. Codes 1 to 5 match PunchStatus in both name and
 * value, and this enum offers no lookup from a byte.
 */
package com.taltevo.rest.techpark.punch;

public enum ApprovalStatus {
    NORMAL((byte) 1), BELATE((byte) 2), LEAVEEARLY((byte) 3), UNPUNCH((byte) 4), BLANDLE((byte) 5), ABSENCE((byte) 6), SICK((byte) 7), EXCHANGE((byte) 8), OUTWORK((byte) 9), OVERTIME((byte) 10), HALFSICK((byte) 11), HALFABSENCE((byte) 12), HALFEXCHANGE((byte) 13), HALFOUTWORK((byte) 14);

    private byte code;

    private ApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
