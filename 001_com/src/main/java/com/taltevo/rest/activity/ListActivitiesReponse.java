/*
 * Read-only page of ActivityDTO items; nextPageAnchor has the same Long type as the pageAnchor in
 * the list command.
 */
package com.taltevo.rest.activity;

import java.util.List;

public class ListActivitiesReponse {

    private Long nextPageAnchor;
    private List<ActivityDTO> activities;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<ActivityDTO> getActivities() {
        return activities;
    }
}
