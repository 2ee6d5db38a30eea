/*
 * Opens the monthly-card recharge screen for a card that has already expired and adds its expiry
 * date. Everything except the title and that date comes from the parent recharge screen, which
 * reads the inherited extras.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DateUtils;

/**
 * Renewal of an expired monthly card that the lot still lets recharge: the recharge screen with
 * the date the card expired.
 */
public class CardRenewalActivity extends CardRechargeActivity {
    private static final String KEY_END_TIME = "endTime";

    /**
     * Puts the card JSON, discount and invoice flags under the parent's keys and the expiry time
     * under KEY_END_TIME, so one intent feeds both classes.
     */
    public static void actionActivity(Context context, String cardJson, String monthlyDiscount, Byte monthlyDiscountFlag, Byte invoiceFlag, Long endTime) {
        Intent intent = new Intent(context, CardRenewalActivity.class);
        intent.putExtra(KEY_CARD, cardJson);
        intent.putExtra(KEY_MONTHLY_DISCOUNT, monthlyDiscount);
        intent.putExtra(KEY_MONTHLY_DISCOUNT_FLAG, monthlyDiscountFlag);
        intent.putExtra(KEY_INVOICE_FLAG, invoiceFlag);
        intent.putExtra(KEY_END_TIME, endTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("月卡续费");
        // A Long given to putExtra travels as a Serializable, so it is read back that way; a null
        // or absent value skips the expiry line.
        Long endTime = (Long) getIntent().getSerializableExtra(KEY_END_TIME);
        if (endTime != null) {
            ((TextView) findViewById(R.id.tv_end_time)).setText("已于" + DateUtils.changeDate2String1(DateUtils.changLong2Date(endTime)) + "过期");
        }
    }
}
