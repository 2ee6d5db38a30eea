/*
 * Request that fetches the families the user owns; it takes no command, using the context-only
 * base constructor, and reads GetUserOwningFamiliesRestResponse.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.GetUserOwningFamiliesRestResponse;

public class GetUserOwningFamiliesRequest extends RestRequestBase {

    public GetUserOwningFamiliesRequest(Context context) {
        super(context);
        setApi("/family/getUserOwningFamilies");
        setResponseClazz(GetUserOwningFamiliesRestResponse.class);
    }
}
