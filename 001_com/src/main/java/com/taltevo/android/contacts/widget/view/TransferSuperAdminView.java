/*
 * Fills one list row from a Contact: avatar, display name, department from getSubName and job
 * position, each hidden when empty. Contacts that the inherited mChooseController reports as
 * attached get the admin badge and a dimmed look: a grey background, a grey name style and a
 * half-transparent avatar. Others get a white background, a black name style and an opaque avatar.
 * The constructor inflates the row and fills the view fields inherited from BaseView, and bindView
 * is called once per contact, after the base binding.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

public class TransferSuperAdminView extends BaseView{

	private CircleImageView imgAvatar;
	private TextView tvDisplayName;
	private TextView tvDepartment;
    private TextView tvPrivateProtected;
    private TextView tvIssign;
    private TextView tvDesc;
    private TextView tvIsAdmin;
    private LinearLayout layoutContact;
    
	public TransferSuperAdminView(Context context) {
		super(context);
		
		mView = LayoutInflater.from(mContext).inflate(
                R.layout.list_item_transfer_super_admin, null);
		mTvSection = (TextView)mView.findViewById(R.id.include_section);
		
		layoutContact = (LinearLayout)mView.findViewById(R.id.layout_contact);
		imgAvatar = (CircleImageView)mView.findViewById(R.id.img_avatar);
		tvDisplayName = (TextView)mView.findViewById(R.id.tv_display_name);
		tvDesc = (TextView)mView.findViewById(R.id.tv_desc);
		tvDepartment = (TextView)mView.findViewById(R.id.tv_department);
		tvIsAdmin = (TextView)mView.findViewById(R.id.tv_is_admin);
        tvPrivateProtected = (TextView)mView.findViewById(R.id.tv_private_protected);
        tvIssign = (TextView)mView.findViewById(R.id.tv_issign);
		
		divider = mView.findViewById(R.id.divider);
	}

	@Override
	public void bindView(Contact contact) {
		super.bindView(contact);
		if (contact == null)
			return;
		
        
		RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());
        // Visibility is set in both branches so a reused row drops the previous contact's text.
        if (Utils.isNullString(contact.getDisplayName())) {
            tvDisplayName.setVisibility(View.GONE);
        } else {
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }

        if (Utils.isNullString(contact.getSubName())) {
            tvDepartment.setVisibility(View.GONE);
        } else {
            tvDepartment.setText(contact.getSubName());
            tvDepartment.setVisibility(View.VISIBLE);
        }
		
		// These two labels from the shared layout are always hidden here.
		tvPrivateProtected.setVisibility(View.GONE);
		tvIssign.setVisibility(View.GONE);

        if (Utils.isNullString(contact.getJobPosition())){
            tvDesc.setVisibility(View.GONE);
        }else {
            tvDesc.setText(contact.getJobPosition());
            tvDesc.setVisibility(View.VISIBLE);
        }
		// Both branches set the badge, background, name style and avatar alpha, because these
		// settings persist on the view and a reused row would otherwise keep the dimmed look of an
		// earlier attached contact.
		if (mChooseController.isAttached(contact)) {
			tvIsAdmin.setVisibility(View.VISIBLE);
			layoutContact.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_002));
			tvDisplayName.setTextAppearance(mContext, R.style.Sdk_TextAppearance_Gray_Light_Large);
			imgAvatar.setAlpha(0.5f);
		} else {
			tvIsAdmin.setVisibility(View.GONE);
			layoutContact.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_white));
			tvDisplayName.setTextAppearance(mContext, R.style.Sdk_TextAppearance_Black_Light_Large);
			imgAvatar.setAlpha(1f);
		}
	}
}
