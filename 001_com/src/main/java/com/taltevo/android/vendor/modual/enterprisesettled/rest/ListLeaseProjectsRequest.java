/*
 * Builds a REST request for the list of lease projects. The base class gets the context and a
 * ListLeaseProjectsCommand, then the endpoint path and the response class for parsing are set.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;

public class ListLeaseProjectsRequest extends RestRequestBase {

    /**
     * 获取项目列表
     */
    public ListLeaseProjectsRequest(Context context, ListLeaseProjectsCommand commend) {
        super(context, commend);
        setApi("/techpark/entry/listLeaseProjects");
        setResponseClazz(EntryListLeaseProjectsRestResponse.class);
    }

}
