/*
 * Extends RestResponseBase with a list of SceneDTO entries that is exposed only through its
 * getter.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListAllCommunityScenesRestResponse extends RestResponseBase {

    private List<SceneDTO> response;

    public List<SceneDTO> getResponse() {
        return response;
    }
}
