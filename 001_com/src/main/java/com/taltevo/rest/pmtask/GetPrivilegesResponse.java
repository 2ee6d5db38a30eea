/*
 * Holds a list of privilege strings; the getter returns the stored list, or null.
 */
package com.taltevo.rest.pmtask;

import java.util.List;

public class GetPrivilegesResponse {

    private List<String> privileges;

    public List<String> getPrivileges() {
        return privileges;
    }
}
