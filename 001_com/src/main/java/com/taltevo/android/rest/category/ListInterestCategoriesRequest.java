/*
 * Request that lists interest categories; it takes the V2 category command and parses the reply as
 * ListInterestCategoriesRestResponse, with nothing done on the result here.
 */
package com.taltevo.android.rest.category;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.category.ListCategoryV2Command;
import com.taltevo.rest.category.ListInterestCategoriesRestResponse;

public class ListInterestCategoriesRequest extends RestRequestBase {

    public ListInterestCategoriesRequest(Context context, ListCategoryV2Command cmd) {
        super(context, cmd);
        setApi("/category/listInterestCategories");
        setResponseClazz(ListInterestCategoriesRestResponse.class);
    }
}
