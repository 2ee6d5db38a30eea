/*
 * Searches groups through /admin/group/searchGroup; the command goes to the base class and the
 * reply is read as SearchRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.SearchGroupCommand;
import com.taltevo.rest.group.SearchRestResponse;

public class SearchRequest extends RestRequestBase {

    public SearchRequest(Context context, SearchGroupCommand cmd) {
        super(context, cmd);
        setApi("/admin/group/searchGroup");
        setResponseClazz(SearchRestResponse.class);
    }
}
