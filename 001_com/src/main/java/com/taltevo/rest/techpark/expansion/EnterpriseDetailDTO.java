/*
 * Read-only description of an enterprise: name, description, address, contact phone, a latitude
 * and longitude pair, and a list of attachment DTOs, all reached through getters.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.enterprise.EnterpriseAttachmentDTO;
import java.util.List;

public class EnterpriseDetailDTO {

    private String enterpriseName;
    private String description;
    private String address;
    private String contactPhone;
    /**
     * Boxed Doubles, so a missing coordinate is null, and unboxing it without a check throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private List<EnterpriseAttachmentDTO> attachments;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<EnterpriseAttachmentDTO> getAttachments() {
        return attachments;
    }
}
