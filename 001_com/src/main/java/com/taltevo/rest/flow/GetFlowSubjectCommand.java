/*
 * Write-only request carrying one subject id.
 */
package com.taltevo.rest.flow;

public class GetFlowSubjectCommand {

    private Long subjectId;

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }
}
