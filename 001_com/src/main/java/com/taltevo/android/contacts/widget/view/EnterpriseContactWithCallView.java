/*
 * Builds one row of an enterprise contact list and fills it from a Contact. The constructor looks
 * up each child view once. bindView then sets the avatar, the texts and the badge visibility, and
 * attaches a click listener to the call icon. On click, the listener parses the contact's stored
 * JSON into a SceneContactDTO and dials its phone number, or shows a short toast when no number is
 * found.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactDTO;

public class EnterpriseContactWithCallView extends BaseView {

    private final TextView tvIsAdmin;
    private final TextView tvPrivateProtected;
    private CircleImageView imgAvatar;
    private TextView tvIssign;
    private TextView tvDisplayName;
    private TextView tvDesc;
    private TextView tvDepartment;
    private ImageView imgCall;
    /**
     * The listener reads the inherited mContact when the icon is clicked, not when the row is
     * bound. Each failed check (no contact, empty JSON, empty phone) falls through to the toast;
     * only a successful dial returns early.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.img_call:
                    if(null != mContact) {
                        String contactJson = mContact.getContactJson();
                        if (!Utils.isNullString(contactJson)) {
                            SceneContactDTO dto = GsonHelper.fromJson(contactJson, SceneContactDTO.class);
                            if (!Utils.isNullString(dto.getContactPhone())) {
                                DeviceUtils.call(mContext, dto.getContactPhone());
                                return;
                            }
                        }
                    }
                    ToastManager.showToastShort(mContext, "无效的号码！");
                    break;
            }
        }
    };

    public EnterpriseContactWithCallView(Context context) {
        super(context);
        // mView, mTvSection and divider are inherited fields, not declared in this class; every
        // lookup below searches this inflated root.
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_enterprise_with_call, null);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        tvDepartment = (TextView) mView.findViewById(R.id.tv_department);
        tvIsAdmin = (TextView) mView.findViewById(R.id.tv_is_admin);
        tvPrivateProtected = (TextView) mView.findViewById(R.id.tv_private_protected);
        tvIssign = (TextView) mView.findViewById(R.id.tv_issign);
        imgCall = (ImageView) mView.findViewById(R.id.img_call);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        // The base binding runs before the null check, so a null contact still reaches it, and
        // this row's own views keep whatever they showed before.
        super.bindView(contact);
        if (contact == null){
            return;
        }
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());
        // Text is set only in the visible branch, so a hidden view keeps its old text.
        if(Utils.isNullString(contact.getDisplayName())) {
            tvDisplayName.setVisibility(View.GONE);
        } else {
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }

        if(Utils.isNullString(contact.getSubName())){
            tvDepartment.setVisibility(View.GONE);
        } else {
            tvDepartment.setText(contact.getSubName());
            tvDepartment.setVisibility(View.VISIBLE);
        }

        // A null, zero or negative admin value hides the badge; only a value above zero, such as
        // 1, shows it.
        if (contact.getIsAdmin() == null){
            tvIsAdmin.setVisibility(View.GONE);
        } else {
            if (contact.getIsAdmin() > 0){
                tvIsAdmin.setVisibility(View.VISIBLE);
            } else {
                tvIsAdmin.setVisibility(View.GONE);
            }
        }

        // The privacy badge follows the same rule: a null or non-positive flag hides it.
        if (contact.getVisiableFlag() == null){
            tvPrivateProtected.setVisibility(View.GONE);
        } else {
            if(contact.getVisiableFlag() > 0){
                tvPrivateProtected.setVisibility(View.VISIBLE);
            } else {
                tvPrivateProtected.setVisibility(View.GONE);
            }
        }

        // This is the reverse of the badges above: tvIssign shows when the id is null or not
        // positive (for example 0) and hides for a positive id such as 17.
        if(contact.getId() == null){
            tvIssign.setVisibility(View.VISIBLE);
        } else {
            if (contact.getId() > 0){
                tvIssign.setVisibility(View.GONE);
            } else {
                tvIssign.setVisibility(View.VISIBLE);
            }
        }

        if (Utils.isNullString(contact.getJobPosition())){
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(contact.getJobPosition());
            tvDesc.setVisibility(View.VISIBLE);
        }

        // The same listener instance is set on every bind, so repeated binds do not stack
        // listeners.
        imgCall.setOnClickListener(mMildClickListener);
    }
}
