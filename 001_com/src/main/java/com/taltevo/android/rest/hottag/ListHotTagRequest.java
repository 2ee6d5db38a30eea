/*
 * Lists hot tags through /hotTag/listHotTag; the command goes to the base class and the reply is
 * read as ListHotTagRestResponse.
 */
package com.taltevo.android.rest.hottag;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.hotTag.ListHotTagCommand;
import com.taltevo.rest.hotTag.ListHotTagRestResponse;

public class ListHotTagRequest extends RestRequestBase {

    public ListHotTagRequest(Context context, ListHotTagCommand cmd) {
        super(context, cmd);
        setApi("/hotTag/listHotTag");
        setResponseClazz(ListHotTagRestResponse.class);
    }
}
