/*
 * Carries one clearance log entry (community, lot, plate, clearance time, remarks and
 * organization), filled through setters and passed on as a whole.
 */
package com.taltevo.rest.parking.clearance;

public class CreateClearanceLogCommand {

    private Long communityId;
    private Long parkingLotId;
    private String plateNumber;
    /**
     * A Long with no unit fixed by this class; the caller decides what the value measures.
     */
    private Long clearanceTime;
    private String remarks;
    private Long organizationId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setClearanceTime(Long clearanceTime) {
        this.clearanceTime = clearanceTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
