/*
 * Exposes a list of SearchTypeDTO entries through its getter only.
 */
package com.taltevo.rest.ui.user;

import java.util.List;

public class ListSearchTypesBySceneReponse {

    private List<SearchTypeDTO> searchTypes;

    public List<SearchTypeDTO> getSearchTypes() {
        return searchTypes;
    }
}
