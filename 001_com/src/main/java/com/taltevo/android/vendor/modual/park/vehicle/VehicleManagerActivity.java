/*
 * Lists the vehicles the user bound at one lot and lets them bind another plate. All network work
 * goes through mHandler: onUiSceneRetry asks it for the verification list, and the add-vehicle
 * dialog asks it to request verification of a plate. Its onComplete tells the two replies apart by
 * request id, then either refills mVehicles or opens the new vehicle's detail and reloads. Row
 * clicks go to the overridable onVehicleClick, which ChooseVehicleActivity replaces.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCarVerificationType;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicles the user bound at one lot; a row opens its detail, the menu binds a new plate.
 */
public class VehicleManagerActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {
    /**
     * Protected so ChooseVehicleActivity builds its intent with the same keys as this class.
     */
    protected static final String KEY_PARKING_LOT_ID = "parkingLotId";
    protected static final String KEY_LOCKABLE = "lockable";

    private long mParkingLotId;
    private UiSceneView mUiSceneView;
    /**
     * Backing list of the adapter, cleared and refilled in place on each list reply; row positions
     * index straight into it.
     */
    private List<ParkingCarVerificationDTO> mVehicles = new ArrayList<>();
    private ArrayAdapter<ParkingCarVerificationDTO> mAdapter;

    /**
     * Built when the activity object is constructed, before onCreate. Its callbacks use mAdapter
     * and mUiSceneView, which onCreate sets before the first request goes out.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // A reply whose request id is 2011 is taken as the bind reply and cast to
            // RequestCarVerificationRestResponse. The returned vehicle's detail opens and the list
            // reloads so the new plate appears.
            if (request.getId() == 2011) {
                ParkingCarVerificationDTO dto = ((RequestCarVerificationRestResponse) response).getResponse();
                VehicleDetailActivity.actionActivity(VehicleManagerActivity.this, GsonHelper.toJson(dto));
                onUiSceneRetry();
                return;
            }
            // Any other completion is cast as the list reply; a null body or a null request list
            // leaves mVehicles empty after the clear.
            ListParkingCarVerificationsResponse resp = ((ListParkingCarVerificationsRestResponse) response).getResponse();
            mVehicles.clear();
            if (resp != null && resp.getRequests() != null) {
                mVehicles.addAll(resp.getRequests());
            }
            mAdapter.notifyDataSetChanged();
            mUiSceneView.updateUIStatus(mVehicles.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
            // After each list load, RefreshVehicleEvent tells subscribers whether at least one
            // vehicle is bound, for example false when the reply was empty.
            EventBus.getDefault().post(new RefreshVehicleEvent(!mVehicles.isEmpty()));
        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            // Only a failure of request id 2010 switches to the failed scene; other failures, such
            // as a failed bind, leave the shown list unchanged.
            if (request.getId() == 2010) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            }
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        }
    };

    public static void actionActivity(Context context, Long parkingLotId, boolean isLockable) {
        Intent intent = new Intent(context, VehicleManagerActivity.class);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        intent.putExtra(KEY_LOCKABLE, isLockable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        setTitle("车辆管理");
        // A missing or null lot id reads as 0 and is passed to both handler calls unchanged.
        mParkingLotId = getIntent().getLongExtra(KEY_PARKING_LOT_ID, 0);

        ListView listView = (ListView) findViewById(R.id.list_view);
        mUiSceneView = new UiSceneView(this, listView);
        mUiSceneView.setEmptyMsg("暂无绑定车辆");
        mUiSceneView.setOnRetryListener(this);
        mUiSceneView.attachTo((ViewGroup) findViewById(R.id.layout_root));
        // Each row shows the plate on text1, overwriting the toString text that super.getView puts
        // there, and the shared status label on text2.
        mAdapter = new ArrayAdapter<ParkingCarVerificationDTO>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mVehicles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ParkingCarVerificationDTO dto = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(dto.getPlateNumber());
                ((TextView) view.findViewById(android.R.id.text2)).setText(VehicleDetailActivity.getStatusText(dto.getStatus()));
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into mVehicles because the adapter is backed by that same
                // list.
                onVehicleClick(mVehicles.get(position));
            }
        });
        // The first load goes through the retry path, so it and a user retry behave the same.
        onUiSceneRetry();
    }

    /**
     * By default a click opens the detail screen with the vehicle passed as JSON; subclasses
     * override this to change what a row click does.
     */
    protected void onVehicleClick(ParkingCarVerificationDTO dto) {
        VehicleDetailActivity.actionActivity(this, GsonHelper.toJson(dto));
    }

    @Override
    public void onUiSceneRetry() {
        // The loading scene stays until onComplete shows the list or empty scene, or onError shows
        // the failed one.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        mHandler.listParkingCarVerifications(mParkingLotId, null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code with a resource id, so onOptionsItemMildSelected can recognise
        // it; it always shows in the action bar.
        menu.add(0, R.id.menu_action_add_vehicle, 0, "添加车辆").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_action_add_vehicle) {
            return super.onOptionsItemMildSelected(item);
        }
        final EditText etPlate = new EditText(this);
        // AllCaps upper-cases letters as they are typed, so "ab12" is entered as "AB12".
        etPlate.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etPlate.setHint("请输入车牌号");
        new AlertDialog.Builder(this).setTitle("添加车辆").setView(etPlate)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String plateNumber = etPlate.getText().toString().trim();
                        // A blank or whitespace-only entry just closes the dialog without sending
                        // a request.
                        if (Utils.isNullString(plateNumber)) {
                            return;
                        }
                        // The owner name is the cached user's nickname, or null when no user is
                        // cached; the account stored in LocalPreferences is sent with it.
                        String name = UserCacheSupport.get(VehicleManagerActivity.this) == null ? null : UserCacheSupport.get(VehicleManagerActivity.this).getNickName();
                        mHandler.requestCarVerification(mParkingLotId, plateNumber, name, LocalPreferences.getAccount(VehicleManagerActivity.this),
                                ParkingCarVerificationType.IGNORE_REPEAT_UN_AUTHORIZED.getCode());
                    }
                }).show();
        return true;
    }
}
