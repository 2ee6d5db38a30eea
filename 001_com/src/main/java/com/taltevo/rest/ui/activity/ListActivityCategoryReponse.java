/*
 * Exposes a list of ActivityCategoryDTO entries through a getter only, since no setter or
 * constructor here assigns the field.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.activity.ActivityCategoryDTO;

import java.util.List;

public class ListActivityCategoryReponse {

    private List<ActivityCategoryDTO> activityCategoryList;

    public List<ActivityCategoryDTO> getActivityCategoryList() {
        return activityCategoryList;
    }
}
