/*
 * Wraps a ListOperatePersonnelsCommand as a call to /pmtask/listOperatePersonnels and parses the
 * reply as ListOperatePersonnelsRestResponse.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.ListOperatePersonnelsCommand;
import com.taltevo.rest.pmtask.ListOperatePersonnelsRestResponse;

public class ListOperatePersonnelsRequest extends RestRequestBase {

    public ListOperatePersonnelsRequest(Context context, ListOperatePersonnelsCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/listOperatePersonnels");
        setResponseClazz(ListOperatePersonnelsRestResponse.class);
    }
}
