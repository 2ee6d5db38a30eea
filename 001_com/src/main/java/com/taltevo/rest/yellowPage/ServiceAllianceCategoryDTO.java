/*
 * One service alliance category, linked to its parent by parentId. It carries a name, a normal
 * logo URL, a selected logo URL and a byte display mode.
 */
package com.taltevo.rest.yellowPage;

public class ServiceAllianceCategoryDTO {

    private Long id;
    private Long parentId;
    private String name;
    private String logoUrl;
    private String selectedLogoUrl;
    /**
     * ServiceAllianceCategoryDisplayMode.fromCode decodes this: 1 is LIST, 2 is NESTING and 3 is
     * COLLAPSE.
     */
    private Byte displayMode;

    public Long getId() {
        return id;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSelectedLogoUrl() {
        return selectedLogoUrl;
    }

    public Byte getDisplayMode() {
        return displayMode;
    }
}
