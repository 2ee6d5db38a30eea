/*
 * Two-state process status enum mapping UNPROCESSED to byte 1 and PROCESSED to byte 2.
 */
package com.taltevo.rest.pmtask;

public enum PmTaskProcessStatus {
    UNPROCESSED((byte) 1), PROCESSED((byte) 2);

    private byte code;

    private PmTaskProcessStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
