/*
 * Shows where one car is parked. The location passed in as JSON is decoded once in onCreate, and
 * its plate, location, entry time and car picture are written into the layout. Nothing is fetched
 * or refreshed afterwards.
 */
package com.taltevo.android.vendor.modual.park.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarLocationDTO;

/**
 * Where a car stands in the lot: plate, location, entry time and the entry camera picture. The
 * location comes as ParkingCarLocationDTO JSON.
 */
public class SearchCarActivity extends BaseFragmentActivity {
    private static final String KEY_JSON = "json";

    /**
     * The json must be the Gson form of a ParkingCarLocationDTO, since onCreate decodes it as one.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, SearchCarActivity.class);
        intent.putExtra(KEY_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_car);
        setTitle("寻车");
        ParkingCarLocationDTO dto = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON), ParkingCarLocationDTO.class);
        ((TextView) findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());
        ((TextView) findViewById(R.id.tv_location)).setText(dto.getLocation());
        // Entry time is optional; when it is null the entry-time view is not touched and keeps its
        // layout text.
        if (dto.getEntryTime() != null) {
            ((TextView) findViewById(R.id.tv_entry_time)).setText("入场时间：" + DateUtils.getTime(dto.getEntryTime()));
        }
        NetworkImageView ivCar = (NetworkImageView) findViewById(R.id.iv_car);
        // A missing image URL hides the picture view entirely, so no empty frame shows. Otherwise
        // the URL goes to RequestManager.applyPortrait to load into the view.
        if (Utils.isNullString(dto.getCarImageUrl())) {
            ivCar.setVisibility(View.GONE);
        } else {
            RequestManager.applyPortrait(ivCar, dto.getCarImageUrl());
        }
    }
}
