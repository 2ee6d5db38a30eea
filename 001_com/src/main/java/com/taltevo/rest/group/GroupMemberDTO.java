/*
 * Carries one membership record: group identity, the member's profile and status, who invited them
 * and when, plus contact and notification flags. Every setter stores the reference it gets and
 * every getter returns it, so the object does no checking or copying of its own. Fields not yet
 * set stay null. The last five fields have getters but no setters, so Java code can only read
 * them.
 */
package com.taltevo.rest.group;

import java.sql.Timestamp;

public class GroupMemberDTO {

    private Long id;
    private Long groupId;
    private String groupName;
    private String memberType;
    private Long memberId;
    private Long memberRole;
    private String memberNickName;
    private String memberAvatar;
    private String memberAvatarUrl;
    /**
     * A raw Byte code. GroupMemberStatus.fromCode turns it into a constant: for example 3 gives
     * ACTIVE. It returns null for null or for any code outside 0 to 9.
     */
    private Byte memberStatus;
    private Long inviterUid;
    private String inviterNickName;
    private String inviterAvatar;
    private String inviterAvatarUrl;
    /**
     * The three Timestamps are mutable java.sql objects, and the getters hand out the stored
     * instance. A caller that changes one of them also changes this DTO.
     */
    private Timestamp inviteTime;
    private Timestamp createTime;
    private Timestamp approveTime;
    /**
     * Byte flags kept as raw codes; nothing in this class maps them to an enum or limits their
     * range.
     */
    private Byte phonePrivateFlag;
    private String cellPhone;
    private Byte muteNotificationFlag;
    /**
     * From here to the end, the fields have only getters, so this class offers no way to assign
     * them.
     */
    private String detailUri;
    private String avatarUri;
    /**
     * This is a String, unlike the Byte memberStatus, so it cannot be passed to
     * GroupMemberStatus.fromCode without converting it first.
     */
    private String memberGroupStatus;
    private String memberPhone;
    /**
     * Boxed Double, so an unknown distance is null rather than 0.0. Unboxing it without a null
     * check throws NullPointerException.
     */
    private Double distance;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(Long memberRole) {
        this.memberRole = memberRole;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getMemberAvatarUrl() {
        return memberAvatarUrl;
    }

    public void setMemberAvatarUrl(String memberAvatarUrl) {
        this.memberAvatarUrl = memberAvatarUrl;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Long getInviterUid() {
        return inviterUid;
    }

    public void setInviterUid(Long inviterUid) {
        this.inviterUid = inviterUid;
    }

    public String getInviterNickName() {
        return inviterNickName;
    }

    public void setInviterNickName(String inviterNickName) {
        this.inviterNickName = inviterNickName;
    }

    public String getInviterAvatar() {
        return inviterAvatar;
    }

    public void setInviterAvatar(String inviterAvatar) {
        this.inviterAvatar = inviterAvatar;
    }

    public String getInviterAvatarUrl() {
        return inviterAvatarUrl;
    }

    public void setInviterAvatarUrl(String inviterAvatarUrl) {
        this.inviterAvatarUrl = inviterAvatarUrl;
    }

    public Timestamp getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(Timestamp inviteTime) {
        this.inviteTime = inviteTime;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Timestamp approveTime) {
        this.approveTime = approveTime;
    }

    public Byte getPhonePrivateFlag() {
        return phonePrivateFlag;
    }

    public void setPhonePrivateFlag(Byte phonePrivateFlag) {
        this.phonePrivateFlag = phonePrivateFlag;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public Byte getMuteNotificationFlag() {
        return muteNotificationFlag;
    }

    public void setMuteNotificationFlag(Byte muteNotificationFlag) {
        this.muteNotificationFlag = muteNotificationFlag;
    }

    public String getDetailUri() {
        return detailUri;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public String getMemberGroupStatus() {
        return memberGroupStatus;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public Double getDistance() {
        return distance;
    }
}
