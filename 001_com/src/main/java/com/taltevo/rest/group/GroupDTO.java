/*
 * Full view of a group, wrapped by both CreateRestResponse and GetRestResponse. It carries
 * identity and display data, category, tag, creator, private flag, join policy and owning forum,
 * then membership figures, approval status, share and scan urls, and creation time. Most fields
 * are getter-only; id, name and memberStatus also have setters.
 */
package com.taltevo.rest.group;

import java.sql.Timestamp;

public class GroupDTO {

    private Long id;
    private String name;
    private String alias;
    private String avatar;
    private String avatarUrl;
    private String description;
    private Long categoryId;
    private String categoryName;
    private String tag;
    private Long creatorUid;
    private Byte privateFlag;
    private String discriminator;
    /**
     * A Byte flag rather than a boolean, so it can be null as well as hold a byte value.
     */
    private Byte isNameEmptyBefore;
    private Integer joinPolicy;
    private Long owningForumId;
    private Long memberCount;
    /**
     * A Long rather than a byte code like memberStatus below.
     */
    private Long memberRole;
    private Byte memberStatus;
    /**
     * A raw byte; the ApprovalStatus enum in this package uses 1 for waiting and 2 for agreement,
     * and nothing here converts between them.
     */
    private Byte approvalStatus;
    private String shareUrl;
    private String scanJoinUrl;
    private String scanDownloadUrl;
    /**
     * A java.sql.Timestamp, unlike the string createTime in GroupCardDTO.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTag() {
        return tag;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }

    public Integer getJoinPolicy() {
        return joinPolicy;
    }

    public Long getOwningForumId() {
        return owningForumId;
    }

    public Long getMemberCount() {
        return memberCount;
    }

    public Long getMemberRole() {
        return memberRole;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    /**
     * Only memberStatus among the membership fields has a setter, so it can change on an existing
     * DTO while memberRole and memberCount cannot through this class.
     */
    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Byte getApprovalStatus() {
        return approvalStatus;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getScanJoinUrl() {
        return scanJoinUrl;
    }

    public String getScanDownloadUrl() {
        return scanDownloadUrl;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }
}
