/*
 * Region listing request carrying a byte scope, a parent id and a keyword filter.
 */
package com.taltevo.rest.region;

public class ListRegionCommand {

    private Byte scope;
    private Long parentId;
    /**
     * Only keyword has a getter; scope and parentId are write-only.
     */
    private String keyword;

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
