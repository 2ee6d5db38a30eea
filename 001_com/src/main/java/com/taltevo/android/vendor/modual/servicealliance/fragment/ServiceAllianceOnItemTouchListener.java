/*
 * Turns a row tap reported by OnItemClickListener into opening ServiceAllianceDetailFragment. The
 * tapped enterprise's DTO is passed serialised to JSON, together with a type that only the image
 * adapter supplies.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceImageAdapter;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceListAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

/**
 * Opens the detail of the enterprise in the tapped row of a list or image adapter; the footer row
 * does nothing.
 */
class ServiceAllianceOnItemTouchListener extends OnItemClickListener {

    ServiceAllianceOnItemTouchListener(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The last adapter position is the footer, so only positions 0 to count minus 2 open a
        // detail. For example, with 5 rows, positions 0 to 3 pass and 4 returns. A negative
        // position, which RecyclerView reports as NO_POSITION for a row no longer in the adapter,
        // also returns.
        if (position < 0 || position >= adapter.getItemCount() - 1) {
            return;
        }
        ServiceAllianceDTO dto;
        long type = 0;
        // Any adapter other than the image adapter is cast to ServiceAllianceListAdapter, so the
        // RecyclerView must hold one of these two. For the list adapter, the type stays 0.
        if (adapter instanceof ServiceAllianceImageAdapter) {
            dto = ((ServiceAllianceImageAdapter) adapter).getItem(position);
            type = ((ServiceAllianceImageAdapter) adapter).getType();
        } else {
            dto = ((ServiceAllianceListAdapter) adapter).getItem(position);
        }
        ServiceAllianceDetailFragment.actionActivity(parent.getContext(), GsonHelper.toJson(dto), type);
    }
}
