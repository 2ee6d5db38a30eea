/*
 * Describes a door's QR key: id, door name, a driver string, the key text, an extra string, the
 * current time and an image timeout. It has getters only, so values arrive only by
 * deserialization.
 */
package com.taltevo.rest.aclink;

public class DoorAccessQRKeyDTO {
    private Long id;
    private String doorName;
    /**
     * A string, the same kind that DoorAccessDriverType.fromCode reads.
     */
    private String qrDriver;
    private String qrCodeKey;
    private String extra;
    private Long currentTime;
    private Long qrImageTimeout;

    public Long getId() {
        return id;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getQrDriver() {
        return qrDriver;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public String getExtra() {
        return extra;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public Long getQrImageTimeout() {
        return qrImageTimeout;
    }
}
