/*
 * Sends a ListCommentsCommand to the comment list api and parses the reply as
 * ListCommentsRestResponse. CommentRequestManager fills the command's owner token and paging
 * fields.
 */
package com.taltevo.android.comment.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.comment.ListCommentsCommand;
import com.taltevo.rest.comment.ListCommentsRestResponse;

public class ListCommentsRequest extends RestRequestBase {

    public ListCommentsRequest(Context context, ListCommentsCommand cmd) {
        super(context, cmd);
        setApi(ApiConstants.COMMENT_LISTCOMMENTS_URL);
        setResponseClazz(ListCommentsRestResponse.class);
    }
}
