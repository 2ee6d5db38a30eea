package com.taltevo.android.editor.post;

import android.content.Context;

/**
 * Post form with no embedded app: the post is its subject, content and attachments.
 */
public class PostEditorOfGeneral extends PostEditor {

    public Context mContext;

    public PostEditorOfGeneral(Context context) {
        mContext = context;
    }
}
