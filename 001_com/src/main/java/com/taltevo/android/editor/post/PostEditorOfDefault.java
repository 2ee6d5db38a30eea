package com.taltevo.android.editor.post;

import android.content.Context;

/**
 * Post form with no embedded app: the post is its subject, content and attachments.
 */
public class PostEditorOfDefault extends PostEditor {

    public Context mContext;

    public PostEditorOfDefault(Context context) {
        mContext = context;
    }
}
