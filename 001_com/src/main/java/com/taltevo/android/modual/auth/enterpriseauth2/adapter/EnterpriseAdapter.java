/*
 * Binds enterprise search results to rows showing the name and a membership label, and forwards
 * row taps to an optional listener with the position and DTO. statusText, which
 * OrganizationAdapter also uses, turns a member status into that label. The adapter keeps the
 * caller's list by reference, so the caller changes that list and then notifies the adapter.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.List;

/**
 * Enterprises found by name, with the user's membership state; pages load while more remain.
 */
public class EnterpriseAdapter extends RecyclerView.Adapter<EnterpriseAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, EnterpriseDTO enterpriseDTO);
    }

    private Context mContext;
    private List<EnterpriseDTO> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The adapter only stores this flag and hands it back through isStopLoadingMore; it plays no
     * part in binding or counting rows.
     */
    private boolean mStopLoadingMore;

    public EnterpriseAdapter(Context context, List<EnterpriseDTO> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
    }

    public boolean isStopLoadingMore() {
        return mStopLoadingMore;
    }

    /**
     * The three waiting states share the label 待审核 and ACTIVE gives 已加入. Null and every other
     * status give an empty label, so a recycled row's old label is cleared.
     */
    static String statusText(GroupMemberStatus status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case WAITING_FOR_APPROVAL:
            case WAITING_FOR_ACCEPTANCE:
            case WAITING_FOR_CONFIRMATION:
                return "待审核";
            case ACTIVE:
                return "已加入";
            default:
                return "";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_enterprise_auth, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EnterpriseDTO dto = mData.get(position);
        holder.mTvName.setText(dto.getName());
        holder.mTvStatus.setText(statusText(GroupMemberStatus.fromCode(dto.getContactStatus())));
        // A new listener is set on every bind so a recycled row reports its current position and
        // DTO; taps do nothing while no listener is set.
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
