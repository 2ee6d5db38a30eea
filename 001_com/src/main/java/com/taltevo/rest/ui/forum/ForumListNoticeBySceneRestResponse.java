/*
 * Extends RestResponseBase with one ListPostCommandResponse payload that is exposed only through
 * its getter.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListPostCommandResponse;

public class ForumListNoticeBySceneRestResponse extends RestResponseBase {

    private ListPostCommandResponse response;

    public ListPostCommandResponse getResponse() {
        return response;
    }
}
