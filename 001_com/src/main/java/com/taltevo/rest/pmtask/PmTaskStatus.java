/*
 * Task status enum with five states numbered 1 through 5 in declaration order, from UNPROCESSED to
 * REVISITED.
 */
package com.taltevo.rest.pmtask;

public enum PmTaskStatus {
    UNPROCESSED((byte) 1), PROCESSING((byte) 2), PROCESSED((byte) 3), CLOSED((byte) 4), REVISITED((byte) 5);

    private byte code;

    private PmTaskStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
