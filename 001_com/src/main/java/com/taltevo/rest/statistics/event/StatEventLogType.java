/*
 * Single-constant enum mapping byte code 1 to GENERAL_EVENT.
 */
package com.taltevo.rest.statistics.event;

public enum StatEventLogType {
    GENERAL_EVENT((byte)1);

    private byte code;

    private StatEventLogType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Only (byte)1 resolves, to GENERAL_EVENT; null or any other code, such as 2, returns null.
     */
    public static StatEventLogType fromCode(Byte code) {
        if (code == null)
            return null;

        for (StatEventLogType val : StatEventLogType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
