/*
 * Binds GroupDTOs from a list the caller owns and changes, adding one footer row after them until
 * setStopLoadingMore(true). The item count, view type and binding all derive from
 * mGroupDTOs.size() and mStopLoadingMore, so after changing the list the caller has to notify the
 * adapter for rows to update.
 */
package com.taltevo.android.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.group.GroupDTO;

import java.util.List;

/**
 * Club rows (logo, name, description and member count) over a list the caller fills; a tap
 * opens the club. A loading footer shows until setStopLoadingMore(true).
 */
public class AllClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CLUB = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context mContext;
    private final List<GroupDTO> mGroupDTOs;
    /**
     * While false, one extra row at the end holds the loading footer.
     */
    private boolean mStopLoadingMore;
    /**
     * Defaults to 0, which hides descriptions.
     */
    private int mStyle;

    /**
     * The list is kept by reference, not copied, so changes the caller makes show after a notify
     * call.
     */
    public AllClubAdapter(Activity activity, Context context, List<GroupDTO> groupDTOs) {
        mContext = context;
        mGroupDTOs = groupDTOs;
    }

    /** Style 1 shows the clubs' descriptions. */
    public void setStyle(int style) {
        mStyle = style;
    }

    public void setStopLoadingMore(boolean stop) {
        mStopLoadingMore = stop;
        // Notifies because the item count changes by one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 clubs while loading gives 4 rows, row 3 being the footer; after stopping, 3
        // rows.
        return mGroupDTOs.size() + (mStopLoadingMore ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mGroupDTOs.size() ? TYPE_CLUB : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CLUB ? R.layout.list_item_club : R.layout.list_item_loading_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind.
        if (position >= mGroupDTOs.size()) {
            return;
        }
        final GroupDTO group = mGroupDTOs.get(position);
        View view = holder.itemView;
        RequestManager.applyPortrait((NetworkImageView) view.findViewById(R.id.img_logo), R.drawable.default_avatar_group, group.getAvatarUrl());
        ((TextView) view.findViewById(R.id.tv_name)).setText(group.getName());
        TextView desc = (TextView) view.findViewById(R.id.tv_desc);
        desc.setText(group.getDescription());
        // Descriptions show only in style 1; the member count below shows 0 when the server sends
        // none.
        desc.setVisibility(mStyle == 1 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_member_count)).setText(mContext.getString(R.string.club_member_count,
                group.getMemberCount() == null ? 0L : group.getMemberCount()));
        // A fresh listener per bind captures this row's group, so a recycled view opens the club
        // it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubDetailActivity.actionActivity(mContext, group.getId());
            }
        });
    }
}
