/*
 * Request to create a group in a namespace. It holds name, avatar, description, category and tag,
 * a private flag, visibility scope and visible region settings, a post flag and a join policy.
 * Every field is boxed and set only, so unset values remain null. Flags and scopes are Bytes and
 * the join policy an Integer, and no enum in this package maps their values.
 */
package com.taltevo.rest.group;

public class CreateGroupCommand {

    private Integer namespaceId;
    private String name;
    private String avatar;
    private String description;
    private Long categoryId;
    private String tag;
    private Byte privateFlag;
    /**
     * Visibility comes as a byte scope kind plus the id it applies to; the region type and region
     * id below follow the same pairing.
     */
    private Byte visibilityScope;
    private Long visibilityScopeId;
    private Byte visibleRegionType;
    private Long visibleRegionId;
    private Byte postFlag;
    private Integer joinPolicy;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setVisibilityScope(Byte visibilityScope) {
        this.visibilityScope = visibilityScope;
    }

    public void setVisibilityScopeId(Long visibilityScopeId) {
        this.visibilityScopeId = visibilityScopeId;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public void setPostFlag(Byte postFlag) {
        this.postFlag = postFlag;
    }

    public void setJoinPolicy(Integer joinPolicy) {
        this.joinPolicy = joinPolicy;
    }
}
