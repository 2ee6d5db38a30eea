/*
 * Lists service alliance entries in a RecyclerView as text rows with logo, title, summary and an
 * optional discount line, followed by one footer row whose spinner signals that more pages are
 * coming. Paging is driven from outside: callers set isLoadingMore while a request runs, and
 * setStopLoadingMore or setLoadingMoreError clear it and redraw every row. Rows here have no click
 * handling of their own. Callers read the entry for a tapped position through getItem.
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

public class ServiceAllianceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ServiceAllianceListAdapter.class.getSimpleName();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<ServiceAllianceDTO> mServiceAllianceDTOs = new ArrayList<>();
    /**
     * Starts true, so the footer spinner stays hidden until a caller passes false to
     * setStopLoadingMore.
     */
    private boolean isStopLoadingMore = true;
    /**
     * The adapter never reads this flag when binding; only callers use it, through setLoadingMore
     * and isLoadingMore.
     */
    private boolean isLoadingMore;

    /**
     * Keeps the caller's list itself rather than a copy, so appended pages show after a notify
     * call.
     */
    public ServiceAllianceListAdapter(List<ServiceAllianceDTO> mServiceAllianceDTOs) {
        this.mServiceAllianceDTOs = mServiceAllianceDTOs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;

        switch (viewType) {
            case TYPE_ITEM:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_service_alliance, parent, false);
                viewHolder = new ViewHolder(itemView);
                break;
            case TYPE_FOOTER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_more, parent, false);
                viewHolder = new FooterViewHolder(itemView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ServiceAllianceDTO organization = mServiceAllianceDTOs.get(position);
            ((ViewHolder) holder).bindView(organization);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The spinner shows only while more pages are expected, that is, while
            // isStopLoadingMore is false.
            footerViewHolder.setVisibility(isStopLoadingMore ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 2 entries the count is 3 and position 2 is
        // the footer; an empty list shows only the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        isStopLoadingMore = stopLoadingMore;
        // A page has arrived, so no page is loading any more.
        isLoadingMore = false;
        // Rebinds every row, including the footer, so the new spinner state is drawn at once.
        notifyDataSetChanged();
    }

    /**
     * Valid only for item positions 0 to size minus one; the footer position has no entry behind
     * it.
     */
    public ServiceAllianceDTO getItem(int position) {
        return mServiceAllianceDTOs.get(position);
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * A page failed: loading stops and the footer spinner hides until the next page is asked for.
     */
    public void setLoadingMoreError() {
        isLoadingMore = false;
        setStopLoadingMore(true);
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so the count is never below 1.
        return mServiceAllianceDTOs.size() + 1;
    }

    /**
     * Static because binding needs only the entry, not any adapter state.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView logo;
        TextView title;
        TextView content;
        LinearLayout discountContainer;
        TextView discountDesc;


        public ViewHolder(View itemView) {
            super(itemView);

            logo = (NetworkImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            discountContainer = (LinearLayout) itemView.findViewById(R.id.discount_container);
            discountDesc = (TextView) itemView.findViewById(R.id.discount_desc);
        }

        public void bindView(ServiceAllianceDTO dto) {
            // Unlike the image adapter, no default drawable is passed here.
            RequestManager.applyPortrait(logo, dto.getPosterUrl());
            if (!Utils.isNullString(dto.getName())) {
                title.setText(dto.getName());
            } else {
                title.setText("");
            }

            // The summary wins when Utils.isNullString accepts it; for example, a summary of "
            // Open daily " shows as "Open daily", and the description is then ignored.
            if (!Utils.isNullString(dto.getSummaryDescription())) {
                content.setText(dto.getSummaryDescription().trim());
            } else {
                String description = dto.getDescription();
                if (!Utils.isNullString(description)) {
                    // The description is trimmed, passed through StringUtils.stripTags, then
                    // trimmed again; if nothing is left, the content is blanked.
                    String strippedTxt = StringUtils.stripTags(description.trim()).trim();
                    if (!Utils.isNullString(strippedTxt)) {
                        content.setText(strippedTxt);
                    } else {
                        content.setText("");
                    }
                } else {
                    content.setText("");
                }
            }

            // The whole discount container hides when there is no discount text, so a recycled row
            // does not keep an old discount.
            if (!Utils.isNullString(dto.getDiscountDesc())) {
                discountContainer.setVisibility(View.VISIBLE);
                discountDesc.setText(dto.getDiscountDesc());
            } else {
                discountContainer.setVisibility(View.GONE);
            }
        }
    }


    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.loading_more);
        }

        /**
         * Changes only the spinner; the footer row itself stays in the list.
         */
        public void setVisibility(int visibility) {
            progressBar.setVisibility(visibility);
        }
    }
}
