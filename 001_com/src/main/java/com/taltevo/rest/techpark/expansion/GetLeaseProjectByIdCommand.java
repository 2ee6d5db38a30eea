/*
 * Request object carrying one project id, which this class lets callers set but not read back.
 */
package com.taltevo.rest.techpark.expansion;

public class GetLeaseProjectByIdCommand {

    private Long projectId;

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }
}
