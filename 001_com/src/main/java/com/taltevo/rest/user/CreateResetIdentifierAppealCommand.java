/*
 * Input for an appeal to replace a user's identifier. It carries the old and the new identifier,
 * each with its own region code, plus the applicant's name, email and free-text remarks.
 */
package com.taltevo.rest.user;

public class CreateResetIdentifierAppealCommand {

    private String oldIdentifier;
    /**
     * Region codes are Integer objects, so a code that is never set stays null rather than 0.
     */
    private Integer oldRegionCode;
    private String newIdentifier;
    private Integer newRegionCode;
    private String name;
    private String email;
    private String remarks;

    public void setOldIdentifier(String oldIdentifier) {
        this.oldIdentifier = oldIdentifier;
    }

    public void setOldRegionCode(Integer oldRegionCode) {
        this.oldRegionCode = oldRegionCode;
    }

    public void setNewIdentifier(String newIdentifier) {
        this.newIdentifier = newIdentifier;
    }

    public void setNewRegionCode(Integer newRegionCode) {
        this.newRegionCode = newRegionCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
