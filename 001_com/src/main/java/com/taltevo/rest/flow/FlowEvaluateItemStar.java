/*
 * Write-only rating for one evaluation item: the item id, a Byte stat value and text content.
 * Instances fill FlowPostEvaluateCommand's stars list.
 */
package com.taltevo.rest.flow;

public class FlowEvaluateItemStar {

    private Long itemId;
    private Byte stat;
    private String content;

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setStat(Byte stat) {
        this.stat = stat;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
