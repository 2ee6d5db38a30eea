/*
 * Adds a visitor to a door by phone and user name. It holds namespace and door ids, the
 * validFromMs and validEndMs window, an organization and a description. It has setters only, and
 * every field starts null, so a field not set stays null.
 */
package com.taltevo.rest.aclink;

public class CreateDoorVisitorCommand {
    private Integer namespaceId;
    private Long doorId;
    private String phone;
    private String userName;
    private Long validFromMs;
    private Long validEndMs;
    private String organization;
    private String description;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
