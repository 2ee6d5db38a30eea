/*
 * Hot tag request with a service type string and a boxed page size.
 */
package com.taltevo.rest.hotTag;

public class ListHotTagCommand {

    private String serviceType;
    private Integer pageSize;

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
