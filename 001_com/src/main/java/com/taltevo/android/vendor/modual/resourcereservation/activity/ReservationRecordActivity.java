/*
 * Opens a tabbed list of reservation records for one resource type. The type id travels in the
 * intent, and onCreate hands it to a ReservationRecordAdapter that backs the ViewPager. The
 * ServicePagerHelper tab strip is then bound to that pager.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ReservationRecordAdapter;

/**
 * 预订记录
 */

public class ReservationRecordActivity extends BaseFragmentActivity {

    public static final String KEY_RESOURCE_TYPE_ID = "key_resource_type_id";

    public static void actionActivity(Context context, Long resourceTypeId) {
        Intent intent = new Intent(context, ReservationRecordActivity.class);
        intent.putExtra(KEY_RESOURCE_TYPE_ID, resourceTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_record);
        ServicePagerHelper tabs = (ServicePagerHelper) findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        // When the extra is absent, the id falls back to 0, which is boxed into the Long that the
        // adapter takes.
        Long resourceTypeId = getIntent().getLongExtra(KEY_RESOURCE_TYPE_ID,0);
        // The adapter gets the support fragment manager, so the pages it supplies are managed by
        // this activity.
        ReservationRecordAdapter adapter = new ReservationRecordAdapter(getSupportFragmentManager(),resourceTypeId);
        pager.setAdapter(adapter);
        tabs.setShouldExpand(true);
        tabs.setViewPager(pager);
    }
}
