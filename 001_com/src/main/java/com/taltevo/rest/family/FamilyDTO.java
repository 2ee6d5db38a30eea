/*
 * Read-only view of a family: its id and address, display name and avatar, community and city,
 * building and apartment names, membership status, forum ids and proof resource links.
 */
package com.taltevo.rest.family;

public class FamilyDTO {

    private Long id;
    private String address;
    private String displayName;
    /**
     * The avatar comes as a url/uri pair held in separate fields, and so does the proof resource.
     * Nothing here derives one member of a pair from the other.
     */
    private String avatarUrl;
    private String avatarUri;
    /**
     * communityType and membershipStatus are nullable Byte codes, and this class fixes no meaning
     * for their values.
     */
    private Byte communityType;
    private Long communityId;
    private String communityName;
    private Long cityId;
    private String cityName;
    /**
     * addressId sits beside the free-text address and the building and apartment names. Nothing in
     * this class keeps these values consistent with each other.
     */
    private Long addressId;
    private String buildingName;
    private String apartmentName;
    private Byte membershipStatus;
    private Long defaultForumId;
    private Long feedbackForumId;
    private String proofResourceUrl;
    private String proofResourceUri;

    public Long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public Long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public Long getAddressId() {
        return addressId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public Byte getMembershipStatus() {
        return membershipStatus;
    }

    public Long getDefaultForumId() {
        return defaultForumId;
    }

    public Long getFeedbackForumId() {
        return feedbackForumId;
    }

    public String getProofResourceUrl() {
        return proofResourceUrl;
    }

    /**
     * proofResourceUrl and proofResourceUri are the only settable fields, and each is set on its
     * own. proofResourceUri has no getter in this class.
     */
    public void setProofResourceUrl(String proofResourceUrl) {
        this.proofResourceUrl = proofResourceUrl;
    }

    public void setProofResourceUri(String proofResourceUri) {
        this.proofResourceUri = proofResourceUri;
    }
}
