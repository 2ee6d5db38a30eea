/*
 * Write-only listing request for topics: a forum id, a community id, a Byte visibility scope and a
 * Long page anchor.
 */
package com.taltevo.rest.forum;

public class ListTopicCommand {

    private Long forumId;
    private Long communityId;
    private Byte visibilityScope;
    /**
     * Has the same Long type as ListPostCommandResponse.nextPageAnchor and stays null when left
     * unset.
     */
    private Long pageAnchor;

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setVisibilityScope(Byte visibilityScope) {
        this.visibilityScope = visibilityScope;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
