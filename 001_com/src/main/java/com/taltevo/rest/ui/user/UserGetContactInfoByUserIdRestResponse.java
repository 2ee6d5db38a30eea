/*
 * Extends RestResponseBase to carry a single SceneContactV2DTO as its payload, which is read
 * through getResponse.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserGetContactInfoByUserIdRestResponse extends RestResponseBase {

    private SceneContactV2DTO response;

    public SceneContactV2DTO getResponse() {
        return response;
    }
}
