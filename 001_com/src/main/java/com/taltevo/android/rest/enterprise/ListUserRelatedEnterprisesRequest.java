/*
 * Request that lists the enterprises related to a user, forwarding the command unchanged and
 * parsing the reply as ListUserRelatedEnterprisesRestResponse.
 */
package com.taltevo.android.rest.enterprise;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.ListUserRelatedEnterprisesCommand;
import com.taltevo.rest.enterprise.ListUserRelatedEnterprisesRestResponse;

public class ListUserRelatedEnterprisesRequest extends RestRequestBase {

    public ListUserRelatedEnterprisesRequest(Context context, ListUserRelatedEnterprisesCommand cmd) {
        super(context, cmd);
        setApi("/enterprise/listUserRelatedEnterprises");
        setResponseClazz(ListUserRelatedEnterprisesRestResponse.class);
    }
}
