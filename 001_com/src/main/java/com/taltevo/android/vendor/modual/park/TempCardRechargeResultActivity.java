/*
 * Parses the paid order from its JSON extra, shows its amount and number, and closes when
 * confirmed.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.order.CommonOrderDTO;

import java.text.DecimalFormat;

/**
 * Shown after the temporary parking fee was paid: the amount and order number, and a reminder to
 * leave in time. The order comes as CommonOrderDTO JSON.
 */
public class TempCardRechargeResultActivity extends BaseFragmentActivity {
    private static final String KEY_PARKING_LOT_ID = "parkingLotId";
    private static final String KEY_ORDER = "order";

    /**
     * The order must be CommonOrderDTO JSON, since onCreate parses it back into that class.
     */
    public static void actionActivity(Context context, Long parkingLotId, String orderJson) {
        Intent intent = new Intent(context, TempCardRechargeResultActivity.class);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        intent.putExtra(KEY_ORDER, orderJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_card_recharge_result);
        setTitle("缴费成功");
        CommonOrderDTO order = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ORDER), CommonOrderDTO.class);
        // If parsing gives null, the price and order number views keep their layout text. The
        // order number is set whenever the order parsed; the price needs a fee.
        if (order != null) {
            // "#.##" shows at most two decimals with no trailing zeros: 12.5 shows as ¥12.5, 12.00
            // as ¥12, and 3.456 as ¥3.46.
            if (order.getTotalFee() != null) {
                ((TextView) findViewById(R.id.tv_price)).setText("¥" + new DecimalFormat("#.##").format(order.getTotalFee()));
            }
            ((TextView) findViewById(R.id.tv_order_no)).setText("订单号：" + order.getOrderNo());
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only closes this result screen.
                finish();
            }
        });
    }
}
