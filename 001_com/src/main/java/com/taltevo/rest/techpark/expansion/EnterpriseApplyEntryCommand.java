/*
 * Write-only application request: namespace and community ids, applicant and enterprise details, a
 * contract id, the source by id and type, area size with its unit, a lease building, an address
 * and a description. Every setter stores its argument unchecked.
 */
package com.taltevo.rest.techpark.expansion;

public class EnterpriseApplyEntryCommand {

    private Integer namespaceId;
    private Long communityId;
    /**
     * applyType is a raw Byte that ApplyEntryApplyType.fromType resolves, giving null for codes
     * outside 1 to 5.
     */
    private Byte applyType;
    private String applyUserName;
    private String contactPhone;
    private Long enterpriseId;
    private String enterpriseName;
    private Long contractId;
    private Long sourceId;
    /**
     * sourceType is a String; ApplyEntrySourceType codes equal their constant names, such as
     * BUILDING.
     */
    private String sourceType;
    /**
     * sizeUnit is a byte code, where ApplyEntrySizeUnit defines only 1 for SQUARE_METERS, and
     * areaSize is a Double such as 120.5.
     */
    private Byte sizeUnit;
    private Double areaSize;
    private Long leaseBuildingId;
    private Long addressId;
    private String description;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setApplyType(Byte applyType) {
        this.applyType = applyType;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSizeUnit(Byte sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public void setAreaSize(Double areaSize) {
        this.areaSize = areaSize;
    }

    public void setLeaseBuildingId(Long leaseBuildingId) {
        this.leaseBuildingId = leaseBuildingId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
