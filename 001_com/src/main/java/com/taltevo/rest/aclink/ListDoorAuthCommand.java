/*
 * Write-only request carrying only a pageAnchor, stored as given, null included.
 */
package com.taltevo.rest.aclink;

public class ListDoorAuthCommand {
    private Long pageAnchor;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
