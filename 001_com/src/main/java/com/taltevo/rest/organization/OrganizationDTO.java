/*
 * Describes one organization node and, through childrens, its subtree, so a single instance can
 * hold a whole hierarchy. The identity and parent fields (id, name, parentId, parentName, path)
 * and childrens can be both read and changed. directlyEnterpriseId and groupType can only be set,
 * and every other field is read-only.
 */
package com.taltevo.rest.organization;

import java.util.List;

public class OrganizationDTO {

    private Long id;
    private String name;
    private Long parentId;
    private String parentName;
    /**
     * Plain string whose format this class neither parses nor checks.
     */
    private String path;
    private Integer level;
    private String organizationType;
    private String description;
    private Long directlyEnterpriseId;
    private String groupType;
    private Long groupId;
    private String address;
    private Byte memberStatus;
    private Byte communityType;
    private String communityName;
    private Long communityId;
    private Long defaultForumId;
    private Long feedbackForumId;
    /**
     * Nested OrganizationDTO nodes; the type sets no limit on depth, and a leaf may hold either a
     * null list or an empty one.
     */
    private List<OrganizationDTO> childrens;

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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getLevel() {
        return level;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public String getDescription() {
        return description;
    }

    public void setDirectlyEnterpriseId(Long directlyEnterpriseId) {
        this.directlyEnterpriseId = directlyEnterpriseId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getAddress() {
        return address;
    }

    public Byte getMemberStatus() {
        return memberStatus;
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

    public Long getDefaultForumId() {
        return defaultForumId;
    }

    public Long getFeedbackForumId() {
        return feedbackForumId;
    }

    /**
     * Returns the stored list itself, so adding to it changes this node's children directly.
     */
    public List<OrganizationDTO> getChildrens() {
        return childrens;
    }

    /**
     * Keeps the given reference, and leaves the children's parentId, parentName and path
     * unchanged.
     */
    public void setChildrens(List<OrganizationDTO> childrens) {
        this.childrens = childrens;
    }
}
