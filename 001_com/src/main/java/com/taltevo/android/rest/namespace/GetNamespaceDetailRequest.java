/*
 * Fetches a namespace's details from /namespace/getNamespaceDetail; the command goes to the base
 * class and the reply is read as GetNamespaceDetailRestResponse.
 */
package com.taltevo.android.rest.namespace;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.rest.namespace.GetNamespaceDetailRestResponse;

public class GetNamespaceDetailRequest extends RestRequestBase {

    public GetNamespaceDetailRequest(Context context, GetNamespaceDetailCommand cmd) {
        super(context, cmd);
        setApi("/namespace/getNamespaceDetail");
        setResponseClazz(GetNamespaceDetailRestResponse.class);
    }
}
