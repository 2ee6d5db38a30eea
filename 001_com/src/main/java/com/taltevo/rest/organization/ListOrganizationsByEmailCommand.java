/*
 * Request carrying one email used to look up organizations; the field cannot be read back.
 */
package com.taltevo.rest.organization;

public class ListOrganizationsByEmailCommand {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
