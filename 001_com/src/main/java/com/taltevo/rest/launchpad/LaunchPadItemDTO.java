/*
 * Carries one launch pad item. Only defaultOrder and displayFlag can be changed after creation,
 * and buildString renders the whole object as JSON.
 */
package com.taltevo.rest.launchpad;

import com.google.gson.Gson;

public class LaunchPadItemDTO {
    private Long id;
    private String itemLocation;
    private String itemLabel;
    private String iconUrl;
    private Byte actionType;
    private String actionData;
    private Integer defaultOrder;
    /**
     * Holds a raw byte that ItemDisplayFlag.fromCode can map to HIDE or DISPLAY.
     */
    private Byte displayFlag;
    private Long searchTypeId;
    private String searchTypeName;
    private String contentType;

    public Long getId() {
        return id;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Byte getActionType() {
        return actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public Byte getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(Byte displayFlag) {
        this.displayFlag = displayFlag;
    }

    public Long getSearchTypeId() {
        return searchTypeId;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Builds a new Gson on each call and serializes every non-transient field; Gson skips null
     * fields by default, so unset values are absent from the output rather than written as null.
     */
    public String buildString() {
        return new Gson().toJson(this);
    }
}
