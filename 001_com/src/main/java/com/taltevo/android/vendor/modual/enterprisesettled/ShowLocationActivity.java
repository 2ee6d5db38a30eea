/*
 * Shows one latitude/longitude point on a map at a fixed zoom of 15. Callers pass the coordinates
 * through actionActivity, and onCreate reads them back from the intent with parseArgument. If
 * either coordinate is exactly zero, it shows an error toast and does not draw the point.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.map.MyMapView;

public class ShowLocationActivity extends BaseFragmentActivity {
    private static final String LOCATION_LATITUDE = "location_latitude";
    private static final String LOCATION_LONGITUDE = "location_longitude";

    private MapHelper mMapHelper;
    private MyMapView mMyMapView;
    private double latitude;
    private double longitude;

    public static void actionActivity(Context context, double latitude, double longitude) {
        final Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra(LOCATION_LATITUDE, latitude);
        intent.putExtra(LOCATION_LONGITUDE, longitude);
        context.startActivity(intent);
    }

    private void parseArgument() {
        Intent intent = getIntent();
        // A missing extra reads as 0, which onCreate treats as bad data.
        latitude = intent.getDoubleExtra(LOCATION_LATITUDE, 0);
        longitude = intent.getDoubleExtra(LOCATION_LONGITUDE, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location);
        parseArgument();

        mMyMapView = (MyMapView) this.findViewById(R.id.map_view);
        // The relocate button is hidden, and the map only shows the passed point.
        mMyMapView.getRelocateBtn().setVisibility(View.GONE);
        // An exact zero in either coordinate shows the toast. For example, latitude 0 with
        // longitude 120 still fails, and the map helper is never created.
        if (latitude == 0) {
            ToastManager.showToastShort(ShowLocationActivity.this, R.string.toast_data_error);
        } else if (longitude == 0) {
            ToastManager.showToastShort(ShowLocationActivity.this, R.string.toast_data_error);
        } else {
            mMapHelper = new MapHelper(this);
            mMapHelper.showPointOnMap(mMyMapView, latitude, longitude);
            // The scale is set after the point has been placed.
            mMapHelper.setMapScale(mMyMapView, 15);
        }

    }
}
