/*
 * Sends a used-and-rental post update to /forum/updateUsedAndRental, handing the command to the
 * base class and reading the reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.UsedAndRentalCommand;

public class UpdateUsedAndRentalRequest extends RestRequestBase {

    public UpdateUsedAndRentalRequest(Context context, UsedAndRentalCommand cmd, Post post) {
        super(context, cmd);
        setApi("/forum/updateUsedAndRental");
        setResponseClazz(RestResponseBase.class);
    }
}
