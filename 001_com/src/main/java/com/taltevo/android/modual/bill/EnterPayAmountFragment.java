/*
 * Collects a payment amount for a bill and turns it into a payment order. The host activity's
 * intent supplies the order type, subject, prefilled fee and bill id. A text watcher trims leading
 * zeros as the user types, and the submit click validates the text before CreatePmBillOrder sends
 * the amount, bill id and subject to the server. The order in the response is handed to
 * ZLPayActivity. A local pay_success broadcast, listened for between onCreateView and
 * onDestroyView, finishes the host activity, and the submit button shows state 2 while a request
 * runs and state 1 otherwise.
 */
package com.taltevo.android.modual.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.rest.pm.CreatePmBillOrderRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.pm.CreatePmBillOrderCommand;
import com.taltevo.rest.organization.pm.CreatePmBillOrderRestResponse;
import com.taltevo.rest.organization.pm.OrganizationOrderDTO;

import java.math.BigDecimal;


/**
 * 输入金额Fragment
 */
public class EnterPayAmountFragment extends BaseFragment implements RestCallback {

    private EditText mEtAmount;
    private SubmitButton mBtnApply;

    /**
     * These are filled by parseArguments from the host activity's intent, and mBillId falls back
     * to 0 when the bill id extra is absent.
     */
    private String mTotalFee;
    private Long mBillId;
    private String mOrderType;
    private String mSubject;
    public static final String KEY_TOTAL_FEE = "total_fee";
    public static final String KEY_BILL_ID = "bill_id";
    public static final String KEY_ORDER_TYPE = "order_type";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_BODY = "body";

    private View mView;



    public EnterPayAmountFragment() {

    }

