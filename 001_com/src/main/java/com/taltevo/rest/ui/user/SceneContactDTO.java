/*
 * Describes one contact entry, as listed in ListContactBySceneRespose. It holds a user id, a
 * detail id, name, phone, avatar, department, job and apartment text, a visibility flag and an
 * admin flag. Every field can only be read.
 */
package com.taltevo.rest.ui.user;

public class SceneContactDTO {

    private Long userId;
    private String contactPhone;
    /**
     * Kept beside userId as a second id; nothing here ties the two together.
     */
    private Long detailId;
    private String contactName;
    private String contactAvatar;
    private String departmentName;
    private String jobPosition;
    private String apartmentName;
    /**
     * Both flags are boxed Bytes and may be null.
     */
    private Byte visibleFlag;
    private Byte isAdmin;

    public Long getUserId() {
        return userId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public Long getDetailId() {
        return detailId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public Byte getVisibleFlag() {
        return visibleFlag;
    }

    public Byte getIsAdmin() {
        return isAdmin;
    }
}
