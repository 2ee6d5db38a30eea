/*
 * Describes one service alliance entry: its id, owner, category, two names, poster, several
 * descriptions, contact, comment count and token, button title, and where a tap leads through the
 * jump type, module URL and routing string. Every field is nullable and read-only through its
 * getter, and no field is derived from another here.
 */
package com.taltevo.rest.yellowPage;

public class ServiceAllianceDTO {

    private Long id;
    private Long ownerId;
    private String ownerType;
    private Long categoryId;
    private String name;
    private String displayName;
    private String posterUrl;
    private String description;
    private Integer descriptionHeight;
    private String summaryDescription;
    private String discountDesc;
    private String detailUrl;
    private String contactMobile;
    /**
     * This is a nullable Integer, so a count that was never set reads as null, not 0.
     */
    private Integer commentCount;
    private String commentToken;
    private String buttonTitle;
    /**
     * JumpType.fromCode decodes this Long code: 0 is NONE, 1 is HYPERLINK and 2 is DETAIL, and
     * other values decode to null.
     */
    private Long jumpType;
    private String moduleUrl;
    private String jumpServiceAllianceRouting;
    private Byte supportType;
    private String templateType;

    public Long getId() {
        return id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDescriptionHeight() {
        return descriptionHeight;
    }

    public String getSummaryDescription() {
        return summaryDescription;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public String getCommentToken() {
        return commentToken;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    /**
     * Returns the raw code; JumpType.fromCode turns it into the constant, and null stays null.
     */
    public Long getJumpType() {
        return jumpType;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getJumpServiceAllianceRouting() {
        return jumpServiceAllianceRouting;
    }

    public Byte getSupportType() {
        return supportType;
    }

    public String getTemplateType() {
        return templateType;
    }
}
