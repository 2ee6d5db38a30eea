/*
 * Builds a neighbor list row with a checkbox for picking contacts and binds a Contact to it. Each
 * text is shown or hidden depending on whether its string is empty. The checkbox state comes from
 * the contact's own flags and from the inherited mChooseController. The controller decides whether
 * the user's own entry may be picked, whether a contact is attached, and whether it is checked.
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
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

/**
 * 邻居
 */
public class NeighborCheckableView extends BaseView {

    private CircleImageView imgAvatar;
    private TextView tvDisplayName;
    private TextView tvStatus;
    private TextView tvDesc;
    private CheckBox checkBox;

    public NeighborCheckableView(Context context) {
        super(context);
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_neighbor, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvStatus = (TextView) mView.findViewById(R.id.tv_status);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        checkBox = (CheckBox) mView.findViewById(R.id.check_box);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        super.bindView(contact);
        if (contact == null){
            return;
        }
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());
        if(Utils.isNullString(contact.getDisplayName())) {
            tvDisplayName.setVisibility(View.GONE);
        } else {
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }

        if(Utils.isNullString(contact.getSubName())){
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setText(contact.getSubName());
            tvStatus.setVisibility(View.VISIBLE);
        }

        if (Utils.isNullString(contact.getDescription())){
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(contact.getDescription());
            tvDesc.setVisibility(View.VISIBLE);
        }

        // Enabled and visibility are first turned on, because later branches only ever turn them
        // off. Each branch then returns, so exactly one drawable and state is applied.
        if (contact.isCheckBoxVisible()){
            checkBox.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);

            if (contact.getId() != null && contact.getId() > 0){
                // When self-selection is not allowed, the current user's row hides its checkbox;
                // the boxed id is unboxed and compared with the uid from LocalPreferences. With no
                // controller, this check and the next two are skipped, and the box ends up
                // unchecked.
                if (mChooseController != null && !mChooseController.isSelfCheckable()){
                    long uid = LocalPreferences.getUid(mContext);
                    if (contact.getId() == uid){
                        checkBox.setVisibility(View.GONE);
                        return;
                    }
                }

                // An attached contact gets its own drawable and is disabled; its checked state is
                // left unchanged.
                if (mChooseController != null && mChooseController.isAttached(contact)){
                    checkBox.setButtonDrawable(R.drawable.checkbox_attach_item);
                    checkBox.setEnabled(false);
                    return;
                }

                if (mChooseController != null && mChooseController.isChecked(contact)){
                    checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                    checkBox.setChecked(true);
                    return;
                }

                // This is the default for a positive id: the box is enabled and unchecked.
                checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                checkBox.setChecked(false);
                return;
            }

            // This is reached only for a null or non-positive id, such as 0: the box stays visible
            // but cannot be toggled.
            checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
            checkBox.setEnabled(false);
            return;
        }

        // No checkbox is wanted for this contact, so it is hidden whatever its earlier state.
        checkBox.setVisibility(View.GONE);
    }
}
