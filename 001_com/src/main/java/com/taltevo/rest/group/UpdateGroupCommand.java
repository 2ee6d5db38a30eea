/*
 * Group edit request: id, name, description, avatar, visibility scope and its id, category, tag
 * and join policy, each set through its own setter. Every field is boxed, so one left unset is
 * null rather than 0 or empty.
 */
package com.taltevo.rest.group;

public class UpdateGroupCommand {

    private Long groupId;
    private String name;
    private String description;
    private String avatar;
    private Byte visibilityScope;
    private Long visibilityScopeId;
    private Long categoryId;
    private String tag;
    /**
     * An Integer, the type of the GroupJoinPolicy codes, where 0 is FREE and 1 is NEED_APPROVE.
     */
    private Integer joinPolicy;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setVisibilityScope(Byte visibilityScope) {
        this.visibilityScope = visibilityScope;
    }

    public void setVisibilityScopeId(Long visibilityScopeId) {
        this.visibilityScopeId = visibilityScopeId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setJoinPolicy(Integer joinPolicy) {
        this.joinPolicy = joinPolicy;
    }
}
