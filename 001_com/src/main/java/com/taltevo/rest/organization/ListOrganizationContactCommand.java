/*
 * Contact search request holding an organization id, keyword text and a page size, none of which
 * can be read back.
 */
package com.taltevo.rest.organization;

public class ListOrganizationContactCommand {

    private Long organizationId;
    private String keywords;
    /**
     * A boxed Integer, so leaving it unset keeps it null rather than 0.
     */
    private Integer pageSize;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
