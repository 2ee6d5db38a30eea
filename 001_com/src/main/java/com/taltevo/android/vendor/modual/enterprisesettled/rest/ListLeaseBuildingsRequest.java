/*
 * Builds a REST request that lists lease buildings. The context and a ListLeaseBuildingsCommand go
 * to the base class, after which the endpoint path and the response class used to parse replies
 * are set.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsCommand;

public class ListLeaseBuildingsRequest extends RestRequestBase {

    /**
     * 获取楼栋列表
     */
    public ListLeaseBuildingsRequest(Context context, ListLeaseBuildingsCommand commend) {
        super(context, commend);
        setApi("/techpark/entry/listLeaseBuildings");
        setResponseClazz(EntryListLeaseBuildingsRestResponse.class);
    }

}
