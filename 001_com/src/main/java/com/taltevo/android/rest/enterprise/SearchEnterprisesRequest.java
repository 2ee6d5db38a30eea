/*
 * Request that searches enterprises by keyword; the keyword stays inside the command and
 * getKeyWord reads it back, so a result handler can tell which search a reply belongs to.
 */
package com.taltevo.android.rest.enterprise;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.SearchEnterpriseCommand;
import com.taltevo.rest.enterprise.SearchEnterpriseRestResponse;

public class SearchEnterprisesRequest extends RestRequestBase {

    public SearchEnterprisesRequest(Context context, SearchEnterpriseCommand cmd) {
        super(context, cmd);
        setApi("/enterprise/searchEnterprise");
        setResponseClazz(SearchEnterpriseRestResponse.class);
    }

    public String getKeyWord() {
        return ((SearchEnterpriseCommand) getCommand()).getKeyword();
    }
}
