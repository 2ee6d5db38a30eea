/*
 * Response envelope, built on RestResponseBase, whose payload is a list of CategoryDTO entries.
 */
package com.taltevo.rest.category;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListChildrenRestResponse extends RestResponseBase {

    private List<CategoryDTO> response;

    public List<CategoryDTO> getResponse() {
        return response;
    }
}
