/*
 * Request that lists the child categories selected by a ListCategoryCommand, reading the reply as
 * ListChildrenRestResponse without extra handling.
 */
package com.taltevo.android.rest.category;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.category.ListCategoryCommand;
import com.taltevo.rest.category.ListChildrenRestResponse;

public class ListChildrenRequest extends RestRequestBase {

    public ListChildrenRequest(Context context, ListCategoryCommand cmd) {
        super(context, cmd);
        setApi("/category/listChildren");
        setResponseClazz(ListChildrenRestResponse.class);
    }
}
