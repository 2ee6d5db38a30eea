/*
 * Builds a read-only enterprise contact row. The constructor inflates the layout once and caches
 * its child views, and each bindView call fills them from a Contact. Each optional text line is
 * hidden when its value is null or empty. The admin and privacy badges show only for positive
 * flags, and the unsigned marker shows for a null or non-positive id.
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

public class EnterpriseContactView extends BaseView {

    private CircleImageView imgAvatar;
    private TextView tvDisplayName;
    private TextView tvDesc;
    private TextView tvDepartment;
    private TextView tvIsAdmin;
    private TextView tvPrivateProtected;
    private TextView tvIssign;

    public EnterpriseContactView(Context context) {
        super(context);

        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_enterprise, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        tvDepartment = (TextView) mView.findViewById(R.id.tv_department);
        tvIsAdmin = (TextView) mView.findViewById(R.id.tv_is_admin);
        tvPrivateProtected = (TextView) mView.findViewById(R.id.tv_private_protected);
        tvIssign = (TextView) mView.findViewById(R.id.tv_issign);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        super.bindView(contact);

        // A null contact leaves every child view as the previous bind left it, because nothing is
        // reset before this return.
        if (contact == null) {
            return;
        }
        //头像
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());

        if (Utils.isNullString(contact.getDisplayName())) {
            tvDisplayName.setVisibility(View.GONE);
        } else {
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }

        //所属部门
        if (Utils.isNullString(contact.getSubName())) {
            tvDepartment.setVisibility(View.GONE);
        } else {
            tvDepartment.setText(contact.getSubName());
            tvDepartment.setVisibility(View.VISIBLE);
        }

        //管理员
        if (contact.getIsAdmin() == null) {
            tvIsAdmin.setVisibility(View.GONE);
        } else {
            if (contact.getIsAdmin() > 0) {
                tvIsAdmin.setVisibility(View.VISIBLE);
            } else {
                tvIsAdmin.setVisibility(View.GONE);
            }
        }

        //隐私保护
        if (contact.getVisiableFlag() == null) {
            tvPrivateProtected.setVisibility(View.GONE);
        } else {

            if (contact.getVisiableFlag() > 0) {
                tvPrivateProtected.setVisibility(View.VISIBLE);
            } else {
                tvPrivateProtected.setVisibility(View.GONE);
            }
        }

        // A null id and a non-positive id both show the unsigned marker; only a positive id such
        // as 7 hides it.
        if (contact.getId() == null) {
            tvIssign.setVisibility(View.VISIBLE);
        } else {
            if (contact.getId() > 0) {
                tvIssign.setVisibility(View.GONE);
            } else {
                //游客
                tvIssign.setVisibility(View.VISIBLE);
            }

        }

        //职位
        if (Utils.isNullString(contact.getJobPosition())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(contact.getJobPosition());
            tvDesc.setVisibility(View.VISIBLE);
        }
    }
}
