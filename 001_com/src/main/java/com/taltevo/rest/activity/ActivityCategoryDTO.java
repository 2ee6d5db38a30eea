/*
 * Read-only category entry with an id, a name and two icon URLs, one plain and one for the
 * selected state.
 */
package com.taltevo.rest.activity;

public class ActivityCategoryDTO {

    private Long id;
    private String name;
    private String iconUrl;
    private String selectedIconUrl;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }
}
