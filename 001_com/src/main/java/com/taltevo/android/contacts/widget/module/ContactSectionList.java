/*
 * Section list of organization tree nodes, each row labelled with its organization name.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.organization.OrganizationTreeDTO;

public class ContactSectionList extends SectionList<OrganizationTreeDTO> {

    @Override
    public String getTag(int i) {
        return dtoList.get(i).getOrganizationName();
    }
}
