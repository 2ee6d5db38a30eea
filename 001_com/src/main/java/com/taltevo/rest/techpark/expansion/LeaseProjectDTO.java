/*
 * Read-only description of a lease project: its id, name, address, contact phone, description, and
 * poster and detail URLs.
 */
package com.taltevo.rest.techpark.expansion;

public class LeaseProjectDTO {

    private Long projectId;
    private String name;
    private String address;
    private String contactPhone;
    private String description;
    private String posterUrl;
    private String detailUrl;

    public Long getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    /**
     * This is the only setter, so name is the single field that code holding this object can
     * change after creation.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDescription() {
        return description;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
