/*
 * Describes one contact with ids for the user, the detail record and the organization, plus name
 * forms, a token, an avatar, an enterprise name, a target type, gender, a region code, an email
 * and a visibility flag. Job positions and departments are lists of OrganizationDTO rather than
 * the plain strings that SceneContactDTO uses. Every field can only be read.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.organization.OrganizationDTO;
import java.util.List;

public class SceneContactV2DTO {

    private Long userId;
    private Long detailId;
    private Long organizationId;
    private String contactName;
    private String contactEnglishName;
    private String contactToken;
    private String contactAvatar;
    private String enterpriseName;
    private String targetType;
    /**
     * Gender and the visibility flag are boxed Bytes, so either may be null.
     */
    private Byte gender;
    private String regionCode;
    private String email;
    private Byte visibleFlag;
    /**
     * Despite its singular name this field is a list, which may be null or empty.
     */
    private List<OrganizationDTO> jobPosition;
    private List<OrganizationDTO> departments;

    public Long getUserId() {
        return userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactEnglishName() {
        return contactEnglishName;
    }

    public String getContactToken() {
        return contactToken;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getTargetType() {
        return targetType;
    }

    public Byte getGender() {
        return gender;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getEmail() {
        return email;
    }

    public Byte getVisibleFlag() {
        return visibleFlag;
    }

    public List<OrganizationDTO> getJobPosition() {
        return jobPosition;
    }

    public List<OrganizationDTO> getDepartments() {
        return departments;
    }
}
