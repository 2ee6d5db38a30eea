/*
 * Returns one page of PmTaskDTO entries together with a Long anchor for the following page.
 */
package com.taltevo.rest.pmtask;

import java.util.List;

public class ListUserTasksResponse {

    private List<PmTaskDTO> requests;
    private Long nextPageAnchor;

    public List<PmTaskDTO> getRequests() {
        return requests;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
