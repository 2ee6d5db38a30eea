/*
 * Lists cached enterprise and organization entities from a cursor that the owner supplies later.
 * The constructor starts with no cursor. Each row's Entity is built by EntityCache.build. Its JSON
 * is then parsed as an OrganizationDTO or an EnterpriseDTO, depending on the entity type, to get a
 * member status. That status decides whether the leave option or the reverify option is shown.
 * Taps on either option go through one debounced listener to the fragment's handler, together with
 * an OrganizationEntity for the row.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.address.model.OrganizationEntity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

/**
 * Cursor adapter over the cached enterprise and organization entities. An active membership can
 * be left; a pending or refused one can be verified again.
 */
public class OrgAddressCursorAdapter extends CursorAdapter {
    /**
     * The handler must not be null, because option taps call it without a check.
     */
    private AllAddressFragment.OrgAddressHandler mHandler;

    public OrgAddressCursorAdapter(Context context, AllAddressFragment.OrgAddressHandler handler) {
        // The adapter starts with a null cursor and auto-requery turned off, so it shows no rows
        // until a cursor is given to it.
        super(context, null, false);
        mHandler = handler;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_org_address, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder is cached in the view's tag. A new one is made only the first time a freshly
        // inflated view is bound.
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        holder.bindData(EntityCache.build(cursor));
    }

    class Holder {
        TextView tvName;
        TextView tvStatus;
        TextView tvLeave;
        TextView tvReverify;
        /**
         * This field is reset on every bind. The listener shared by both options therefore reports
         * the entity the recycled row shows now, not the one it showed first.
         */
        OrganizationEntity organizationEntity;

        Holder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvLeave = (TextView) view.findViewById(R.id.option_leave);
            tvReverify = (TextView) view.findViewById(R.id.option_reverify);
            // Both options share one listener, which tells them apart by view id.
            tvLeave.setOnClickListener(mMildClickListener);
            tvReverify.setOnClickListener(mMildClickListener);
        }

        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Any view id other than option_leave is treated as reverify.
                mHandler.onOrgAddressOption(organizationEntity, v.getId() == R.id.option_leave
                        ? AllAddressFragment.OPTION_LEAVE_COMPANY : AllAddressFragment.OPTION_REVERTIFY);
            }
        };

        void bindData(Entity entity) {
            Byte status;
            // The group id stays null for enterprises; only organizations supply one.
            Long groupId = null;
            // Only the organization type is parsed as an OrganizationDTO; every other entity type
            // is parsed as an EnterpriseDTO.
            if (UserCurrentEntityType.ORGANIZATION.getCode().equals(entity.getEntityType())) {
                OrganizationDTO dto = GsonHelper.fromJson(entity.getEntityJson(), OrganizationDTO.class);
                status = dto.getMemberStatus();
                groupId = dto.getGroupId();
            } else {
                status = GsonHelper.fromJson(entity.getEntityJson(), EnterpriseDTO.class).getContactStatus();
            }
            organizationEntity = new OrganizationEntity(entity.getId(), entity.getEntityType(), groupId);
            tvName.setText(entity.getDisplayName());
            // Only the ACTIVE status counts as active. For example, a REJECTED status shows the
            // refused label with reverify, while any other non-active status shows the generic
            // label with reverify.
            boolean active = GroupMemberStatus.fromCode(status) == GroupMemberStatus.ACTIVE;
            tvStatus.setVisibility(active ? View.GONE : View.VISIBLE);
            // The label text is set even when the label is hidden, so a recycled row never keeps
            // stale text.
            tvStatus.setText(GroupMemberStatus.fromCode(status) == GroupMemberStatus.REJECTED
                    ? R.string.authstr_refused : R.string.authstr);
            // Exactly one of the leave and reverify options is visible for each row.
            tvLeave.setVisibility(active ? View.VISIBLE : View.GONE);
            tvReverify.setVisibility(active ? View.GONE : View.VISIBLE);
        }
    }
}
