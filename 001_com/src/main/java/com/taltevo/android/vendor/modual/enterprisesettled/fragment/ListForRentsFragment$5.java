/*
 * Keeps the fragment's list in step with broadcasts that carry one rental item as JSON. An edit
 * replaces each list entry with the same id, and anything else inserts the item at the top. While
 * the list is null or empty nothing changes, so the item appears only after a later load.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import org.apache.commons.collections4.CollectionUtils;

class ListForRentsFragment$5 extends BroadcastReceiver {
    final /* synthetic */ ListForRentsFragment this$0;

    ListForRentsFragment$5(ListForRentsFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent.getStringExtra("json");
        // A missing "isEdit" extra defaults to true, so such a broadcast is treated as an edit.
        boolean isEdit = intent.getBooleanExtra("isEdit", true);
        BuildingForRentDTO dto = (BuildingForRentDTO) GsonHelper.fromJson(json, BuildingForRentDTO.class);
        // CollectionUtils.isNotEmpty is false for both null and empty lists, and in either case
        // the broadcast is dropped.
        if (CollectionUtils.isNotEmpty(ListForRentsFragment.access$600(this.this$0))) {
            if (isEdit) {
                // replace the edited item in place
                for (int i = 0; i < ListForRentsFragment.access$600(this.this$0).size(); i++) {
                    // The loop does not stop at the first match, so every entry whose id equals
                    // the item's id is replaced and the adapter is refreshed once per match.
                    if (((BuildingForRentDTO) ListForRentsFragment.access$600(this.this$0).get(i)).getId().equals(dto.getId())) {
                        ListForRentsFragment.access$600(this.this$0).set(i, dto);
                        ListForRentsFragment.access$700(this.this$0).notifyDataSetChanged();
                    }
                }
                return;
            }
            // A new item goes to index 0, so it is shown first.
            ListForRentsFragment.access$600(this.this$0).add(0, dto);
            ListForRentsFragment.access$700(this.this$0).notifyDataSetChanged();
        }
    }
}
