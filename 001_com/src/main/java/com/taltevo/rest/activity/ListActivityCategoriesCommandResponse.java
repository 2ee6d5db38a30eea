/*
 * Read-only list whose entries are CategoryDTO from the category package, not ActivityCategoryDTO.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.category.CategoryDTO;

import java.util.List;

public class ListActivityCategoriesCommandResponse {

    private List<CategoryDTO> activityCategories;

    public List<CategoryDTO> getActivityCategories() {
        return activityCategories;
    }
}
