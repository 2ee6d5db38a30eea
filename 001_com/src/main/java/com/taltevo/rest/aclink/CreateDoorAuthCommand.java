/*
 * Grants a phone number access to a door. It holds namespace and door ids, an auth type byte, the
 * validFromMs and validEndMs window, an organization and a description. Every field is boxed or a
 * string, so any field never set stays null rather than zero.
 */
package com.taltevo.rest.aclink;

public class CreateDoorAuthCommand {
    private Integer namespaceId;
    private Long doorId;
    private String phone;
    private Byte authType;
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

    public void setAuthType(Byte authType) {
        this.authType = authType;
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
