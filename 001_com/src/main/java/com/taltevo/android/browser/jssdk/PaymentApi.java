/*
 * Bridges JavaScript payment requests to a native payment screen and sends each result back to the
 * page that asked. pay and zlPay copy the order fields from the JS argument into a JsZlPayCmd,
 * store the calling JsContext in order under the order number, then call ZLPayActivity.jsPay. A
 * local broadcast receiver, registered in the constructor, later finds that context by order
 * number, removes it and answers with success, cancel or fail. onRecycle errors every context
 * still waiting and then unregisters the receiver.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.zuolin.JsZlPayCmd;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PaymentApi extends ApiWrapper {

    static final String TAG = PaymentApi.class.getSimpleName();

    /**
     * Pending requests keyed by out_trade_no; a second request with the same order number replaces
     * the context stored for it.
     */
    HashMap<String, JsContext> order = new HashMap();

    public PaymentApi(FeatureProxy proxy) {
        super(proxy);
        // The receiver stays registered for the whole life of this wrapper and is removed only in
        // onRecycle.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mPaymentStatusReceiver, new IntentFilter("com.taltevo.android.chuneng.park.localaction.payment_notifier"));
    }

    @JsInterface(RunOnType.UI_THREAD)
    @Deprecated
    public void zlPay(JsContext jsContext) {
        JsZlPayCmd cmd = new JsZlPayCmd();
        try {
            JSONObject param = jsContext.getArg();
            cmd.subject = param.getString("subject");
            cmd.body = param.getString("body");
            cmd.totalFee = param.getString("total_fee");
            cmd.orderNo = param.getString("out_trade_no");
            cmd.jsCode = param.getInt("order_type");
            // Unlike pay, order_type arrives here as an int; the raw value is kept in jsCode and
            // the mapped value from PayConstant.OrderType.getCode goes into orderType.
            cmd.orderType = PayConstant.OrderType.getCode(cmd.jsCode);
            cmd.signature = param.getString("signature");
            cmd.appKey = param.getString("app_key");
            cmd.timestamp = param.getLong("timestamp");
            cmd.randomNum = param.getInt("random_num");
        }catch (JSONException e){
            ELog.e(TAG, "param error");
            // Any missing or mistyped field stops here, before anything is stored, so the page
            // gets an error at once and no payment screen opens.
            jsContext.error(null, null, true);
            return;
        }
        // Stored before launching payment so the broadcast receiver can find this context when the
        // result arrives.
        order.put(cmd.orderNo, jsContext);
        ZLPayActivity.jsPay(getActivity(), cmd);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void pay(JsContext jsContext) {
        JsZlPayCmd cmd = new JsZlPayCmd();
        try {
            JSONObject param = jsContext.getArg();
            cmd.subject = param.getString("subject");
            cmd.body = param.getString("body");
            cmd.totalFee = param.getString("total_fee");
            cmd.orderNo = param.getString("out_trade_no");
            // pay takes order_type as a string as is, with no mapping.
            cmd.orderType = param.getString("order_type");
            cmd.signature = param.getString("signature");
            cmd.appKey = param.getString("app_key");
            cmd.timestamp = param.getLong("timestamp");
            cmd.randomNum = param.getInt("random_num");
        }catch (JSONException e){
            ELog.e(TAG, "param error");
            jsContext.error(null, null, true);
            return;
        }
        order.put(cmd.orderNo, jsContext);
        ZLPayActivity.jsPay(getActivity(), cmd);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();

        if (order.size() > 0){
            Iterator<Map.Entry<String, JsContext>> iterator = order.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, JsContext> entry = iterator.next();
                // Each pending request gets an error before the map is cleared, so no page stays
                // waiting after recycle.
                entry.getValue().error(null, null, true);
            }
            order.clear();
        }

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mPaymentStatusReceiver);
    }

    protected BroadcastReceiver mPaymentStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null){
                return;
            }

            if (!intent.getAction().equals("com.taltevo.android.chuneng.park.localaction.payment_notifier")){
                return;
            }

            // Status, error code and description come from extras of the same broadcast that
            // carries the order number.
            Bundle extras = intent.getExtras();
            String orderNo = extras.getString("payment_order_no");
            int orderStatus = extras.getInt("payment_status_key");
            int errorCode = extras.getInt("payment_error_code");
            String errorDesc = extras.getString("payment_error_desc");

            ELog.d(TAG, "orderNo = " + orderNo + ", orderStatus = " + orderStatus + ", errorCode = " + errorCode + ", errorDesc = " + errorDesc);

            if (orderNo == null){
                return;
            }

            // Broadcasts for orders this instance did not start find no context and are ignored.
            JsContext jsContext = order.get(orderNo);
            if (jsContext == null){
                return;
            }
            // Removed before answering, so a repeated broadcast for the same order finds nothing
            // and returns early.
            order.remove(orderNo);

            // 0: success, -2: cancelled, -1: failed
            switch (orderStatus){
                // Any status other than 0, -2 or -1 leaves the switch without a callback, although
                // the context was already removed.
                case 0:
                    jsContext.success(new JSONObject());
                    break;
                case -2:
                    jsContext.cancel();
                    break;
                case -1:
                    jsContext.fail(return4PayFailed(errorCode, errorDesc));
                    break;
            }
        }
    };

    /**
     * For example, code 3 and description "x" give {"errorCode":3,"errorDesc":"x"}, the payload of
     * the fail callback.
     */
    public JSONObject return4PayFailed(int errorCode, String errorDesc){
        JSONObject result = new JSONObject();
        result.put("errorCode", errorCode);
        result.put("errorDesc", errorDesc);
        return result;
    }
}
