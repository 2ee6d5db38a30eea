/*
 * Shows one bound vehicle decoded from JSON passed in the intent: plate, owner name, owner phone
 * and a status label. A button opens the verification flow case when a URL is present.
 * getStatusText maps a status code to its label and is shared with the vehicle list rows.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;

/**
 * One bound vehicle: plate, owner and verification status; an audit opens its flow case. The
 * vehicle comes as ParkingCarVerificationDTO JSON.
 */
public class VehicleDetailActivity extends BaseFragmentActivity {
    private static final String KEY_JSON = "json";

    /**
     * The json must be the Gson form of a ParkingCarVerificationDTO, for example the output of
     * GsonHelper.toJson as used by the vehicle list.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, VehicleDetailActivity.class);
        intent.putExtra(KEY_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        setTitle("车辆详情");
        final ParkingCarVerificationDTO dto = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON), ParkingCarVerificationDTO.class);
        // When parsing yields null the method returns early, leaving the layout's default texts
        // and the button in place.
        if (dto == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());
        ((TextView) findViewById(R.id.tv_user_name)).setText(dto.getPlateOwnerName());
        ((TextView) findViewById(R.id.tv_mobile)).setText(dto.getPlateOwnerPhone());
        ((TextView) findViewById(R.id.tv_state)).setText(getStatusText(dto.getStatus()));
        View btnFlowCase = findViewById(R.id.btn_confirm);
        // A missing flow-case URL hides the button. Otherwise a click passes the URL to
        // Router.open, using the final dto captured by the listener.
        if (Utils.isNullString(dto.getFlowCaseUrl())) {
            btnFlowCase.setVisibility(View.GONE);
        } else {
            btnFlowCase.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    Router.open(VehicleDetailActivity.this, dto.getFlowCaseUrl());
                }
            });
        }
    }

    /**
     * Returns an empty string when fromCode finds no status for the code. For example, the
     * AUDITING code gives 审核中 and the UN_AUTHORIZED code gives 未认证.
     */
    static String getStatusText(Byte status) {
        ParkingCarVerificationStatus verificationStatus = ParkingCarVerificationStatus.fromCode(status);
        if (verificationStatus == null) {
            return "";
        }
        switch (verificationStatus) {
            case UN_AUTHORIZED:
                return "未认证";
            case AUDITING:
                return "审核中";
            // Every status other than UN_AUTHORIZED and AUDITING shows as verified, so any further
            // status value would also read 已认证.
            default:
                return "已认证";
        }
    }
}
