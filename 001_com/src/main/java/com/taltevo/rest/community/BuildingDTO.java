/*
 * Building record with its own id, a separate building id and a building name; only the name has a
 * setter.
 */
package com.taltevo.rest.community;

public class BuildingDTO {

    private Long id;
    private Long buildingId;
    private String buildingName;

    public Long getId() {
        return id;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
