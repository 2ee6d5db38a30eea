/*
 * Loads the car brands from the server into a single-choice list, next to a SubCategoryFragment
 * placed in the container. Tapping a brand posts a SelectCategoryEvent with the brand's id and
 * name on the default EventBus. mBrands and the adapter rows share indexes, so a list position
 * maps straight to a brand.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.fragment.SubCategoryFragment;
import com.taltevo.android.vendor.modual.park.rest.ListParkingCarSeriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarSeriesCommand;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;
import com.taltevo.rest.parking.ParkingCarSerieDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Car brands on the left; a tap lists the brand's series in SubCategoryFragment, whose pick is
 * posted as GetBrandEvent.
 */
public class BrandActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Brand DTOs in the same order as the adapter's names; empty until the reply arrives.
     */
    private List<ParkingCarSerieDTO> mBrands = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, BrandActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        setTitle("选择车辆品牌");
        // The series fragment is placed in the container at start, before any brand is chosen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SubCategoryFragment()).commit();

        ListView listView = (ListView) findViewById(R.id.list_view);
        // The activated row layout, together with CHOICE_MODE_SINGLE, keeps the tapped brand
        // highlighted.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are only added in onRestComplete, after mBrands holds the same list, so a
                // tapped position is a valid index.
                ParkingCarSerieDTO brand = mBrands.get(position);
                // Goes to the default bus, where any registered subscriber receives the brand's id
                // and name.
                EventBus.getDefault().post(new SelectCategoryEvent(brand.getId(), brand.getName()));
            }
        });

        // An empty command asks for the brand list; the reply arrives in onRestComplete.
        ListParkingCarSeriesRequest request = new ListParkingCarSeriesRequest(this, new ListParkingCarSeriesCommand());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null body leaves the list empty and mBrands unchanged.
        List<ParkingCarSerieDTO> brands = ((ListParkingCarSeriesRestResponse) response).getResponse();
        if (brands != null) {
            // The reply replaces mBrands, and the names are appended in the same order, which
            // keeps the indexes aligned.
            mBrands = brands;
            for (ParkingCarSerieDTO dto : brands) {
                mAdapter.add(dto.getName());
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
