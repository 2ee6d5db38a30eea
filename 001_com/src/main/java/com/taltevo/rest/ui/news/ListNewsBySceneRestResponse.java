/*
 * Extends RestResponseBase with one ListNewsBySceneResponse payload that is exposed only through
 * its getter.
 */
package com.taltevo.rest.ui.news;

import com.taltevo.rest.RestResponseBase;

public class ListNewsBySceneRestResponse extends RestResponseBase {

    private ListNewsBySceneResponse response;

    public ListNewsBySceneResponse getResponse() {
        return response;
    }
}
