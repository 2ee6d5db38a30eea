/*
 * Request for the single-category listing path; unlike the plural categories request, its command
 * comes from the ui package and its reply is read as a ListActivityCategoryRestResponse.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;

public class ListActivityCategoryRequest extends RestRequestBase {

    public ListActivityCategoryRequest(Context context, ListActivityCategoryCommand cmd) {
        super(context, cmd);
        setApi("/activity/listActivityCategory");
        setResponseClazz(ListActivityCategoryRestResponse.class);
    }
}
