/*
 * Posts an AddCommentCommand to the add-comment api and parses the reply as
 * AddCommentRestResponse. It also carries a local id that is held on the request rather than set
 * on the command.
 */
package com.taltevo.android.comment.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AddCommentRestResponse;

public class AddCommentRequest extends RestRequestBase {

    private final long localId;

    public AddCommentRequest(Context context, AddCommentCommand cmd, long localId) {
        super(context, cmd);
        this.localId = localId;
        setApi("/comment/addComment");
        setResponseClazz(AddCommentRestResponse.class);
    }

    /**
     * The cast holds because the only constructor takes an AddCommentCommand.
     */
    public AddCommentCommand getCommand_2() {
        return (AddCommentCommand) getCommand();
    }

    /** The id of the placeholder row that this comment replaces. */
    public long getLocalId() {
        return localId;
    }
}
