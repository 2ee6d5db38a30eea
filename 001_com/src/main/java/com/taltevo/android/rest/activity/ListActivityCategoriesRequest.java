/*
 * Request that lists activity categories, sending the command as given and reading the reply as a
 * ListActivityCategoriesRestResponse; it adds no caching or result handling of its own.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityCategoriesCommand;
import com.taltevo.rest.activity.ListActivityCategoriesRestResponse;

public class ListActivityCategoriesRequest extends RestRequestBase {

    public ListActivityCategoriesRequest(Context context, ListActivityCategoriesCommand cmd) {
        super(context, cmd);
        setApi("/activity/listActivityCategories");
        setResponseClazz(ListActivityCategoriesRestResponse.class);
    }
}
