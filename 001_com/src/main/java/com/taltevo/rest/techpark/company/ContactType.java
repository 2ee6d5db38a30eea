/*
 * Maps MOBILE to byte code 1; no reverse lookup is declared.
 */
package com.taltevo.rest.techpark.company;

public enum ContactType {
    MOBILE((byte)1);

    private byte code;

    private ContactType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