    /**
     * Starts FragmentLaunch, which selects this fragment by the fragmentName extra; the other
     * extras use the KEY_ constants that parseArguments reads back.
     */
    public static void actionActivity(Context context, String orderType, String subject, String body, String amount, Long billId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", EnterPayAmountFragment.class.getName());
        intent.putExtra(KEY_ORDER_TYPE, orderType);
        intent.putExtra(KEY_SUBJECT, subject);
        intent.putExtra(KEY_BODY, body);
        intent.putExtra(KEY_TOTAL_FEE, amount);
        intent.putExtra(KEY_BILL_ID, billId);
        context.startActivity(intent);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enter_pay_amount, null);
        setTitle(R.string.title_pay);
        // parseArguments must run before initViews, because initViews prefills the field from
        // mTotalFee.
        parseArguments();
        initViews();
        // Paired with the unregister in onDestroyView so the receiver does not outlive the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPaySuccessReceiver, new IntentFilter("com.taltevo.android.chuneng.park.localaction.pay_success"));
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroyView();
    }

    /*******************************************
     * 初始化 Start
     ******************************************/
    private void parseArguments() {
        // Reads the host activity's intent rather than fragment arguments, which matches how
        // actionActivity packs the extras.
        mTotalFee = getActivity().getIntent().getStringExtra(KEY_TOTAL_FEE);
        mBillId = getActivity().getIntent().getLongExtra(KEY_BILL_ID, 0);
        mOrderType = getActivity().getIntent().getStringExtra(KEY_ORDER_TYPE);
        mSubject = getActivity().getIntent().getStringExtra(KEY_SUBJECT);
    }

    private void initViews() {
        if (mView == null) {
            return;
        }
        mEtAmount = (EditText) mView.findViewById(R.id.et_amount);
        //去掉多余的前导0
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s) {
                    return;
                }
                if (Utils.isNullString(s.toString())) {
                    return;
                }
                String amount = s.toString();

                // Text ending in a point: "05." becomes parseInt("05") = 5, giving "5.", while
                // "0." and text not starting with 0 are left alone.
                if (amount.endsWith(".")) {
                    if (!amount.startsWith("0")) {
                        return;
                    }
                    if (amount.length() <= 2) {
                        return;
                    }
                    int number = Integer.parseInt(amount.substring(0, amount.length() - 1));
                    // setText fires this watcher again, but the new text no longer starts with a
                    // redundant 0, so the early returns end the recursion.
                    mEtAmount.setText(number + ".");
                    // Keeps the cursor at the end after the text is replaced.
                    mEtAmount.setSelection(mEtAmount.getText().length());
                    return;
                }
                if (!amount.startsWith("0")) {
                    return;
                }
                // Values such as "0.5" keep their single leading zero, and a lone "0" is kept by
                // the length check below.
                if (amount.startsWith("0.")) {
                    return;
                }
                if (amount.length() <= 1) {
                    return;
                }

                // Each pass strips one leading zero, so "007" becomes "07" and then "7"; "000"
                // ends up empty and is shown as "0".
                while (amount.startsWith("0")) {
                    amount = amount.replaceAll("^0", "");
                }
                mEtAmount.setText(Utils.isNullString(amount) ? "0" : amount);
                mEtAmount.setSelection(mEtAmount.getText().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is already attached, so the prefilled fee gets the same zero trimming; the
        // currency symbols are removed first.
        if (!Utils.isNullString(mTotalFee)) {
            mEtAmount.setText(mTotalFee.replace("$", "").replaceAll("￥", ""));
            mEtAmount.setSelection(mEtAmount.getText().length());
        }
        mBtnApply = (SubmitButton) mView.findViewById(R.id.btn_apply);
        mBtnApply.setOnClickListener(mMildClickListener);
    }

    /*******************************************
     * 初始化 End
     ******************************************/


    /*******************************************
     * 页面逻辑 Start
     ******************************************/
    /**
     * 输入校验
     *
     * @return true：输入正确；false：有输入错误
     */
    final boolean checkInput() {
        String amount = mEtAmount.getText().toString();
        if (Utils.isNullString(amount)) {
            ToastManager.showToastShort(getActivity(), R.string.toast_pay_amount_empty);
            return false;
        }
        try {
            // Text that does not parse gets the same toast as empty text.
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            ToastManager.showToastShort(getActivity(), R.string.toast_pay_amount_empty);
            return false;
        }
        if (amount.contains(".")) {
            // Allows at most two digits after the point. For "1.234" the point index 1 is below 5
            // - 3 = 2, so it is refused, while "1.23" gives 1 < 1, which is false, so it passes.
            if (amount.indexOf(".") < amount.length() - 1 - 2) {
                //"只支持两位小数"
                ToastManager.showToastShort(getActivity(), R.string.toast_pay_two_decimal_places);
                return false;
            }
        }
        return true;
    }

    private double getAmount() {
        // Stays 0 if parsing fails.
        double amount = 0d;
        String amountStr = mEtAmount.getText().toString();
        try {
            // checkInput has already refused text that does not parse, such as a lone ".".
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return amount;
    }
    /*******************************************
     * 页面逻辑 End
     ******************************************/


    /*******************************************
     * 网络逻辑 Start
     ******************************************/
    final void CreatePmBillOrder() {
        CreatePmBillOrderCommand cmd = new CreatePmBillOrderCommand();
        // BigDecimal.valueOf goes through Double.toString, so 12.5 becomes 12.5 rather than the
        // binary expansion of the double.
        cmd.setAmount(BigDecimal.valueOf(getAmount()));
        cmd.setBillId(mBillId);
        cmd.setDescription(mSubject);
        CreatePmBillOrderRequest OrganizationRegisterRequest = new CreatePmBillOrderRequest(getActivity(), cmd);
        // This fragment receives the outcome through onRestComplete, onRestError and
        // onRestStateChanged.
        OrganizationRegisterRequest.setRestCallback(this);
        executeRequest(OrganizationRegisterRequest.call());
    }

    //生成订单成功后跳转到支付页面
    private void gotoPayModeChoosen(OrganizationOrderDTO organizationOrder) {
        // A response without an order leaves the user on this screen.
        if (organizationOrder == null) {
            return;
        }
        // The order type comes from this screen's intent, while the name, description, amount,
        // order number and signing fields come from the server's order.
        ZLPayActivity.actionActivity(getActivity(), mOrderType, organizationOrder.getName(), organizationOrder.getDescription(), organizationOrder.getAmount().toString(), organizationOrder.getOrderNo(),
                organizationOrder.getSignature(), organizationOrder.getAppKey(), organizationOrder.getTimestamp(), organizationOrder.getRandomNum());
    }
    /*******************************************
     * 网络逻辑 End
     ******************************************/


    /*******************************************
     * 事件处理 Start
     ******************************************/

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                // Only the submit button uses this listener, and a failed check shows a toast and
                // sends nothing.
                case R.id.btn_apply:
                    if (!checkInput()) {
                        return;
                    }
                    CreatePmBillOrder();
                    break;
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        // 1：加载完成
        mBtnApply.updateState(1);
        // Other response types are ignored, but they still reset the button and are reported as
        // handled by returning true.
        if (restResponse instanceof CreatePmBillOrderRestResponse) {
            CreatePmBillOrderRestResponse rest = (CreatePmBillOrderRestResponse) restResponse;
            gotoPayModeChoosen(rest.getResponse());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        // Resets the button to its idle state and, unlike onRestComplete, returns false.
        mBtnApply.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            // RUNNING shows the busy state, and DONE and QUIT fall through to the idle state.
            case RUNNING:
                // 2：加载中
                mBtnApply.updateState(2);
                break;
            case DONE:
            // A failed request also ends the loading state; otherwise the button would stay busy.
            case QUIT:
                mBtnApply.updateState(1);
                break;
            default:
                break;
        }
    }


    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the host activity once a payment success is broadcast, closing this screen
            // after the pay flow.
            getActivity().finish();
        }
    };

    /*******************************************
     * 事件处理 End
     ******************************************/
}
