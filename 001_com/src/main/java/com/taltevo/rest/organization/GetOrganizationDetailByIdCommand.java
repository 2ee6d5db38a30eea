/*
 * Request selecting an organization by id; the id has no getter.
 */
package com.taltevo.rest.organization;

public class GetOrganizationDetailByIdCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
