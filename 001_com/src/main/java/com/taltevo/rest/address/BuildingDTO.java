/*
 * Read-only building entry with three String names: name, buildingName and an alias; none of them
 * is derived from another.
 */
package com.taltevo.rest.address;

public class BuildingDTO {

    private String name;
    private String buildingName;
    private String buildingAliasName;

    public String getName() {
        return name;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingAliasName() {
        return buildingAliasName;
    }
}
