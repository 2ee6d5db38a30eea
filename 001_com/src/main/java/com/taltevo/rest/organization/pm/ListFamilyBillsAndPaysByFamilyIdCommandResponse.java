/*
 * Returns a list of PmBillsDTO bills together with two telephone strings and an existence flag,
 * all read-only through getters.
 */
package com.taltevo.rest.organization.pm;

import java.util.List;

public class ListFamilyBillsAndPaysByFamilyIdCommandResponse {

    private List<PmBillsDTO> requests;
    private String zlTelephone;
    private String orgTelephone;
    /**
     * A Byte rather than a boolean, so it can be null as well as carry a code.
     */
    private Byte orgIsExist;

    public List<PmBillsDTO> getRequests() {
        return requests;
    }

    public String getZlTelephone() {
        return zlTelephone;
    }

    public String getOrgTelephone() {
        return orgTelephone;
    }

    public Byte getOrgIsExist() {
        return orgIsExist;
    }
}
