/*
 * Backs a discovery list of groups, where each row shows the group's name, description, subscriber
 * count and avatar, plus a subscribe button. The current user's uid is read once when the adapter
 * is built and handed to every row bind. The button is disabled and dimmed when that user created
 * the group or is an active member. Otherwise a click passes the row's group to
 * GroupHandler.subscribe. Rows are recycled, and each row view keeps its ViewHolder as its tag.
 */
package com.taltevo.android.group.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.contacts.BaseDiscoveryAdapter;
import com.taltevo.android.group.GroupHandler;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.List;

/**
 * 论坛 list adapter
 */
public class GroupAdapter extends BaseDiscoveryAdapter<GroupDTO> {
    private Context context;
    private LayoutInflater inflater;

    private GroupHandler handler;
    /**
     * Read from LocalPreferences once in the constructor and used for every row's creator check.
     */
    private final long uid;

    public GroupAdapter(Context context, GroupHandler handler, List<GroupDTO> groups) {
        super(context, groups);
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        uid = LocalPreferences.getUid(context);
    }

    @Override
    public long getItemId(int position) {
        GroupDTO item = getItem(position);
        // A null item or a null id both map to 0, so such rows share the same id.
        return item == null ? 0 : (item.getId() != null ? item.getId() : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.list_item_discovery_nearbync, parent, false);
        }
        ViewHolder holder = getHolder(view);
        holder.setData(getItem(position), handler, uid);
        return view;
    }

    /**
     * Creates and attaches a holder the first time a view is seen; later binds of the recycled
     * view reuse it, so findViewById runs once per view.
     */
    public ViewHolder getHolder(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    class ViewHolder {
        public View root;
        public CircleImageView imgAvatar;
        public TextView tvDisplayName;
        public TextView tvDesc;
        public TextView tvStatistics;
        public TextView tvPrivateMsg;

        public GroupHandler handler;
        public long uid;
        public GroupDTO groupDTO;

        public ViewHolder(View root) {
            this.root = root;

            imgAvatar = (CircleImageView)root.findViewById(R.id.img_avatar);
            tvDisplayName = (TextView)root.findViewById(R.id.tv_display_name);
            tvDesc = (TextView)root.findViewById(R.id.tv_desc);
            tvStatistics = (TextView)root.findViewById(R.id.tv_statistics);
            tvPrivateMsg = (TextView)root.findViewById(R.id.tv_msg_private);
            // Default label only; setData sets the real text and state on every successful bind.
            tvPrivateMsg.setText(R.string.subscribe);
            tvDisplayName.setVisibility(View.VISIBLE);
        }

        /**
         * @param uid 当前用户的uid
         */
        public void setData(GroupDTO data, GroupHandler handler, long uid) {
            // Returns before touching any view, so a recycled row keeps whatever the previous bind
            // showed.
            if (data == null || handler == null) {
                return;
            }

            this.groupDTO = data;
            this.handler = handler;
            this.uid = uid;

            tvDisplayName.setText(Html.fromHtml(data.getName()));

            // An empty description clears tvDesc.
            if (!TextUtils.isEmpty(data.getDescription())) {
                tvDesc.setText(Html.fromHtml(data.getDescription()));
            } else {
                tvDesc.setText("");
            }
            tvStatistics.setText(context.getString(R.string.subscribed_num, data.getMemberCount()));

            // A null creator uid or member status counts as false instead of being compared.
            boolean isCreator = (data.getCreatorUid() == null ? false : data.getCreatorUid() == uid);
            boolean isMember = (data.getMemberStatus() == null ? false : data.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode());
            // Both branches set text, alpha and enabled state, because a recycled row may carry
            // the opposite state from another group.
            if (isCreator || isMember) {
                tvPrivateMsg.setText(R.string.subscribed);
                tvPrivateMsg.setAlpha(0.5f);
                tvPrivateMsg.setEnabled(false);
            } else {
                tvPrivateMsg.setText(R.string.subscribe);
                tvPrivateMsg.setAlpha(1f);
                tvPrivateMsg.setEnabled(true);
            }

            // The placeholder background is picked by group id modulo the array length, and a null
            // id uses 0. For example, id 7 with 5 backgrounds gives index 2.
            RequestManager.applyPortrait(imgAvatar,
                    Constant.BACKGROUNDS[(int) ((data.getId() == null ? 0 : data.getId()) % Constant.BACKGROUNDS.length)],
                    R.drawable.default_avatar_forum_community_around,
                    data.getAvatarUrl());

            // Reattaching the same listener is harmless. The click reads the holder's handler and
            // groupDTO fields at click time, so it always acts on the most recently bound group.
            setListener();
        }

        public void setListener() {
            tvPrivateMsg.setOnClickListener(mMildClickListener);
        }

        /**
         * Shared by the holder's views; only a click on the view with id tv_msg_private triggers a
         * subscribe.
         */
        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_msg_private:
                        handler.subscribe(groupDTO);
                        break;
                }
            }
        };
    }
}
