/*
 * User profile object returned by several responses. It holds the id and account name, editable
 * profile fields, phone numbers with region codes, and region, community and address data plus a
 * registration-days description. Profile, phone and region-code fields have setters; the id,
 * account name, region, community, address and registration description have only getters.
 */
package com.taltevo.rest.user;

import java.util.List;

public class UserInfo {

    private Long id;
    private String accountName;
    private String nickName;
    /**
     * avatarUri and avatarUrl are kept as separate fields, each set and read on its own; neither
     * setter updates the other.
     */
    private String avatarUri;
    private String avatarUrl;
    private Byte gender;
    private String birthday;
    private String occupation;
    private String statusLine;
    /**
     * phones and regionCodes are separate lists, and nothing in this class keeps them the same
     * length or aligned by index.
     */
    private List<String> phones;
    private List<Integer> regionCodes;
    private Long regionId;
    private String regionName;
    private Long communityId;
    private String communityName;
    private String address;
    /**
     * registerDaysDesc is held as text, not as a count of days.
     */
    private String registerDaysDesc;

    public Long getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public List<String> getPhones() {
        return phones;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getPhones.
     */
    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<Integer> getRegionCodes() {
        return regionCodes;
    }

    public void setRegionCodes(List<Integer> regionCodes) {
        this.regionCodes = regionCodes;
    }

    public Long getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getAddress() {
        return address;
    }

    public String getRegisterDaysDesc() {
        return registerDaysDesc;
    }
}
