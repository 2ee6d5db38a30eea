/*
 * Binds a list of group members to rows of an Android list, one reusable row layout per member.
 * getView reuses a recycled row or inflates a new one, then fetches its cached Holder and binds
 * the member at that position. The row of the member whose id equals the super user id shows a
 * fixed label after the nickname. The row matching the stored local user id hides its divider and
 * message view.
 */
package com.taltevo.android.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.rest.group.GroupMemberDTO;

import java.util.ArrayList;

public class ManagerListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<GroupMemberDTO> dataSet = new ArrayList<GroupMemberDTO>();
	private Context context;
	private long userId;

	private long mSuperUserId = 0;

	public ManagerListAdapter(Context context,ArrayList<GroupMemberDTO> memberList,long superUserId) {
		mInflater = LayoutInflater.from(context);
		// The caller's list is kept as is, not copied, so later changes to it show here only when
		// the list is redrawn.
		this.dataSet = memberList;
		this.context = context;
		// The local user id is read once here, so a later change in preferences does not reach an
		// existing adapter.
		userId =  LocalPreferences.getUid(context);
		this.mSuperUserId = superUserId;
	}

	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public GroupMemberDTO getItem(int position){
		return dataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A null member or null id both give 0, so several rows can share item id 0.
		long id = 0;
		GroupMemberDTO member = getItem(position);
		if (null == member) {
			id = 0;
		} else if(null != member.getId()){
			id = member.getId();
		}else{
			id = 0;
		}
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = null;
		if (null != convertView) {
			contentView = convertView;
		} else {
			contentView = mInflater.inflate(R.layout.list_item_manager, parent, false);
		}
		Holder holder = getHolder(contentView);
		GroupMemberDTO member = getItem(position);
		holder.bindView(member);
		return contentView;
	}

	public Holder getHolder(View view){
		// The Holder is stored in the view's tag, so a recycled row skips the findViewById
		// lookups.
		Holder holder = (Holder) view.getTag();
		if (null == holder) {
			holder = new Holder(view);
			view.setTag(holder);
		}
		return holder;
	}

	class Holder{
		public TextView tvDisplayName;
		public TextView tvPhone;
		public CircleImageView imgAvatar;
		public TextView tvMsg;
		public View divider;

		public Holder(View view){
			tvDisplayName = (TextView) view.findViewById(R.id.tv_display_name);
			tvPhone = (TextView) view.findViewById(R.id.tv_phone);
			imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
			tvMsg = (TextView) view.findViewById(R.id.tv_msg);
			divider = view.findViewById(R.id.divider);
		}

		public void bindView(GroupMemberDTO member) {
			// The default super user id is 0, so a member id of 0 would also get the label.
			if(member.getMemberId() == mSuperUserId){
				tvDisplayName.setText(member.getMemberNickName()+ " (创建者)");
			}else{
				tvDisplayName.setText(member.getMemberNickName());
			}
			// The current user's own row hides the divider and the message button
			if(member.getMemberId() == userId){
				divider.setVisibility(View.GONE);
				tvMsg.setVisibility(View.GONE);
			}else{
				divider.setVisibility(View.VISIBLE);
				tvMsg.setVisibility(View.VISIBLE);
			}
			RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, member.getMemberAvatarUrl());
		}
	}




}
