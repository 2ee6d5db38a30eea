/*
 * Binds a caller-owned list of tags into a RecyclerView, one name per row. Taps are reported to an
 * optional listener together with the row's current position and its tag. The list is held by
 * reference, so the caller changes it and then notifies the adapter.
 */
package com.taltevo.android.modual.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.List;

/**
 * Tag search results, one name per row; the last row says whether more can be loaded.
 */
public class ActivityTagAdapter extends RecyclerView.Adapter<ActivityTagAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, TagDTO tag);
    }

    /**
     * The list is not copied, and a null list gives zero rows.
     */
    private final List<TagDTO> tags;
    private OnItemClickListener onItemClickListener;
    private boolean stopLoadingMore;

    public ActivityTagAdapter(List<TagDTO> tags) {
        this.tags = tags;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        this.stopLoadingMore = stopLoadingMore;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_activity_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // This runs only for positions below getItemCount, so it is never reached with a null
        // list.
        final TagDTO tag = tags.get(position);
        holder.tvName.setText(tag.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (onItemClickListener != null) {
                    // getAdapterPosition reports the row's position at tap time, which can differ
                    // from the bound position after items move. It is -1 (NO_POSITION) while the
                    // row is being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Looks up the name view once per inflated row so rebinding does not search the view tree
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
