/*
 * Maps byte codes 1 to 3 to IMMEDIATE, INTERVAL and DAILY_ON_COUNT; the Byte strategy in
 * StatLogUploadStrategyEnvironmentDTO can be decoded with it.
 */
package com.taltevo.rest.statistics.event;

public enum StatLogUploadStrategy {
    IMMEDIATE((byte)1), INTERVAL((byte)2), DAILY_ON_COUNT((byte)3);

    private byte code;

    private StatLogUploadStrategy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Compares the boxed argument by value; fromCode((byte)2) returns INTERVAL, and null or 4
     * return null.
     */
    public static StatLogUploadStrategy fromCode(Byte code) {
        if (code == null)
            return null;

        for (StatLogUploadStrategy val : StatLogUploadStrategy.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
