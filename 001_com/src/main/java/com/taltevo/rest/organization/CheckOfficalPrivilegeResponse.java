/*
 * Result holding one byte officialFlag; OfficialFlag.YES has code 1.
 */
package com.taltevo.rest.organization;

public class CheckOfficalPrivilegeResponse {

    private Byte officialFlag;

    public Byte getOfficialFlag() {
        return officialFlag;
    }
}
