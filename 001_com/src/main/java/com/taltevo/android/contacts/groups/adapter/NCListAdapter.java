/*
 * Binds a list of GroupDTO entries to list rows, each showing an avatar, a name, a member count,
 * an optional category label and a divider. getView reuses recycled rows, caches their child views
 * in a Holder kept in the row's tag, and then fills them from the entry at that position. The
 * name's maximum width is computed once in the constructor from the screen width. It is narrowed
 * per row when the category label is visible, so the name and the label fit side by side.
 */
package com.taltevo.android.contacts.groups.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.group.GroupChatUtils;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupNameEmptyFlag;

import java.util.ArrayList;

public class NCListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's list directly and
     * sees later changes to it once notified.
     */
    private ArrayList<GroupDTO> mNcList = new ArrayList<>();
    private int mTvGroupNameMaxWidth = 0;

    public NCListAdapter(Context context, ArrayList<GroupDTO> ncList) {
        this.mContext = context;
        this.mNcList = ncList;
        mInflater = LayoutInflater.from(this.mContext);
        int screenWidth = DensityUtils.getScreenWidth(context);
        int avatarSize = context.getResources().getDimensionPixelOffset(R.dimen.avatar_height_46);
        // Space left for the name after the avatar and three medium gaps, e.g. screen 1080, avatar
        // 138, spacing 36 gives 1080 - 138 - 108 = 834 px.
        mTvGroupNameMaxWidth = screenWidth - avatarSize - context.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium) * 3;
    }
    
    @Override
    public int getCount() {
        return mNcList.size();
    }

    public GroupDTO getGroupDto(int position) {
        return mNcList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGroupDto(position);
    }

    @Override
    public long getItemId(int position) {
        GroupDTO dto = getGroupDto(position);
        // Falls back to 0 when the entry or its id is null, so rows without an id all share id 0.
        return dto == null ? 0 : dto.getId() == null ? 0 : dto.getId();
    }

    private LayoutInflater mInflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse, so a new one is inflated
        // without attaching it to the parent.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_nc, parent, false);
        }

        Holder holder = getHolder(convertView);

        GroupDTO groupDTO = getGroupDto(position);
        RequestManager.applyPortrait(holder.imgAvatar, GroupChatUtils.getGroupChatDefaultAvatarResId(groupDTO), groupDTO.getAvatarUrl());
        // Cleared first so a recycled row never keeps the previous entry's name if the setText
        // below receives null.
        holder.tvName.setText("");
        GroupNameEmptyFlag groupNameHasSetByUser = GroupNameEmptyFlag.fromCode(groupDTO.getIsNameEmptyBefore());
        // An unknown or missing flag code is treated as NO_EMPTY, so the group name is shown.
        if (groupNameHasSetByUser == null) {
            groupNameHasSetByUser = GroupNameEmptyFlag.NO_EMPTY;
        }
        switch (groupNameHasSetByUser) {
            // Only the EMPTY flag shows the alias; every other flag shows the group name.
            case EMPTY:
                holder.tvName.setText(groupDTO.getAlias());
                break;
            default:
                holder.tvName.setText(groupDTO.getName());
                break;
        }
        // A null member count is shown as "0", followed by the fixed suffix.
        holder.tvMemberCount.setText((groupDTO.getMemberCount() == null ? "0" : groupDTO.getMemberCount()) + "人");
        // The last row hides its divider; every other row shows it.
        holder.divider.setVisibility(position == mNcList.size()-1 ? View.GONE : View.VISIBLE);

        String category = "";
        // A category is looked up only for entries whose discriminator is present and differs from
        // the plain GROUP code; all others get an empty category.
        if (groupDTO.getDiscriminator() != null && !groupDTO.getDiscriminator().equals(GroupDiscriminator.GROUP.getCode())) {
            category = GroupChatUtils.getGroupCategory(groupDTO);
        }
        holder.tvCategory.setText(category);

        // Without a category the name may use the full computed width; with one it loses 31 dp
        // plus a tiny gap, e.g. 834 - 93 - 12 = 729 px at 3x density with a 12 px gap.
        if (Utils.isNullString(category)) {
            holder.tvCategory.setVisibility(View.GONE);
            holder.tvName.setMaxWidth(mTvGroupNameMaxWidth);
        } else {
            holder.tvCategory.setVisibility(View.VISIBLE);
            holder.tvName.setMaxWidth(mTvGroupNameMaxWidth - DensityUtils.dip2px(mContext, 31) - mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_tiny));
        }

        return convertView;
    }
    
    /**
     * Creates the Holder on first use and stores it in the view's tag, so findViewById runs only
     * once per inflated row.
     */
    public Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
    
    class Holder {
        public CircleImageView imgAvatar;
        public View layoutGroupChatName;
        public TextView tvName;
        public TextView tvCategory;
        public TextView tvMemberCount;
        public View divider;
        
        public Holder(View view) {
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            layoutGroupChatName = view.findViewById(R.id.layout_groupchat_name);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCategory = (TextView) view.findViewById(R.id.tv_category);
            tvMemberCount = (TextView) view.findViewById(R.id.tv_member_count);
            divider = view.findViewById(R.id.divider);
        }
    }
}
