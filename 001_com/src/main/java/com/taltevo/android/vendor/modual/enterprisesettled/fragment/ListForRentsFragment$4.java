/*
 * Opens the detail screen for a tapped rental item. The item at the clicked position is turned
 * into a JSON string and passed along with the same three fragment values that the publish button
 * sends.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingSpaceDetailActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

class ListForRentsFragment$4 extends OnMildItemClickListener {
    final /* synthetic */ ListForRentsFragment this$0;

    ListForRentsFragment$4(ListForRentsFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position i is used directly as the adapter index.
        BuildingForRentDTO dto = ListForRentsFragment.access$700(this.this$0).getItem(i);
        // The item is passed as a JSON string from GsonHelper, not as the object, so the detail
        // screen must rebuild a BuildingForRentDTO from it.
        BuildingSpaceDetailActivity.actionActivity(this.this$0.getContext(), GsonHelper.toJson(dto), ListForRentsFragment.access$1400(this.this$0), ListForRentsFragment.access$1500(this.this$0), ListForRentsFragment.access$1600(this.this$0));
    }
}
