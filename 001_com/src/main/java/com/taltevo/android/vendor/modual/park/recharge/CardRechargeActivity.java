/*
 * Recharges a monthly parking card. onCreate parses the card JSON and shows the plate, card
 * number, owner, end date and an optional discount tip. It then asks ParkHandler for the lot's
 * recharge rates and, when invoicing is supported, for its invoice types. The handler's onComplete
 * tells the replies apart by request id: it fills the single-choice rate list, sets the default
 * invoice type, or opens ZLPayActivity with the created order. A local pay-success broadcast then
 * opens the recharge records and closes the screen, but only once an order exists.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ListParkingRechargeRatesRestResponse;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRechargeRateDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Monthly card recharge: shows the card, lists the lot's recharge rates, optionally an invoice
 * type, and pays the chosen rate through the pay screen. The card comes as ParkingCardDTO JSON.
 */
public class CardRechargeActivity extends BaseFragmentActivity {
    protected static final String KEY_CARD = "card";
    protected static final String KEY_MONTHLY_DISCOUNT = "monthlyDiscount";
    protected static final String KEY_MONTHLY_DISCOUNT_FLAG = "monthlyDiscountFlag";
    protected static final String KEY_INVOICE_FLAG = "invoiceFlag";

    /**
     * Parsed once in onCreate and used for every request and for the records screen after payment.
     */
    protected ParkingCardDTO mCard;
    private ListView mListView;
    private TextView mTvInvoiceType;
    private SubmitTextView mBtnConfirm;
    /**
     * Indexed by the same positions as the rows of the rate list, so the checked row picks the
     * rate.
     */
    private List<ParkingRechargeRateDTO> mRates = new ArrayList<>();
    private List<ParkingInvoiceTypeDTO> mInvoiceTypes = new ArrayList<>();
    /**
     * Null until invoice types arrive or one is chosen, and 0 after the user chooses the
     * no-invoice entry; it is sent as it stands with the order.
     */
    private Long mInvoiceType;
    /**
     * Set only by the order reply; the pay-success receiver ignores broadcasts while it is null.
     */
    private CommonOrderDTO mOrder;

    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // The request id decides which response type each branch casts to.
            switch (request.getId()) {
                case 1003:
                    List<ParkingRechargeRateDTO> rates = ((ListParkingRechargeRatesRestResponse) response).getResponse();
                    // The old rates are dropped first and a new adapter is set on every reply, so
                    // the rows and mRates keep the same length and order.
                    mRates.clear();
                    List<String> names = new ArrayList<>();
                    if (rates != null) {
                        mRates.addAll(rates);
                        for (ParkingRechargeRateDTO rate : rates) {
                            // Each row shows the rate name, four spaces, a yen sign and the price,
                            // so a rate "Quarter" at 300 shows as "Quarter    ¥300".
                            names.add(rate.getRateName() + "    ¥" + rate.getPrice());
                        }
                    }
                    mListView.setAdapter(new ArrayAdapter<>(CardRechargeActivity.this, android.R.layout.simple_list_item_single_choice, names));
                    if (!mRates.isEmpty()) {
                        // The first rate starts checked, so confirming works without a choice;
                        // with no rates, confirm fails the range check and shows a toast.
                        mListView.setItemChecked(0, true);
                    }
                    break;
                case 1013:
                    List<ParkingInvoiceTypeDTO> types = ((ListParkingInvoiceTypesRestResponse) response).getResponse();
                    // An empty or missing reply leaves mInvoiceType null and the invoice text
                    // unchanged; otherwise the first type is preselected.
                    if (types != null && !types.isEmpty()) {
                        mInvoiceTypes = types;
                        mInvoiceType = types.get(0).getId();
                        mTvInvoiceType.setText(types.get(0).getName());
                    }
                    break;
                case 1004:
                    mOrder = ((CreateParkingRechargeOrderRestResponse) response).getResponse();
                    if (mOrder != null) {
                        // The total fee is turned into a string for the pay screen, and the
                        // order's signature, key, timestamp and random number are passed through
                        // as they are.
                        ZLPayActivity.actionActivity(CardRechargeActivity.this, mOrder.getOrderType(), mOrder.getSubject(),
                                mOrder.getBody(), mOrder.getTotalFee() + "", mOrder.getOrderNo(), mOrder.getSignature(),
                                mOrder.getAppKey(), mOrder.getTimestamp(), mOrder.getRandomNum());
                    }
                    break;
            }
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only the order request drives the confirm button's state; the rate and invoice loads
            // leave it alone.
            if (request.getId() != 1004) {
                return;
            }
            switch (state) {
                case RUNNING:
                    mBtnConfirm.updateState(2);
                    break;
                case DONE:
                case QUIT:
                    mBtnConfirm.updateState(1);
                    break;
            }
        }
    };

    public static void actionActivity(Context context, String cardJson, String monthlyDiscount, Byte monthlyDiscountFlag, Byte invoiceFlag) {
        Intent intent = new Intent(context, CardRechargeActivity.class);
        intent.putExtra(KEY_CARD, cardJson);
        intent.putExtra(KEY_MONTHLY_DISCOUNT, monthlyDiscount);
        intent.putExtra(KEY_MONTHLY_DISCOUNT_FLAG, monthlyDiscountFlag);
        intent.putExtra(KEY_INVOICE_FLAG, invoiceFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        setTitle("月卡充值");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPaySuccessReceiver,
                new IntentFilter("com.taltevo.android.chuneng.park.localaction.pay_success"));

        mCard = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CARD), ParkingCardDTO.class);
        mListView = (ListView) findViewById(R.id.list_view);
        mTvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        mBtnConfirm = (SubmitTextView) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(mMildClickListener);

        ((TextView) findViewById(R.id.tv_plate_number)).setText(mCard.getPlateNumber());
        TextView tvCardInfo = (TextView) findViewById(R.id.tv_card_info);
        if (Utils.isNullString(mCard.getCardNumber())) {
            tvCardInfo.setVisibility(View.GONE);
        } else {
            // A null owner name leaves only the card number.
            tvCardInfo.setText("卡号：" + mCard.getCardNumber() + "  " + (mCard.getPlateOwnerName() == null ? "" : mCard.getPlateOwnerName()));
        }
        TextView tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        if (mCard.getEndTime() == null) {
            tvEndTime.setVisibility(View.GONE);
        } else {
            tvEndTime.setText("有效期至：" + DateUtils.changeDate2String1(DateUtils.changLong2Date(mCard.getEndTime())));
        }
        Byte discountFlag = (Byte) getIntent().getSerializableExtra(KEY_MONTHLY_DISCOUNT_FLAG);
        String discount = getIntent().getStringExtra(KEY_MONTHLY_DISCOUNT);
        TextView tvTips = (TextView) findViewById(R.id.tv_tips);
        // The tip shows only when the flag equals ParkingConfigFlag.SUPPORT's code and a discount
        // text was passed; for example, the SUPPORT flag with discount "9" puts 9 into the
        // discount sentence.
        if (discountFlag != null && discountFlag == ParkingConfigFlag.SUPPORT.getCode() && !Utils.isNullString(discount)) {
            tvTips.setText("线上缴费可享" + discount + "折优惠");
        } else {
            tvTips.setVisibility(View.GONE);
        }

        mHandler.listParkingRechargeRates(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                mCard.getParkingLotId(), mCard.getCardNumber(), mCard.getPlateNumber());
        // Byte extras are read back through getSerializableExtra because actionActivity stores
        // them as boxed values, which are null when the caller passes null.
        Byte invoiceFlag = (Byte) getIntent().getSerializableExtra(KEY_INVOICE_FLAG);
        // Without invoice support the row is hidden and never gets a click listener, so no invoice
        // types are loaded and mInvoiceType stays null.
        if (invoiceFlag != null && invoiceFlag == ParkingConfigFlag.SUPPORT.getCode()) {
            findViewById(R.id.invoice_container).setOnClickListener(mMildClickListener);
            mHandler.listParkingInvoiceTypes(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), mCard.getParkingLotId());
        } else {
            findViewById(R.id.invoice_container).setVisibility(View.GONE);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // The range check guards the lookup into mRates against a negative or
                    // out-of-range checked position.
                    int position = mListView.getCheckedItemPosition();
                    if (position < 0 || position >= mRates.size()) {
                        ToastManager.showToastShort(CardRechargeActivity.this, "请选择充值套餐");
                        return;
                    }
                    ParkingRechargeRateDTO rate = mRates.get(position);
                    // Builds the order from the card, the checked rate and the current invoice
                    // type; the reply arrives in onComplete's order branch.
                    mHandler.createParkingRechargeOrder(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                            mCard.getParkingLotId(), mCard.getPlateNumber(), mCard.getPlateOwnerName(), mCard.getPlateOwnerPhone(),
                            EntityHelper.getEntityContextId(), mCard.getCardNumber(), rate.getRateToken(), rate.getRateName(),
                            rate.getMonthCount(), rate.getPrice(), mInvoiceType);
                    break;
                case R.id.invoice_container:
                    // Before any invoice types have loaded, the tap does nothing.
                    if (mInvoiceTypes.isEmpty()) {
                        return;
                    }
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    for (ParkingInvoiceTypeDTO dto : mInvoiceTypes) {
                        // Each type's id becomes the dialog item's id, so the chosen item's id is
                        // the invoice type sent with the order; an id of 5 shows as item 5 and is
                        // later stored as 5L.
                        items.add(new BottomDialogItem(dto.getId().intValue(), dto.getName()));
                    }
                    // The extra entry with id 0 lets the user drop the invoice; choosing it stores
                    // 0 and shows its title.
                    items.add(new BottomDialogItem(0, "不需要发票"));
                    new BottomDialog(CardRechargeActivity.this, items, new BottomDialog.OnBottomDialogClickListener() {
                        @Override
                        public void onClick(BottomDialogItem item) {
                            // Dismissing through the cancel entry keeps the previous choice.
                            if (item.id == BottomDialog.INDEX_CANCEL) {
                                return;
                            }
                            mInvoiceType = (long) item.getId();
                            mTvInvoiceType.setText(item.getTitle());
                        }
                    }).show();
                    break;
            }
        }
    };

    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before this screen has created an order are ignored.
            if (mOrder != null) {
                onPaySuccess();
            }
        }
    };

    /**
     * After a paid order: the recharge records of the lot open and this screen closes.
     */
    protected void onPaySuccess() {
        ToastManager.showToastShort(this, "缴费成功");
        RechargeRecordActivity.actionActivity(this, mCard.getParkingLotId());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering releases the activity from the broadcast manager, which would otherwise
        // keep a reference to it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }
}
