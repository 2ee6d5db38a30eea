/*
 * Organization profile with an address, contact, website, description, attached files and a list
 * of addresses, all read-only. A single address string and an AddressDTO list sit side by side, so
 * both may be filled, and both lists are returned as stored.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.forum.AttachmentDescriptor;

import java.util.List;

public class OrganizationDetailDTO {

    private String address;
    private String contact;
    private String website;
    private String description;
    private List<AttachmentDescriptor> attachments;
    private List<AddressDTO> addresses;

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getWebsite() {
        return website;
    }

    public String getDescription() {
        return description;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public List<AddressDTO> getAddresses() {
        return addresses;
    }
}
