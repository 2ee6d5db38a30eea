/*
 * Sends a ListTaskCategoriesCommand to /pmtask/listTaskCategories; the base request parses the
 * reply into the ListTaskCategoriesRestResponse class named in the constructor.
 */
package com.taltevo.android.plugin.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.ListTaskCategoriesCommand;
import com.taltevo.rest.pmtask.ListTaskCategoriesRestResponse;

public class ListTaskCategoriesRequest extends RestRequestBase {

    public ListTaskCategoriesRequest(Context context, ListTaskCategoriesCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/listTaskCategories");
        setResponseClazz(ListTaskCategoriesRestResponse.class);
    }
}
