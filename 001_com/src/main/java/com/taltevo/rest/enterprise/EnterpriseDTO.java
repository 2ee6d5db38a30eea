package com.taltevo.rest.enterprise;

import com.taltevo.rest.address.AddressDTO;

import java.util.List;

/**
 * Read-only view of an enterprise: its id, name and avatar, the community and city it belongs to,
 * two forum ids, a contact status and its addresses.
 */
public class EnterpriseDTO {

    private Long id;
    private String name;
    private String avatarUrl;
    /**
     * communityType and contactStatus are nullable Byte codes. Their meanings are not defined in
     * this class, so compare them only against known codes.
     */
    private Byte communityType;
    private String communityName;
    private Long communityId;
    private String cityName;
    private Long cityId;
    /**
     * defaultForumId and feedbackForumId are separate nullable ids, and nothing here requires them
     * to differ.
     */
    private Long defaultForumId;
    private Long feedbackForumId;
    private Byte contactStatus;
    /**
     * The field is named address but holds a list, so one enterprise can carry several AddressDTO
     * entries, or none.
     */
    private List<AddressDTO> address;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public String getCommunityName() {
        return communityName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getCityName() {
        return cityName;
    }

    public Long getCityId() {
        return cityId;
    }

    public Long getDefaultForumId() {
        return defaultForumId;
    }

    public Long getFeedbackForumId() {
        return feedbackForumId;
    }

    public Byte getContactStatus() {
        return contactStatus;
    }

    public List<AddressDTO> getAddress() {
        return address;
    }
}
