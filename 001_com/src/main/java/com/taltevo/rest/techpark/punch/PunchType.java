/*
 * Enum of four punch types coded 1 to 4, which can be converted back from a byte.
 */
package com.taltevo.rest.techpark.punch;

public enum PunchType {
    ON_DUTY((byte) 1), OFF_DUTY((byte) 2), NOT_WORKDAY((byte) 3), VALID_FOR_ALL_DAY((byte) 4);

    private byte code;

    private PunchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() in declaration order. For example, fromCode((byte) 4) returns
     * VALID_FOR_ALL_DAY, while null or an unknown code returns null rather than throwing.
     */
    public static PunchType fromCode(Byte code) {
        if (code == null)
            return null;

        for (PunchType val : PunchType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
