/*
 * Reply to an upload: the envelope fields plus response, which holds the stored file's uri and
 * url.
 */
package com.taltevo.android.volley.vendor.response;

import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;

public class UploadRestResponse extends RestResponseBase {

    private UploadedUri response;

    public UploadedUri getResponse() {
        return response;
    }
}
