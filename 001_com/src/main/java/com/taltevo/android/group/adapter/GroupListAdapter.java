/*
 * Lists group summaries in a plain BaseAdapter. Each row shows an avatar, a name and a
 * description, and the description is hidden when it is empty. getView reuses the row view when
 * one is given and keeps a Holder in the view's tag. bindView fills the Holder from the group at
 * that position. A null list behaves as empty.
 */
package com.taltevo.android.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupDTO;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context mContext;
    private List<GroupDTO> list;

    public GroupListAdapter(Context context, List<GroupDTO> groups) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = groups;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView and getItem are never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public GroupDTO getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = mInflater.inflate(R.layout.list_item_group_summary, parent, false);
        }
        Holder holder = getHolder(view);
        holder.bindView(getItem(position));
        return view;
    }

    /**
     * Creates the Holder once per row view and stores it as the tag; recycled views reuse it.
     */
    private Holder getHolder(View v) {
        Holder holder = (Holder) v.getTag();
        if (holder == null) {
            holder = new Holder(v);
            v.setTag(holder);
        }
        return holder;
    }

    class Holder {
        public LinearLayout mLayout;
        public GroupDTO groupDTO;
        public CircleImageView mIvAvatar;
        public TextView mTvName;
        public TextView mTvDesc;

        public MildClickListener mOnClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {

            }
        };

        public Holder(View layout) {
            mLayout = (LinearLayout) layout.findViewById(R.id.public_nc_item_layout);
            mIvAvatar = (CircleImageView) layout.findViewById(R.id.public_nc_item_avatar);
            mTvName = (TextView) layout.findViewById(R.id.public_nc_item_name);
            mTvName.setVisibility(View.VISIBLE);
            mTvDesc = (TextView) layout.findViewById(R.id.public_nc_item_content);
            // Made visible once here; bindView may hide it again on each bind, depending on the
            // description.
            mTvDesc.setVisibility(View.VISIBLE);

            mLayout.setOnClickListener(mOnClickListener);
        }

        public void bindView(GroupDTO groupDTO) {
            // For a missing group, the text is cleared and the default person image is set. The
            // groupDTO field still points at the previously bound group.
            if (groupDTO == null) {
                mIvAvatar.setDefaultImageResId(R.drawable.default_avatar_person);
                mTvName.setText("");
                mTvDesc.setText("");
                return;
            }
            this.groupDTO = groupDTO;

            // The id is converted to int before the modulo. For example, id 12 with 5 backgrounds
            // gives index 2.
            RequestManager.applyPortrait(mIvAvatar,
                    Constant.BACKGROUNDS[groupDTO.getId().intValue() % Constant.BACKGROUNDS.length],
                    R.drawable.default_avatar_forum_community_around,
                    groupDTO.getAvatarUrl());

            mTvName.setText(Utils.isNullString(groupDTO.getName()) ? "" : groupDTO.getName());
            // Visibility and text follow the same Utils.isNullString check: an empty description
            // collapses the view and clears stale text from a recycled row, and any other
            // description is shown as is.
            mTvDesc.setVisibility(Utils.isNullString(groupDTO.getDescription()) ?
                    View.GONE : View.VISIBLE);
            mTvDesc.setText(Utils.isNullString(groupDTO.getDescription()) ?
                    "" : groupDTO.getDescription());
        }

    }
}
