/*
 * Request for the children of an organization id, filtered by group type strings; the list is
 * stored by reference.
 */
package com.taltevo.rest.organization;

import java.util.List;

public class ListAllChildrenOrganizationsCommand {

    private Long id;
    private List<String> groupTypes;

    public void setId(Long id) {
        this.id = id;
    }

    public void setGroupTypes(List<String> groupTypes) {
        this.groupTypes = groupTypes;
    }
}
