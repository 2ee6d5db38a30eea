/*
 * Calls /aclink/listAesUserKey with no command object and parses a ListAesUserKeyRestResponse. The
 * int tag is kept on the request instance, so the caller can read it back from the same object.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

public class ListAesUserKeyRequest extends RestRequestBase {

    private int tag;

    public ListAesUserKeyRequest(Context context) {
        super(context);
        setApi("/aclink/listAesUserKey");
        setResponseClazz(ListAesUserKeyRestResponse.class);
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
