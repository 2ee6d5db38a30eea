/*
 * Describes one door authorization: id, door name, the user's name and phone, an auth type byte,
 * the validity window, organization and description. Its phone, authType, validity fields,
 * organization and description match CreateDoorAuthCommand's. It has getters only, and any absent
 * value reads as null.
 */
package com.taltevo.rest.aclink;

public class DoorAuthDTO {
    private Long id;
    private String doorName;
    private String userName;
    private String phone;
    private Byte authType;
    private Long validFromMs;
    private Long validEndMs;
    private String organization;
    private String description;

    public Long getId() {
        return id;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public Byte getAuthType() {
        return authType;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public String getOrganization() {
        return organization;
    }

    public String getDescription() {
        return description;
    }
}
