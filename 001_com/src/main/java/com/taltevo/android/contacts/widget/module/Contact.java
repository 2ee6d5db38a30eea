/*
 * Row model for contacts lists, built from server scene contacts. toContacts copies the DTO
 * fields, derives a pinyin sort key and a one-letter section from the name, keeps the whole DTO as
 * JSON, and returns the list sorted. compareTo orders by that key with the "#" section last, and
 * ContactsUtil groups the same objects by section.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.android.tools.PinyinUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**联系人*/
public class Contact implements Serializable, Comparable<Contact> {

    /**
     * Filled from the user id, so a contact whose DTO has no user id has a null id, and a choose
     * controller will not select it.
     */
    private Long id;
    private Long userId;
    private Long detailId;
    /**
     * One upper-case letter A to Z, or "#" for everything else.
     */
    private String section;
    private String orderKey;
    private String avatar;
    private String displayName;
    private String subName;
    private String description;
    private String phone;
    private String jobPosition;
    private Byte visiableFlag;
    private Byte isAdmin;
    private String contactJson;
    /**
     * Starts true and has no setter.
     */
    private boolean checkBoxVisible = true;

    /**
     * Builds contacts from the server list in display order; the section is the first letter of the
     * name's pinyin, "#" otherwise.
     */
    public static List<Contact> toContacts(List<SceneContactDTO> dtos) {
        List<Contact> list = new ArrayList<>();
        if (dtos == null) {
            return list;
        }
        for (SceneContactDTO dto : dtos) {
            // Null entries in the server list are skipped, not turned into empty contacts.
            if (dto == null) {
                continue;
            }
            Contact contact = new Contact();
            contact.id = dto.getUserId();
            contact.userId = dto.getUserId();
            contact.detailId = dto.getDetailId();
            contact.displayName = dto.getContactName();
            contact.avatar = dto.getContactAvatar();
            contact.phone = dto.getContactPhone();
            contact.subName = dto.getDepartmentName();
            contact.jobPosition = dto.getJobPosition();
            contact.description = dto.getApartmentName();
            contact.visiableFlag = dto.getVisibleFlag();
            contact.isAdmin = dto.getIsAdmin();
            contact.orderKey = PinyinUtil.getSortKey(contact.displayName);
            // The result of getSortKey is dereferenced here, so it must not be null; an empty key
            // falls back to '#'.
            char c = contact.orderKey.length() > 0 ? contact.orderKey.charAt(0) : '#';
            // Only upper-case ASCII letters form a section: key "ZHANGSAN" gives "Z", while "123"
            // or "lisi" gives "#".
            contact.section = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            // Keeps the whole DTO as JSON, so fields not copied above can still be read back.
            contact.contactJson = GsonHelper.toJson(dto);
            list.add(contact);
        }
        // Uses compareTo below, so the list is already in display order with "#" contacts at the
        // end.
        Collections.sort(list);
        return list;
    }

    /**By sort key, with the "#" section after the letters.*/
    @Override
    public int compareTo(Contact another) {
        // Compares the derived keys as plain, case-sensitive strings.
        return sortKey().compareTo(another.sortKey());
    }

    private String sortKey() {
        // "~" sorts after every upper-case letter, so the prefix pushes "#" contacts last: "ZHAO"
        // < "~123". A null orderKey counts as empty, which puts that contact first among its
        // section.
        return ("#".equals(section) ? "~" : "") + (orderKey == null ? "" : orderKey);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public Byte getVisiableFlag() {
        return visiableFlag;
    }

    public void setVisiableFlag(Byte visiableFlag) {
        this.visiableFlag = visiableFlag;
    }

    public Byte getIsAdmin() {
        return isAdmin;
    }

    public String getContactJson() {
        return contactJson;
    }

    public void setContactJson(String contactJson) {
        this.contactJson = contactJson;
    }

    public boolean isCheckBoxVisible() {
        return checkBoxVisible;
    }
}
