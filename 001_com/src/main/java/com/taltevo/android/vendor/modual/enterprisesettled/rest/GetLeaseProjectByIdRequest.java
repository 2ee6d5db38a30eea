/*
 * Builds a REST request for a single lease project: the context and command go to the base class,
 * then the endpoint path and the response class used for parsing are set.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryGetLeaseProjectByIdRestResponse;

public class GetLeaseProjectByIdRequest extends RestRequestBase {

    /**
     * 获取某个项目信息
     */
    public GetLeaseProjectByIdRequest(Context context, Object commend) {
        super(context, commend);
        setApi("/techpark/entry/getLeaseProjectById");
        setResponseClazz(EntryGetLeaseProjectByIdRestResponse.class);
    }

}
