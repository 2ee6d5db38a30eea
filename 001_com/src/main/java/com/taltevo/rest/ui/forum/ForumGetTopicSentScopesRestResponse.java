/*
 * Extends RestResponseBase with a list of TopicScopeDTO entries that is exposed only through its
 * getter.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ForumGetTopicSentScopesRestResponse extends RestResponseBase {

    private List<TopicScopeDTO> response;

    public List<TopicScopeDTO> getResponse() {
        return response;
    }
}
