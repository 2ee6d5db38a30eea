/*
 * Holds the category id whose display mode is being requested.
 */
package com.taltevo.rest.yellowPage;

public class GetServiceAllianceDisplayModeCommand {

    private Long categoryId;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
