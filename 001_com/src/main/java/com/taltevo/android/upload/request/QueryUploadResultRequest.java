/*
 * Describes a REST call to the content server's upload-result query: the constructor hands the
 * upload id command to the base request, then sets the path and the class the response is parsed
 * into.
 */
package com.taltevo.android.upload.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.contentserver.QueryUploadResultRestResponse;
import com.taltevo.rest.contentserver.UploadIdCommand;

public class QueryUploadResultRequest extends RestRequestBase {

    public QueryUploadResultRequest(Context context, UploadIdCommand query) {
        super(context, query);

        setApi("/contentServer/queryUploadResult");
        setResponseClazz(QueryUploadResultRestResponse.class);
    }
}
