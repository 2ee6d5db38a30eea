/*
 * A RecyclerView adapter that shows each SearchTypeDTO as a grid cell with its name and icon. The
 * list is kept by reference, so the owner must call a notify method after changing it. Each holder
 * sets its click listener once at creation. onBindViewHolder stores the bound type in the holder,
 * and on a click the listener reads that stored type to open SearchDetailsListActivity with no
 * keyword, the type's content type and its name.
 */
package com.taltevo.android.vendor.modual.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.search.SearchDetailsListActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.ui.user.SearchTypeDTO;

import java.util.List;

/**
 * The search types of the scene as a grid; a type opens the search within that type.
 */
public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.ViewHolder> {
    private Context mContext;
    private List<SearchTypeDTO> mData;

    public SearchCategoryAdapter(Context context, List<SearchTypeDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the item view
        // itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.grid_item_search_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so the click listener must read the type bound last, not the one
        // present when the holder was made.
        holder.searchType = mData.get(position);
        holder.tvName.setText(holder.searchType.getName());
        RequestManager.applyPortrait(holder.imgIcon, holder.searchType.getIconUrl());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView imgIcon;
        TextView tvName;
        SearchTypeDTO searchType;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (NetworkImageView) itemView.findViewById(R.id.img_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    SearchDetailsListActivity.actionActivity(mContext, null, searchType.getContentType(), searchType.getName());
                }
            });
        }
    }
}
