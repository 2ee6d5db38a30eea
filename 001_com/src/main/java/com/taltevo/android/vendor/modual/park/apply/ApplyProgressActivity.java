/*
 * Loads the user's card applications for one parking lot and lists them with their plate and
 * status. onCreate sets up the list, wraps it in a UiSceneView that shows the loading, empty and
 * failure states, and starts the first load through onUiSceneRetry. The ParkHandler callback
 * refills the shared mRequests list and updates the scene. Tapping a row opens its flow case URL
 * through Router, or opens VerifyInfoActivity with the row re-serialised as JSON.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.VerifyInfoActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCardRequestsRestResponse;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingCardRequestStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's monthly card applications at one lot, with their status and queue ranking. A row
 * opens its flow case, or the submitted vehicle information when there is none.
 */
public class ApplyProgressActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {
    private static final String KEY_PARKING_LOT_ID = "parkingLotId";

    private long mParkingLotId;
    private UiSceneView mUiSceneView;
    /**
     * The adapter is built on this same list, so the handler only has to refill it and call
     * notifyDataSetChanged.
     */
    private List<ParkingCardRequestDTO> mRequests = new ArrayList<>();
    private ArrayAdapter<ParkingCardRequestDTO> mAdapter;

    /**
     * The handler passes each request it builds back to this activity's executeRequest and reports
     * the results to the callbacks below.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // The list is cleared first so that a repeated load replaces the rows instead of
            // appending to them; a response without a body or without requests leaves the list
            // empty, and the scene turns to EMPTY.
            mRequests.clear();
            if (((ListParkingCardRequestsRestResponse) response).getResponse() != null
                    && ((ListParkingCardRequestsRestResponse) response).getResponse().getRequests() != null) {
                mRequests.addAll(((ListParkingCardRequestsRestResponse) response).getResponse().getRequests());
            }
            mAdapter.notifyDataSetChanged();
            mUiSceneView.updateUIStatus(mRequests.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            // A failed load shows the failure scene, whose retry calls onUiSceneRetry again.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        }
    };

    public static void actionActivity(Context context, Long parkingLotId) {
        Intent intent = new Intent(context, ApplyProgressActivity.class);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        setTitle("申请记录");
        // The id falls back to 0 when the extra is absent.
        mParkingLotId = getIntent().getLongExtra(KEY_PARKING_LOT_ID, 0);

        ListView listView = (ListView) findViewById(R.id.list_view);
        mUiSceneView = new UiSceneView(this, listView);
        mUiSceneView.setEmptyMsg("暂无申请记录");
        mUiSceneView.setOnRetryListener(this);
        mUiSceneView.attachTo((ViewGroup) findViewById(R.id.layout_root));
        mAdapter = new ArrayAdapter<ParkingCardRequestDTO>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mRequests) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass inflates or reuses the two-line row and fills text1 from the
                // item's toString; the next lines overwrite that with the plate and the status
                // text.
                View view = super.getView(position, convertView, parent);
                ParkingCardRequestDTO dto = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(dto.getPlateNumber());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getStatusText(dto));
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParkingCardRequestDTO dto = mRequests.get(position);
                // An empty or null flow case URL falls back to the vehicle information screen.
                if (!TextUtils.isEmpty(dto.getFlowCaseUrl())) {
                    Router.open(ApplyProgressActivity.this, dto.getFlowCaseUrl());
                } else {
                    VerifyInfoActivity.actionActivity(ApplyProgressActivity.this, GsonHelper.toJson(dto));
                }
            }
        });
        // The first load takes the same path as a retry, so both show the loading scene before the
        // request is sent.
        onUiSceneRetry();
    }

    @Override
    public void onUiSceneRetry() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        mHandler.listParkingCardRequests(mParkingLotId, null);
    }

    /**
     * Maps the numeric status to a label through ParkingCardRequestStatus.fromCode; an unknown
     * code gives an empty status line.
     */
    private String getStatusText(ParkingCardRequestDTO dto) {
        ParkingCardRequestStatus status = ParkingCardRequestStatus.fromCode(dto.getStatus());
        if (status == null) {
            return "";
        }
        switch (status) {
            case INACTIVE:
                return "已取消";
            case AUDITING:
                return "待审核";
            case QUEUEING:
                // The queue position is appended only when the server sent one; for example,
                // ranking 3 yields the queueing label followed by the third-place text.
                return dto.getRanking() == null ? "排队中" : "排队中，第" + dto.getRanking() + "位";
            case PROCESSING:
                return "待办理";
            case SUCCEED:
                return "办理成功";
            // Any other status value falls to this label.
            default:
                return "已开通";
        }
    }
}
