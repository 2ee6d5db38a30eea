/*
 * Action data for rental resources: a resource type id, a page type byte, a community filter flag
 * byte and a pay mode byte, each with a getter and a setter.
 */
package com.taltevo.rest.common;

import java.io.Serializable;

/**
 * Implements Serializable, unlike the other action data classes in this package. Its
 * serialVersionUID is computed by the JVM from the class shape, so adding or renaming fields
 * changes it, and older serialized forms can then no longer be read.
 */
public class RentalActionData implements Serializable {
    private Long resourceTypeId;
    private Byte pageType;
    private Byte communityFilterFlag;
    private Byte payMode;

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public Byte getPageType() {
        return pageType;
    }

    public void setPageType(Byte pageType) {
        this.pageType = pageType;
    }

    public Byte getCommunityFilterFlag() {
        return communityFilterFlag;
    }

    public void setCommunityFilterFlag(Byte communityFilterFlag) {
        this.communityFilterFlag = communityFilterFlag;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public void setPayMode(Byte payMode) {
        this.payMode = payMode;
    }
}
