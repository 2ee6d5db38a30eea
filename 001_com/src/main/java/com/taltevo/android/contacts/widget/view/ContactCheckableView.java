/*
 * Builds a selectable contact row. The constructor inflates the select layout and stores its views
 * in this class's fields and in the inherited mView, mTvSection and divider. Each bindView call
 * then sets the name and shows or hides the checkbox marker using mChooseController.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;

/**
 * @Description: 通讯录 联系人（可选择）UI管理类
 */
public class ContactCheckableView extends BaseView {

    private static final String TAG = ContactCheckableView.class.getSimpleName();

    private TextView mTvSectionName;
    private TextView mTvCheckbox;

    public ContactCheckableView(Context context) {
        super(context);
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_select, null);
        mTvSectionName = (TextView) mView.findViewById(R.id.tv_section_name);
        mTvCheckbox = (TextView) mView.findViewById(R.id.checkbox);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        super.bindView(contact);
        if (contact != null) {
            mTvSectionName.setText(contact.getDisplayName());
        }

        // The null check above does not guard this part, so a null contact still reaches
        // mChooseController. The marker is visible when the contact is checked or attached, and
        // hidden only when it is neither.
        if (mChooseController.isChecked(contact)) {
            mTvCheckbox.setVisibility(View.VISIBLE);
        } else {
            if (!mChooseController.isAttached(contact)) {
                mTvCheckbox.setVisibility(View.GONE);
            } else {
                mTvCheckbox.setVisibility(View.VISIBLE);
            }

        }
    }

}
