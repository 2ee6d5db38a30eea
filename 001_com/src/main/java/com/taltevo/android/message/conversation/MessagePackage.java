package com.taltevo.android.message.conversation;

import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.message.conversation.holder.MessagePackageHolder;

/**
 * One row of a conversation: what it shows and the holder that renders it. Rows of one view
 * type can reuse each other's views.
 */
public class MessagePackage {

    public static final int VIEW_TYPE_COUNT = 9;

    private final MessagePackageHolder holder;
    private final Object pojo;
    private final int viewType;

    public MessagePackage(MessagePackageHolder holder, Object pojo, int viewType) {
        this.holder = holder;
        this.pojo = pojo;
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public View render(View convertView, ViewGroup parent) {
        return holder.render(pojo, convertView, parent);
    }
}
