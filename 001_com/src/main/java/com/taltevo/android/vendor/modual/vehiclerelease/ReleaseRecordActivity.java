/*
 * Shows one parking lot's flow cases in the parking clearance module, filtered by applier, by
 * placing a TaskFragment configured through a filter bundle into the container. The parking id
 * travels in via actionActivity's intent extra. parseArguments must read it before onCreate builds
 * the bundle, because the fragment's ownerId comes from mParkingId.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowOwnerType;
import com.taltevo.rest.parking.clearance.ParkingClearanceConst;

public class ReleaseRecordActivity extends BaseFragmentActivity {


    public static final String INTENT_PARKING_ID = "parking_id";

    private Fragment mFragment;
    private long mParkingId;

    public ReleaseRecordActivity() {
        // blank
    }

    /**
     * The parking lot id given here is the only extra this screen reads.
     */
    public static void actionActivity(Context context, long parkingId){
        Intent intent = new Intent(context, ReleaseRecordActivity.class);
        intent.putExtra(INTENT_PARKING_ID, parkingId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_record);
        setTitle("放行记录");
        // Runs before the bundle is built so that ownerId below gets the launched id. If the extra
        // is absent, mParkingId stays 0.
        parseArguments();

        // These keys are the filter arguments passed to TaskFragment.newInstance, selecting cases
        // of the parking clearance module owned by this parking lot.
        Bundle bundle = new Bundle();
        bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
        // -1: cases of every status
        bundle.putByte("caseStatus", (byte) -1);
        bundle.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
        bundle.putString("ownerType", FlowOwnerType.PARKING.getCode());
        bundle.putLong("ownerId", mParkingId);
        mFragment = TaskFragment.newInstance(bundle);
        // replace rather than add, so each onCreate leaves only the fresh fragment in
        // R.id.container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mFragment)
                .commit();
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to 0 when the key is missing.
            mParkingId = bundle.getLong(INTENT_PARKING_ID, 0L);
        }
    }
}
