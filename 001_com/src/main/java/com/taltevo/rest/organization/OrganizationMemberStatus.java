/*
 * Enumerates three member states, each carrying a one-byte code from 1 to 3 that getCode returns.
 */
package com.taltevo.rest.organization;

public enum OrganizationMemberStatus {
    WAITING_FOR_ACCEPTANCE((byte) 1), WAITING_FOR_APPROVAL((byte) 2), ACTIVE((byte) 3);

    private byte code;

    private OrganizationMemberStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
