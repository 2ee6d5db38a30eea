package com.taltevo.android.comment;

/**
 * Request ids of the comment requests; the presenter's callbacks switch on them.
 */
public interface CommentRequestCode {
    int REQUEST_LIST_COMMENTS = 1000;
    int REQUEST_ADD_COMMENT = 1001;
    int REQUEST_DELETE_COMMENT = 1002;
}
