/*
 * Write-only request naming a button and a user type string. The string is not checked against
 * FlowUserType here.
 */
package com.taltevo.rest.flow;

public class ListButtonProcessorSelectionsCommand {

    private Long buttonId;
    private String flowUserType;

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }
}
