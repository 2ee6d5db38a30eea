/*
 * Lists the user's recharge orders for one parking lot in the current community. onCreate builds a
 * list whose loading, empty and failed states are drawn by a UiSceneView, then calls
 * onUiSceneRetry, which is also the retry handler. The reply comes back to onRestComplete or
 * onRestError, which refill mOrders, the list backing the adapter, and switch the scene.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.rest.ListParkingRechargeOrdersRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingRechargeOrdersCommand;
import com.taltevo.rest.parking.ListParkingRechargeOrdersRestResponse;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's paid recharge orders at one lot.
 */
public class RechargeRecordActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener {
    private static final String KEY_PARKING_LOT_ID = "parkingLotId";

    private long mParkingLotId;
    private UiSceneView mUiSceneView;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, never
     * replaced, so the adapter always sees the current rows.
     */
    private List<ParkingRechargeOrderDTO> mOrders = new ArrayList<>();
    private ArrayAdapter<ParkingRechargeOrderDTO> mAdapter;

    public static void actionActivity(Context context, Long parkingLotId) {
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        setTitle("缴费记录");
        // A missing or null lot id reads as 0, which is then sent in the request unchanged.
        mParkingLotId = getIntent().getLongExtra(KEY_PARKING_LOT_ID, 0);

        ListView listView = (ListView) findViewById(R.id.list_view);
        // The scene view wraps the list and is attached to the root layout so it can show the
        // states set through updateUIStatus.
        mUiSceneView = new UiSceneView(this, listView);
        mUiSceneView.setEmptyMsg("暂无缴费记录");
        mUiSceneView.setOnRetryListener(this);
        mUiSceneView.attachTo((ViewGroup) findViewById(R.id.layout_root));
        mAdapter = new ArrayAdapter<ParkingRechargeOrderDTO>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mOrders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView recycles convertView and fills text1 with the item's toString,
                // which the lines below overwrite.
                View view = super.getView(position, convertView, parent);
                // Row text: plate, rate name and price 30 give "plate  rate  ¥30". A null creation
                // time writes an empty string, so a recycled row does not keep an earlier order's
                // time.
                ParkingRechargeOrderDTO dto = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(dto.getPlateNumber() + "  " + dto.getRateName() + "  ¥" + dto.getPrice());
                ((TextView) view.findViewById(android.R.id.text2)).setText(dto.getCreateTime() == null ? "" : DateUtils.getTime(dto.getCreateTime()));
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        // The first load runs through the retry path, so the first fetch and any retry share one
        // code path.
        onUiSceneRetry();
    }

    @Override
    public void onUiSceneRetry() {
        // The loading scene stays until one of the two result callbacks replaces it.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        ListParkingRechargeOrdersCommand cmd = new ListParkingRechargeOrdersCommand();
        // Orders are scoped by owner type COMMUNITY, by the community currently held in
        // EntityHelper, and by this lot.
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setParkingLotId(mParkingLotId);
        ListParkingRechargeOrdersRequest request = new ListParkingRechargeOrdersRequest(this, cmd);
        request.setRestCallback(this);
        // Results come back to this activity because it was set as the callback above.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Clearing first makes a reload replace the old rows instead of appending to them. A null
        // response body or a null order list leaves the list empty.
        mOrders.clear();
        ListParkingRechargeOrdersRestResponse restResponse = (ListParkingRechargeOrdersRestResponse) response;
        if (restResponse.getResponse() != null && restResponse.getResponse().getOrders() != null) {
            mOrders.addAll(restResponse.getResponse().getOrders());
        }
        mAdapter.notifyDataSetChanged();
        // The empty scene is chosen when no order came back, for example on a reply with an empty
        // or missing list; otherwise the list is shown.
        mUiSceneView.updateUIStatus(mOrders.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The failed scene offers retry through onUiSceneRetry; mOrders and the rows already shown
        // are left untouched.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    /**
     * State changes need no handling here; the scene is driven only by onUiSceneRetry and the two
     * result callbacks.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
