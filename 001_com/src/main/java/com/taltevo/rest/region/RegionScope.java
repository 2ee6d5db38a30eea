/*
 * Scope enum mapping CITY to byte 1 and AREA to byte 2.
 */
package com.taltevo.rest.region;

public enum RegionScope {
    CITY((byte) 1), AREA((byte) 2);

    private byte code;

    private RegionScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
