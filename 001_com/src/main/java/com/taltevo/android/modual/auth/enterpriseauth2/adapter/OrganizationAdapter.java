/*
 * Binds the organizations of an email domain to the same row layout as EnterpriseAdapter, showing
 * the name and a membership label, and passes row taps to an optional listener. The label comes
 * from EnterpriseAdapter.statusText, so both lists label membership states the same way. The
 * caller's list is kept by reference.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

/**
 * The organizations that an email domain belongs to, with the user's membership state.
 */
public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, OrganizationDTO organizationDTO);
    }

    private Context mContext;
    private List<OrganizationDTO> mData;
    private OnItemClickListener mOnItemClickListener;

    public OrganizationAdapter(Context context, List<OrganizationDTO> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_enterprise_auth, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OrganizationDTO dto = mData.get(position);
        holder.mTvName.setText(dto.getName());
        // Uses the member status, where EnterpriseAdapter uses the contact status; a null status
        // yields an empty label.
        holder.mTvStatus.setText(EnterpriseAdapter.statusText(GroupMemberStatus.fromCode(dto.getMemberStatus())));
        // The listener is replaced on every bind so a recycled row reports its own position and
        // DTO; with no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, dto);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the name and status views once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvStatus;

        ViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
