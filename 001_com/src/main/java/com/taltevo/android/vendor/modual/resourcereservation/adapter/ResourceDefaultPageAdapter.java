/*
 * Feeds a RecyclerView with rental sites followed by one extra footer row that shows a loading
 * indicator. getItemCount adds one to the list size, getItemViewType marks the last position as
 * the footer, and onCreateViewHolder and onBindViewHolder pick the matching layout and holder for
 * each type. Site rows fill their text fields, hide any that are empty, and open the reservation
 * screen from the appointment view. The caller must set the item listener before rows are created,
 * and calls setStopLoadingMore once all data is loaded, which rebinds every row and hides the
 * footer's loading view.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceReserveActivity;
import com.taltevo.android.vendor.widget.aspectratioview.NetworkAspectRatioImageView;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

import java.util.ArrayList;
import java.util.List;

public class ResourceDefaultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ResourceDefaultPageAdapter.class.getSimpleName();

    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER_ITEM = 1;
    /**
     * Holds the caller's list itself rather than a copy, so the constructor's argument replaces
     * this empty default and later changes to that list appear once the adapter is notified. A
     * null list leaves the adapter with no rows, not even the footer.
     */
    private List<RentalSiteDTO> mRentalSites = new ArrayList();

    public ResourceDefaultPageAdapter(List<RentalSiteDTO> rentalSites) {
        this.mRentalSites = rentalSites;

    }

    /**
     * Read only once per row, when its holder is built, so it must be set before the RecyclerView
     * creates holders; holders built earlier keep no row click handler.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_NORMAL_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_default_page, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_FOOTER_ITEM:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_load_more, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position is never passed to get, because it is one past the last site index.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(mRentalSites.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The loading view stays visible until setStopLoadingMore(true) is called.
            footerViewHolder.setVisibility(isStopLoadingMore ? View.GONE : View.VISIBLE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPrice;
        private TextView tvSpec;
        private NetworkAspectRatioImageView ivCover;
        private TextView tvResourceName;
        private TextView tvAddress;
        private TextView tvMakeAppoint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
            ivCover = (NetworkAspectRatioImageView) itemView.findViewById(R.id.iv_cover);
            tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvMakeAppoint = (TextView) itemView.findViewById(R.id.tv_make_appoint);

            // With no listener set yet, the row gets no click handler at all.
            if (mOnItemClickListener == null) {
                return;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's position at click time, which for site
                    // rows is the same as the index into the site list.
                    mOnItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        /**
         * Each optional field is set to visible or gone in both branches because holders are
         * reused, so a field hidden for an earlier site must not stay hidden and an old value must
         * not stay shown.
         */
        public void bindData(final RentalSiteDTO rentalSite) {
            if (!TextUtils.isEmpty(rentalSite.getAvgPriceStr())) {
                tvPrice.setText(RentalUtils.getSpannableRentalSitePrice(rentalSite.getAvgPriceStr()));
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rentalSite.getSpec())) {
                tvSpec.setText(rentalSite.getSpec());
                tvSpec.setVisibility(View.VISIBLE);
            } else {
                tvSpec.setVisibility(View.GONE);
            }

            RequestManager.applyPortrait(ivCover, rentalSite.getCoverUrl());

            if (!TextUtils.isEmpty(rentalSite.getSiteName())) {
                tvResourceName.setText(rentalSite.getSiteName());
                tvResourceName.setVisibility(View.VISIBLE);
            } else {
                tvResourceName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rentalSite.getAddress())) {
                tvAddress.setText(rentalSite.getAddress());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            // Set again on every bind so that a click opens the site now shown, not the site this
            // reused holder showed before.
            tvMakeAppoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转预订
                    ResourceReserveActivity.actionActivity(view.getContext(), rentalSite.getRentalSiteId());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER_ITEM;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list, for the footer: with 3 sites the count is 4 and position 3
        // is the footer; an empty list still gives 1, a lone footer at position 0.
        return mRentalSites != null ? mRentalSites.size() + 1 : 0;
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private View loadingView;

        public FooterViewHolder(View footerView) {
            super(footerView);
            loadingView = footerView.findViewById(R.id.loading_view);
        }

        public void setVisibility(int visibility) {
            loadingView.setVisibility(visibility);
        }
    }

    /**
     * 已加载所有数据，停止加载更多
     */
    private boolean isStopLoadingMore;

    /**
     * notifyDataSetChanged rebinds the footer so that its loading view takes the new visibility.
     */
    public void setStopLoadingMore(boolean isStopLoadingMore) {
        this.isStopLoadingMore = isStopLoadingMore;
        notifyDataSetChanged();
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }
}
