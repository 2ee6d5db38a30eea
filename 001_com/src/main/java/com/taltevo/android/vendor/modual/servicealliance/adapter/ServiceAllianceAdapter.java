/*
 * Lists service alliance enterprises in a RecyclerView, with one extra row at the end that holds a
 * loading spinner. getItemCount is always the DTO count plus one, and getItemViewType marks the
 * last position as the footer, so the footer exists even when the list is empty. The caller turns
 * the spinner on or off with setStopLoadingMore, which rebinds every row. The adapter keeps the
 * list reference it is given, so the caller's changes appear on the next notify.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * page loading more
 */
public class ServiceAllianceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ServiceAllianceAdapter.class.getSimpleName();

    /**
     * The only two view types getItemViewType returns; any other value makes onCreateViewHolder
     * return null.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<ServiceAllianceDTO> mServiceAllianceDTOs = new ArrayList<>();
    /**
     * Starts true, so the spinner stays hidden until the caller sets it to false.
     */
    private boolean isStopLoadingMore = true;

    public ServiceAllianceAdapter(List<ServiceAllianceDTO> serviceAllianceDTOs) {
        mServiceAllianceDTOs = serviceAllianceDTOs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_service_alliance, parent, false);
                return new ViewHolder(view);
            case TYPE_FOOTER:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_more, parent, false);
                return new FooterViewHolder(footerView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Only positions below the DTO count reach this branch, because the last position is
            // always the footer.
            final ServiceAllianceDTO serviceAllianceDTO = mServiceAllianceDTOs.get(position);
            ((ViewHolder) holder).bindView(serviceAllianceDTO);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
            int visibility = isStopLoadingMore ? View.GONE : View.VISIBLE;
            footerViewHolder.setVisibility(visibility);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 DTOs the count is 4: positions 0 to 2 are items and 3 is the footer; an empty
        // list gives only the footer, at 0.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        isStopLoadingMore = stopLoadingMore;
        // notifyDataSetChanged rebinds all rows, not just the footer, so every visibility change
        // costs a full rebind.
        notifyDataSetChanged();
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    @Override
    public int getItemCount() {
        return mServiceAllianceDTOs.size() + 1; //page loading more
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView logo;
        TextView title;
        TextView content;
        LinearLayout discountContainer;
        TextView discountDesc;

        public ViewHolder(View convertView) {
            super(convertView);
            logo = (NetworkImageView) convertView.findViewById(R.id.logo);
            title = (TextView) convertView.findViewById(R.id.title);
            content = (TextView) convertView.findViewById(R.id.content);
            discountContainer = (LinearLayout) itemView.findViewById(R.id.discount_container);
            discountDesc = (TextView) itemView.findViewById(R.id.discount_desc);
        }

        public void bindView(ServiceAllianceDTO dto) {
            // Unlike the category rows, no placeholder drawable is passed here.
            RequestManager.applyPortrait(logo, dto.getPosterUrl());

            // Every branch sets the text, even to an empty string, because recycled holders would
            // otherwise keep the previous row's text.
            if(!Utils.isNullString(dto.getName())) {
                title.setText(dto.getName());
            }else {
                title.setText("");
            }

            // The summary wins when present; otherwise the description is trimmed, stripped of
            // tags and trimmed again, and the text is cleared if nothing is left.
            if(!Utils.isNullString(dto.getSummaryDescription())) {
                content.setText(dto.getSummaryDescription().trim());
            } else if(!Utils.isNullString(dto.getDescription())) {
                String description = StringUtils.stripTags(dto.getDescription().trim()).trim();
                if(!Utils.isNullString(description)) {
                    content.setText(description);
                }else {
                    content.setText("");
                }
            }else {
                content.setText("");
            }

            // Visibility is set in both branches so a recycled holder does not keep a discount
            // from an earlier row.
            if (!Utils.isNullString(dto.getDiscountDesc())) {
                discountContainer.setVisibility(View.VISIBLE);
                discountDesc.setText(dto.getDiscountDesc());
            } else {
                discountContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用于表征正在加载菊花显示/隐藏
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The spinner whose visibility setVisibility sets from isStopLoadingMore on each footer
         * bind.
         */
        private ProgressBar progressBar;

        public FooterViewHolder(View convertView) {
            super(convertView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_more);
        }

        public void setVisibility(int visibility) {
            progressBar.setVisibility(visibility);
        }
    }
}
