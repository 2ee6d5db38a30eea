/*
 * Returns a list of CategoryDTO, stored under the field name requests.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.category.CategoryDTO;

import java.util.List;

public class ListTaskCategoriesResponse {

    private List<CategoryDTO> requests;

    public List<CategoryDTO> getRequests() {
        return requests;
    }
}
