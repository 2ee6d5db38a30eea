/*
 * Holds the details to activate a door device: hardware id, firwareVer, rsaAclinkPub, owner type
 * and id, group id, name, description and address. A field-based serializer such as Gson writes
 * each field under its name as spelled, so renaming firwareVer changes the key sent.
 */
package com.taltevo.rest.aclink;

public class DoorAccessActivingCommand {
    private String hardwareId;
    private String firwareVer;
    private String rsaAclinkPub;
    /**
     * A Byte, the same type that DoorAccessOwnerType.fromCode accepts.
     */
    private Byte ownerType;
    private Long ownerId;
    private Long groupId;
    private String name;
    private String description;
    private String address;

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setFirwareVer(String firwareVer) {
        this.firwareVer = firwareVer;
    }

    public void setRsaAclinkPub(String rsaAclinkPub) {
        this.rsaAclinkPub = rsaAclinkPub;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
