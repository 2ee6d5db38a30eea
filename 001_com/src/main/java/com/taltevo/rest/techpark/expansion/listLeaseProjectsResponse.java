/*
 * One page of LeaseProjectDTO projects and the next-page anchor, held in a class whose name begins
 * with a lowercase letter.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class listLeaseProjectsResponse {

    private List<LeaseProjectDTO> projects;
    private Long nextPageAnchor;

    public List<LeaseProjectDTO> getProjects() {
        return projects;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
