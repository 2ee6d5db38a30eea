/*
 * Read-only view of a lease building. It holds an id, the entry's name, the building and community
 * names, an address, a manager contact, a description, and poster and detail URL strings, all
 * exposed only through getters.
 */
package com.taltevo.rest.techpark.expansion;

public class LeaseBuildingDTO {

    private Long id;
    private String name;
    private String buildingName;
    private String communityName;
    private String address;
    private String managerContact;
    private String description;
    /**
     * Plain strings, and nothing here checks that they are well-formed URLs.
     */
    private String posterUrl;
    private String detailUrl;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getAddress() {
        return address;
    }

    public String getManagerContact() {
        return managerContact;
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
