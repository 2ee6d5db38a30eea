/*
 * Shows the car series of a brand. The brand screen posts SelectCategoryEvent; this fragment then
 * requests that brand's series and fills a plain list with their names. A tap posts GetBrandEvent
 * with the brand name, series name and id, then finishes the host activity. The fragment listens
 * on the default EventBus only while its view exists, and mBrand with mSeries hold the brand and
 * series the rows were built from.
 */
package com.taltevo.android.vendor.modual.park.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.rest.ListParkingCarSeriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarSeriesCommand;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;
import com.taltevo.rest.parking.ParkingCarSerieDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of the brand last chosen on the brand screen; a tap posts GetBrandEvent and closes
 * the screen.
 */
public class SubCategoryFragment extends BaseFragment implements RestCallback {
    /**
     * Null until the first SelectCategoryEvent arrives.
     */
    private SelectCategoryEvent mBrand;
    private List<ParkingCarSerieDTO> mSeries = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParkingCarSerieDTO serie = mSeries.get(position);
                EventBus.getDefault().post(new GetBrandEvent(mBrand.name, serie.getName(), serie.getId()));
                getActivity().finish();
            }
        });
        // Registration happens in onCreateView and is undone in onDestroyView, so events arrive
        // only while mAdapter exists.
        EventBus.getDefault().register(this);
        return listView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN thread mode lets the handler touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCategoryEvent(SelectCategoryEvent event) {
        mBrand = event;
        mAdapter.clear();
        // A fresh list, rather than the old one, keeps row positions from pointing into the
        // previous brand's series while the new request runs.
        mSeries = new ArrayList<>();
        ListParkingCarSeriesCommand cmd = new ListParkingCarSeriesCommand();
        cmd.setParentId(event.id);
        ListParkingCarSeriesRequest request = new ListParkingCarSeriesRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Replies for a brand that is no longer current are dropped. Choosing brand 7 and then
        // brand 9 sends two requests; if the reply for 7 arrives last, its parent id 7 differs
        // from mBrand.id 9, so the list keeps 9's series.
        if (((ListParkingCarSeriesCommand) request.getCommand()).getParentId() != mBrand.id) {
            return true;
        }
        List<ParkingCarSerieDTO> series = ((ListParkingCarSeriesRestResponse) response).getResponse();
        if (series != null) {
            // The response list itself becomes mSeries, and the names are added in the same order,
            // so row position n maps to mSeries index n.
            mSeries = series;
            for (ParkingCarSerieDTO dto : series) {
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
