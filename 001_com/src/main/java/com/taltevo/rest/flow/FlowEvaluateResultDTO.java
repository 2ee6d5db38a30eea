/*
 * Read-only result for one evaluation item: its id, name, a Byte input flag, a Byte star value and
 * text. The item is keyed by evaluateItemId here, whereas the posted FlowEvaluateItemStar uses
 * itemId.
 */
package com.taltevo.rest.flow;

public class FlowEvaluateResultDTO {

    private Long evaluateItemId;
    private String name;
    private Byte inputFlag;
    private Byte star;
    private String content;

    public Long getEvaluateItemId() {
        return evaluateItemId;
    }

    public String getName() {
        return name;
    }

    public Byte getInputFlag() {
        return inputFlag;
    }

    public Byte getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }
}
