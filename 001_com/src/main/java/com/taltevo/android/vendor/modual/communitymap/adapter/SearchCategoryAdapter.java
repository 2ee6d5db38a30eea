/*
 * Binds search categories into a RecyclerView, one item per category, each showing the category
 * name and a divider line. Each bind sets the divider's visibility and a click listener. The
 * listener opens SearchDetailsListActivity with the category's content type and name, passing an
 * empty string as the first argument. The adapter keeps the caller's list, and both getItemCount
 * and the last-item check read from it.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.activity.SearchDetailsListActivity;
import com.taltevo.rest.community_map.CommunityMapSearchTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        View item;
        TextView tvName;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            line = itemView.findViewById(R.id.line);
        }

        public void bindView(int position, final CommunityMapSearchTypeDTO dto) {

            // A null entry returns without touching the views or the click listener.
            if (dto == null)
                return;

            // A blank name is shown as a single space.
            tvName.setText(Utils.isNullString(dto.getName()) ? " " : dto.getName());
            // The divider is hidden on every third item (positions 2, 5, 8, …) and on the last
            // item. With 5 items, positions 2 and 4 lose it. Every branch sets visibility because
            // holders are recycled.
            if (position % 3 == 2) {
                line.setVisibility(View.GONE);
            } else if (position == mDTOs.size() -1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind so that it captures this item's dto rather than
            // one from an earlier binding.
            item.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    SearchDetailsListActivity.actionActivity(v.getContext(), "", dto.getContentType(), dto.getName());
                }
            });
        }
    }

    private List<CommunityMapSearchTypeDTO> mDTOs = new ArrayList<>();

    public SearchCategoryAdapter(List<CommunityMapSearchTypeDTO> list) {
        mDTOs = list;
    }

    @Override
    public SearchCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchCategoryAdapter.ViewHolder holder, int position) {
        holder.bindView(position, mDTOs.get(position));
    }

    @Override
    public int getItemCount() {
        return mDTOs.size();
    }
}
