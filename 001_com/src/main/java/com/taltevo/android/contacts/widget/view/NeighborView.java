/*
 * Builds a plain neighbor list row and binds a Contact to it. The avatar is loaded with a default
 * placeholder, then the name and description are set, each hidden when empty. It has no click
 * handling and no selection state.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

public class NeighborView extends BaseView {

    private CircleImageView imgAvatar;
    private TextView tvDisplayName;
    private TextView tvDesc;

    public NeighborView(Context context) {
        super(context);
        // mView, mTvSection and divider are inherited fields, set here from the inflated layout;
        // mTvSection points at the section header view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_neighbor, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        // The base binding runs before the null check, so a null contact still reaches it, and the
        // avatar and texts keep their previous contents.
        super.bindView(contact);
        if (contact == null){
            return;
        }
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());
        // Text is set only in the visible branch, so a hidden name or description keeps its old
        // text.
        if(Utils.isNullString(contact.getDisplayName())) {
            tvDisplayName.setVisibility(View.GONE);
        } else {
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }

        if (Utils.isNullString(contact.getDescription())){
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(contact.getDescription());
            tvDesc.setVisibility(View.VISIBLE);
        }
    }
}
