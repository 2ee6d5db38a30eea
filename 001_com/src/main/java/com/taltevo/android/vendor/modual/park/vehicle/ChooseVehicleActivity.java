/*
 * Reuses the vehicle list screen as a picker: it is started for a result, and a row click returns
 * that vehicle's plate instead of opening its details.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.rest.parking.ParkingCarVerificationDTO;

/**
 * Picks one of the user's bound vehicles; the plate goes back under "plateNumber" (request code 1).
 */
public class ChooseVehicleActivity extends VehicleManagerActivity {

    public static void actionActivity(Activity activity, Long parkingLotId, boolean isLockable) {
        Intent intent = new Intent(activity, ChooseVehicleActivity.class);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        intent.putExtra(KEY_LOCKABLE, isLockable);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择车辆");
    }

    /**
     * Replaces opening the detail screen: RESULT_OK goes back with the plate and the screen
     * closes. Leaving by back sends no data, so the caller sees RESULT_CANCELED.
     */
    @Override
    protected void onVehicleClick(ParkingCarVerificationDTO dto) {
        Intent data = new Intent();
        data.putExtra("plateNumber", dto.getPlateNumber());
        setResult(RESULT_OK, data);
        finish();
    }
}
