/*
 * Shows an order's subject, body and amount, and reports exactly one result for each screen it
 * opens. Pressing pay reports failure with error code 1, and closing the screen any other way
 * through finish() reports cancellation. notifyResult sends each result both as a local broadcast
 * and as an EventBus event. Its mNotified flag lets only the first report through, so the
 * cancellation that finish() tries to send after pay() is dropped.
 */
package com.taltevo.android.pay.zuolin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.pay.PaymentNotifyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Payment of an order (route payment/choose). The pay service behind it is a stand-in: every
 * payment is answered as unpaid. The result goes out as a PaymentNotifyEvent and as the local
 * broadcast payment_notifier (payment_status_key 0 paid, -1 failed, -2 cancelled).
 */
public class ZLPayActivity extends BaseFragmentActivity {

    /**
     * Error code sent with the failed status (-1) when pay() runs.
     */
    private static final int ERROR_CODE_UNPAID = 1;

    private String mOrderNo;
    /**
     * Set by the first notifyResult call; every later call returns at once.
     */
    private boolean mNotified;

    /**
     * Copies every argument into extras; a null timestamp or randomNum becomes 0, because the
     * primitive extras that onCreate could read cannot hold null.
     */
    public static void actionActivity(Context context, String orderType, String subject, String body, String totalFee,
                                      String orderNo, String signature, String appKey, Long timestamp, Integer randomNum) {
        Intent intent = new Intent(context, ZLPayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("subject", subject);
        intent.putExtra("body", body);
        intent.putExtra("totalFee", totalFee);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("signature", signature);
        intent.putExtra("appKey", appKey);
        intent.putExtra("timestamp", timestamp == null ? 0L : timestamp);
        intent.putExtra("randomNum", randomNum == null ? 0 : randomNum);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an
        // Activity, for example from an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * cmd.timestamp and cmd.randomNum are boxed to fill the Long and Integer parameters, so on
     * this path they are never null.
     */
    public static void jsPay(Activity activity, JsZlPayCmd cmd) {
        actionActivity(activity, cmd.orderType, cmd.subject, cmd.body, cmd.totalFee, cmd.orderNo, cmd.signature,
                cmd.appKey, cmd.timestamp, cmd.randomNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zl_pay);
        setTitle(getString(R.string.pay_title));

        Intent intent = getIntent();
        // Kept for notifyResult; if the extra is missing, results carry a null order number.
        mOrderNo = intent.getStringExtra("orderNo");
        ((TextView) findViewById(R.id.tv_pay_subject)).setText(intent.getStringExtra("subject"));
        ((TextView) findViewById(R.id.tv_pay_body)).setText(intent.getStringExtra("body"));
        ((TextView) findViewById(R.id.tv_pay_amount)).setText(getString(R.string.pay_amount_format, intent.getStringExtra("totalFee")));

        Button btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // The stand-in pay service never takes the money: the order stays unpaid.
        ToastManager.showToastShort(this, R.string.pay_unpaid);
        // Reports failure before calling finish(), so the flag is already set when finish() tries
        // to report a cancellation.
        notifyResult(-1, ERROR_CODE_UNPAID, getString(R.string.pay_unpaid));
        finish();
    }

    @Override
    public void finish() {
        // Reports cancellation only if nothing was reported before, for example when the user
        // leaves without pressing pay.
        notifyResult(-2, 0, null);
        super.finish();
    }

    private void notifyResult(int status, int errorCode, String errorDesc) {
        if (mNotified) {
            return;
        }
        mNotified = true;
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_PAYMENT_NOTIFIER);
        intent.putExtra("payment_order_no", mOrderNo);
        intent.putExtra("payment_status_key", status);
        intent.putExtra("payment_error_code", errorCode);
        intent.putExtra("payment_error_desc", errorDesc);
        // A cancellation carries error code 0 and a null description; a failure carries
        // ERROR_CODE_UNPAID and the unpaid text.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        EventBus.getDefault().post(new PaymentNotifyEvent(mOrderNo, status));
    }
}
