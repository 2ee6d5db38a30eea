/*
 * Defines a single button status constant, SHOW, whose byte code is 1.
 */
package com.taltevo.rest.ui.user;

public enum FamilyButtonStatusType {
    SHOW((byte) 1);

    private byte code;

    private FamilyButtonStatusType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
