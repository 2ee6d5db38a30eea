/*
 * Read-only result listing attachment configurations, typed AttachmentConfigDTO from the admin
 * package, and the site items as SiteItemDTO.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;

import java.util.List;

public class FindRentalSiteItemsAndAttachmentsResponse {

    private List<AttachmentConfigDTO> attachments;
    private List<SiteItemDTO> siteItems;

    public List<AttachmentConfigDTO> getAttachments() {
        return attachments;
    }

    public List<SiteItemDTO> getSiteItems() {
        return siteItems;
    }
}
