/*
 * Read-only carrier of a search type's name, content type and icon URL, exposed through getters
 * only.
 */
package com.taltevo.rest.ui.user;

public class SearchTypeDTO {
    private String name;
    private String contentType;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
