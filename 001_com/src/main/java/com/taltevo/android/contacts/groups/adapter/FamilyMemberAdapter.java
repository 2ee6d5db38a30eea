/*
 * Fills each row of a family-member list with the member's avatar and name. Rows are recycled
 * through convertView, and the DTO for a row comes from getItem on the base adapter.
 */
package com.taltevo.android.contacts.groups.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.BaseDiscoveryAdapter;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.rest.family.FamilyMemberDTO;

import java.util.List;

/**家庭成员列表*/
public class FamilyMemberAdapter extends BaseDiscoveryAdapter<FamilyMemberDTO> {

    public FamilyMemberAdapter(Context context, List<FamilyMemberDTO> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to recycle; passing parent with attachToRoot
        // false gives the row layout params without adding it to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_family_member, parent, false);
        }
        FamilyMemberDTO member = getItem(position);
        // Views are looked up by id on every call, since no holder is kept; the default person
        // drawable is the avatar placeholder.
        RequestManager.applyPortrait((CircleImageView) convertView.findViewById(R.id.img_avatar), R.drawable.default_avatar_person, member.getMemberAvatarUrl());
        ((TextView) convertView.findViewById(R.id.tv_display_name)).setText(member.getMemberName());
        return convertView;
    }
}
