/*
 * Request for the enterprise list of a service alliance category. It sends the given command to
 * the yellow page enterprise list API and parses the reply as
 * ListServiceAllianceEnterpriseRestResponse, so callbacks cast the response they receive to that
 * type.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;

public class ServiceAllianceListRequest extends RestRequestBase {

    public ServiceAllianceListRequest(Context context, GetServiceAllianceEnterpriseListCommand cmd) {
        super(context, cmd);
        setApi("/yellowPage/getServiceAllianceEnterpriseList");
        setResponseClazz(ListServiceAllianceEnterpriseRestResponse.class);
    }
}
