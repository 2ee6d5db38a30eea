/*
 * Read-only view of a suggested community: its id and name, together with the id and name of its
 * region, all exposed through getters only.
 */
package com.taltevo.rest.address;

public class SuggestCommunityDTO {

    private Long id;
    private String name;
    private Long regionId;
    private String regionName;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }
}
