/*
 * Operation type enum whose single constant, REPAIR, carries byte code 1.
 */
package com.taltevo.rest.pmtask;

public enum PmTaskOperateType {
    REPAIR((byte) 1);

    private byte code;

    private PmTaskOperateType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
