/*
 * Describes a door device: id, hardware id, a link status byte, a role byte and a version string.
 * It has getters only, so each value stays null until filled by deserialization.
 */
package com.taltevo.rest.aclink;

public class DoorAccessDTO {
    private Long id;
    private String hardwareId;
    private Byte linkStatus;
    private Byte role;
    private String version;

    public Long getId() {
        return id;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public Byte getLinkStatus() {
        return linkStatus;
    }

    public Byte getRole() {
        return role;
    }

    public String getVersion() {
        return version;
    }
}
