/*
 * Byte codes for the delete scope; ALL_NOTE is 1, and there is no reverse lookup.
 */
package com.taltevo.rest.organization;

public enum DeleteOrganizationContactScopeType {
    ALL_NOTE((byte) 1);

    private byte code;

    private DeleteOrganizationContactScopeType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
