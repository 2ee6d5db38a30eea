/*
 * Feeds a RecyclerView with one square image per group, loading each group's avatar URL into a
 * NetworkImageView. onCreateViewHolder inflates the item layout and the ViewHolder looks up the
 * icon once. onBindViewHolder then sizes the icon, sets margins that depend on the item's
 * position, and starts the image load. Item count and contents come straight from the list passed
 * to the constructor.
 */
package com.taltevo.android.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.group.GroupDTO;

import java.util.ArrayList;
import java.util.List;

public class ClubImageAdapter extends RecyclerView.Adapter<ClubImageAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, which is held by reference, so changes to the caller's
     * list show up here after the adapter is notified.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    public ClubImageAdapter(List<GroupDTO> groupDTOs) {
        mGroupDTOs = groupDTOs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_my_club, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView mIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = (NetworkImageView) itemView.findViewById(R.id.icon);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupDTO dto = mGroupDTOs.get(position);
        int side = holder.mIcon.getContext().getResources().getDimensionPixelSize(R.dimen.post_attach_img_square);
        // Fresh params on every bind, so margins from a recycled holder's earlier position never
        // carry over.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(side, side));
        int tinyDimen = holder.mIcon.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_tiny);
        int padding = holder.mIcon.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
        int xlDimen = holder.mIcon.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
        // Wider outer margin on the first and last items
        if (position == 0) {
            params.setMargins(xlDimen, padding, tinyDimen, padding);
        } else if (position == getItemCount() - 1) {
            params.setMargins(tinyDimen, padding, xlDimen, padding);
        } else {
            params.setMargins(tinyDimen, padding, tinyDimen, padding);
        }
        holder.mIcon.setLayoutParams(params);
        RequestManager.applyPortrait(holder.mIcon, dto.getAvatarUrl());
    }

    @Override
    public int getItemCount() {
        return mGroupDTOs.size();
    }
}
