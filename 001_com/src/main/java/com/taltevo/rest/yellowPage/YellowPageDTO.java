/*
 * Describes one yellow page topic: id, byte type, description, address, contact, a map position
 * and a list of YellowPageAattchmentDTO attachments. Every field is nullable and read-only.
 */
package com.taltevo.rest.yellowPage;

import java.util.List;

public class YellowPageDTO {

    private Long id;
    private Byte type;
    private String description;
    private String address;
    private String contact;
    /**
     * Latitude and longitude are boxed Doubles, so a position that was never set reads as null
     * rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    private List<YellowPageAattchmentDTO> attachments;

    public Long getId() {
        return id;
    }

    public Byte getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public List<YellowPageAattchmentDTO> getAttachments() {
        return attachments;
    }
}
