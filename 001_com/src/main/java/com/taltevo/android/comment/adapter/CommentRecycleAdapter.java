/*
 * Feeds a list of comment wrappers into a RecyclerView, one row per entry, each row built and
 * filled by CommentViewHolder. The adapter holds the list and the two item listeners, passes the
 * listeners to each holder as it is created, and hands each holder its position and item when the
 * view binds.
 */
package com.taltevo.android.comment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.comment.OnItemClickListener;
import com.taltevo.android.comment.OnItemLongClickListener;
import com.taltevo.android.comment.entity.CommentDTOWrapper;

import java.util.ArrayList;
import java.util.List;

public class CommentRecycleAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<CommentDTOWrapper> commentDTOWrappers;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentRecycleAdapter(Activity activity) {
        commentDTOWrappers = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Stores the caller's list reference as is, so getItemCount and onBindViewHolder read that
     * same list afterwards. This method calls no notify method on the adapter.
     */
    public void setData(List<CommentDTOWrapper> commentDTOWrappers) {
        this.commentDTOWrappers = commentDTOWrappers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Listeners are passed in only when a holder is created, so holders made before a later
        // setOnItemClickListener or setOnItemLongClickListener call keep the listener they were
        // given.
        CommentViewHolder commentViewHolder = CommentViewHolder.createViewHolder(activity, viewGroup, R.layout.list_item_comment);
        commentViewHolder.setOnItemClickListener(onItemClickListener);
        commentViewHolder.setOnItemLongClickListener(onItemLongClickListener);
        return commentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        if (viewholder != null) {
            // The cast holds because every holder comes from onCreateViewHolder above.
            CommentViewHolder commentViewHolder = (CommentViewHolder) viewholder;
            commentViewHolder.bindData(i, commentDTOWrappers.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return commentDTOWrappers.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
