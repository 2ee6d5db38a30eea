/*
 * Enum of two rule types, GUDING coded 1 and PAIBAN coded 2.
 */
package com.taltevo.rest.techpark.punch;

public enum PunchRuleType {
    GUDING((byte) 1), PAIBAN((byte) 2);

    private byte code;

    private PunchRuleType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Linear scan of values(); fromCode((byte) 2) returns PAIBAN, while null or any other code
     * returns null.
     */
    public static PunchRuleType fromCode(Byte code) {
        if (code == null)
            return null;

        for (PunchRuleType val : PunchRuleType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
