/*
 * Each method fills the rest command for one comment operation and wraps it in its request class.
 * It then tags the request with the matching CommentRequestCode id and the caller's callback, and
 * hands request.call() to the activity's executeRequest. The id is what lets one callback shared
 * by all three operations tell their responses apart.
 */
package com.taltevo.android.comment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.request.AddCommentRequest;
import com.taltevo.android.comment.request.DeleteCommentRequest;
import com.taltevo.android.comment.request.ListCommentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AttachmentDescriptor;
import com.taltevo.rest.comment.DeleteCommonCommentCommand;
import com.taltevo.rest.comment.ListCommentsCommand;

import java.util.List;

/**
 * Sends the list, add and delete requests of the comments on one owner token.
 */
public class CommentRequestManager implements CommentRequestCode {

    /**
     * The paging arguments go into the command unchanged.
     */
    public static void listCommentsRequest(BaseFragmentActivity context, String ownerToken, Long pageAnchor, int pageSize, RestCallback callback) {
        ListCommentsCommand cmd = new ListCommentsCommand();
        cmd.setOwnerToken(ownerToken);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        ListCommentsRequest request = new ListCommentsRequest(context, cmd);
        // The id and callback are set before the request is handed to executeRequest.
        request.setId(REQUEST_LIST_COMMENTS);
        request.setRestCallback(callback);
        context.executeRequest(request.call());
    }

    /**
     * localId is a Long but the AddCommentRequest constructor takes a primitive long, so passing
     * null throws NullPointerException on unboxing.
     */
    public static void addCommentRequest(BaseFragmentActivity context, String ownerToken, Long parentCommentId, String content,
                                         String contentType, List<AttachmentDescriptor> attachments, Long localId, RestCallback callback) {
        AddCommentCommand cmd = new AddCommentCommand();
        cmd.setOwnerToken(ownerToken);
        cmd.setParentCommentId(parentCommentId);
        cmd.setContent(content);
        cmd.setContentType(contentType);
        cmd.setAttachments(attachments);
        // localId is kept on the request, not the command. The callback can read it back through
        // getLocalId to match the response to its placeholder row.
        AddCommentRequest request = new AddCommentRequest(context, cmd, localId);
        request.setId(REQUEST_ADD_COMMENT);
        request.setRestCallback(callback);
        context.executeRequest(request.call());
    }

    /**
     * The comment to delete is named by both its id and its owner token.
     */
    public static void deleteCommentRequest(BaseFragmentActivity context, Long id, String ownerToken, RestCallback callback) {
        DeleteCommonCommentCommand cmd = new DeleteCommonCommentCommand();
        cmd.setId(id);
        cmd.setOwnerToken(ownerToken);
        DeleteCommentRequest request = new DeleteCommentRequest(context, cmd);
        request.setId(REQUEST_DELETE_COMMENT);
        request.setRestCallback(callback);
        context.executeRequest(request.call());
    }
}
