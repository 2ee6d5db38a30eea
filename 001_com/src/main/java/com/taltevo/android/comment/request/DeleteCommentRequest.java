/*
 * Sends a DeleteCommonCommentCommand to the comment delete api. The reply is parsed only as the
 * base RestResponseBase, with no comment-specific data.
 */
package com.taltevo.android.comment.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.DeleteCommonCommentCommand;

public class DeleteCommentRequest extends RestRequestBase {

    public DeleteCommentRequest(Context context, DeleteCommonCommentCommand cmd) {
        super(context, cmd);
        setApi(ApiConstants.COMMENT_DELETECOMMENT_URL);
        setResponseClazz(RestResponseBase.class);
    }
}
