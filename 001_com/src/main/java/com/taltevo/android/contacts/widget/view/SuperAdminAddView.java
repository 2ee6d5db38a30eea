/*
 * Fills one checkable contact row from a Contact: avatar, display name, department from getSubName
 * and job position, each hidden when empty, plus an admin badge and a checkbox state taken from
 * the inherited mChooseController. The constructor inflates the row and finds its views, storing
 * the root, section header and divider in fields inherited from BaseView. bindView then runs for
 * each contact, first through the base class and then here.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

public class SuperAdminAddView extends BaseView{

	private CircleImageView imgAvatar;
	private TextView tvDisplayName;
	private TextView tvDepartment;
    private TextView tvPrivateProtected;
    private TextView tvIssign;
    private TextView tvDesc;
    private TextView tvIsAdmin;
    private CheckBox checkBox;
    
	public SuperAdminAddView(Context context) {
		super(context);
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.list_item_contact_enterprise_checkable, null);
		mTvSection = (TextView)mView.findViewById(R.id.include_section);
		
		imgAvatar = (CircleImageView)mView.findViewById(R.id.img_avatar);
		tvDisplayName = (TextView)mView.findViewById(R.id.tv_display_name);
		tvDesc = (TextView)mView.findViewById(R.id.tv_desc);
		tvDepartment = (TextView)mView.findViewById(R.id.tv_department);
		tvIsAdmin = (TextView)mView.findViewById(R.id.tv_is_admin);
        tvPrivateProtected = (TextView)mView.findViewById(R.id.tv_private_protected);
        tvIssign = (TextView)mView.findViewById(R.id.tv_issign);
        
		checkBox = (CheckBox)mView.findViewById(R.id.check_box);
		divider = mView.findViewById(R.id.divider);
	}

	@Override
	public void bindView(Contact contact) {
		// The base binding runs before the null check, so it also sees a null contact.
		super.bindView(contact);
		if (contact == null)
			return;
		
		RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());
        // Each optional text sets visibility in both branches, so a row reused for another contact
        // never keeps the previous contact's text or visibility.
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

		// The badge shows only for contacts the controller reports as attached; with no controller
		// it is hidden.
		if (null != mChooseController && mChooseController.isAttached(contact)) {
			tvIsAdmin.setVisibility(View.VISIBLE);
		} else {
			tvIsAdmin.setVisibility(View.GONE);
		}
		
		// These two labels from the shared layout are always hidden in this row.
		tvPrivateProtected.setVisibility(View.GONE);
		tvIssign.setVisibility(View.GONE);

        if (Utils.isNullString(contact.getJobPosition())){
            tvDesc.setVisibility(View.GONE);
        }else {
            tvDesc.setText(contact.getJobPosition());
            tvDesc.setVisibility(View.VISIBLE);
        }

		// INVISIBLE keeps the checkbox's space so rows stay aligned; its checked and enabled state
		// from an earlier bind is left as it was.
		if (!contact.isCheckBoxVisible()){
			checkBox.setVisibility(View.INVISIBLE);
		}		
		else {
			checkBox.setEnabled(true);
			checkBox.setVisibility(View.VISIBLE);
			
	        // Order matters: an attached contact gets the attach drawable and is disabled before
	        // the checked test, so it can't be toggled even if also checked. With no controller
	        // both tests are skipped and the box shows as an enabled, unchecked item.
	        if (null == mChooseController) {}
	        else if (mChooseController.isAttached(contact)) {
	            checkBox.setButtonDrawable(R.drawable.checkbox_attach_item);
	            checkBox.setEnabled(false);
	            return;
	        }

	        if (null == mChooseController) {}
	        else if (mChooseController.isChecked(contact)) {
	            checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
	            checkBox.setChecked(true);
	            return;
	        }

			checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
			checkBox.setChecked(false);
		}
	}
}
