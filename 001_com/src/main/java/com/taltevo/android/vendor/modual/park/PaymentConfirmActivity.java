/*
 * Reuses the card recharge screen for a card that has just been approved, with its own title, and
 * reports back instead of staying open. It hands the parent a ParkingCardDTO with only the lot and
 * plate set, under the parent's KEY_CARD.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCardDTO;

/**
 * Pays for a card whose application succeeded: the recharge screen for the plate at the lot,
 * returning RESULT_OK to the flow case once paid.
 */
public class PaymentConfirmActivity extends CardRechargeActivity {

    public static void actionActivityForResult(Activity activity, int requestCode, String ownerType, long ownerId, long parkingLotId,
                                               String plateNumber, long flowId, Long requestId) {
        // Only the lot id and plate number are set on the card before it goes to the parent as
        // JSON.
        ParkingCardDTO card = new ParkingCardDTO();
        card.setParkingLotId(parkingLotId);
        card.setPlateNumber(plateNumber);
        Intent intent = new Intent(activity, PaymentConfirmActivity.class);
        intent.putExtra(KEY_CARD, GsonHelper.toJson(card));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so it replaces any title the parent set.
        setTitle("确认缴费");
    }

    @Override
    protected void onPaySuccess() {
        // Instead of the parent's success handling, returns RESULT_OK to the caller and closes.
        setResult(RESULT_OK);
        finish();
    }
}
