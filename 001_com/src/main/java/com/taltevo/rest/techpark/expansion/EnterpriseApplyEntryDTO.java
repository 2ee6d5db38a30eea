/*
 * Read-only record of one enterprise's application entry. It holds an id, building and apartment
 * names, the applicant's name and contact, the enterprise name, a description, a status byte and a
 * creation timestamp, and exposes them through getters only.
 */
package com.taltevo.rest.techpark.expansion;

import java.sql.Timestamp;

public class EnterpriseApplyEntryDTO {

    private Long id;
    private String buildingName;
    private String apartmentName;
    private String applyUserName;
    private String applyContact;
    private String enterpriseName;
    private String description;
    /**
     * Boxed Byte, so an absent status reads back as null rather than 0.
     */
    private Byte status;
    /**
     * java.sql.Timestamp, which can hold nanoseconds beyond the milliseconds of java.util.Date.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyContact() {
        return applyContact;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getDescription() {
        return description;
    }

    public Byte getStatus() {
        return status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }
}
