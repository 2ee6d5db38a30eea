/*
 * Shows the temporary parking fee for one plate number in the current community and lets the user
 * pay it. onCreate registers a local pay-success receiver, binds the views and sends the fee query
 * (request id 1005); its reply fills the detail views or, when no fee record comes back, shows a
 * dialog that closes the screen. The confirm button either shows a done dialog when the price is
 * zero or sends an order-creation request (id 1006), whose reply is kept in commonOrderDTO and
 * passed to the payment screen. When the pay-success broadcast arrives, that stored order goes as
 * JSON to the result screen and this one finishes.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.rest.techpark.park.CreateParkingTempOrderRequest;
import com.taltevo.android.rest.techpark.park.GetParkingTempFeeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingTempOrderCommand;
import com.taltevo.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingTempFeeDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the RestCallback for both of its requests, so onRestComplete, onRestError and
 * onRestStateChanged must branch on the request id (1005 for the fee query, 1006 for order
 * creation).
 */
public class TempCardRechargeActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Intent extra keys shared by actionActivity and loadData; both must use the same key for each
     * value.
     */
    private static final String PARKING_LOT_ID_EXTRA_NAME = "parkingLotId";
    private static final String PARKING_LOT_NAME_EXTRA_NAME = "parkingLotName";
    private static final String TEMP_FEE_DISCOUNT_FLAG_EXTRA_NAME = "tempFeeDiscountFlag";
    private static final String TEMP_FEE_DISCOUNT_EXTRA_NAME = "tempFeeDiscount";

    /**
     * Read from the launching intent in loadData and reused for the fee query, any retry and the
     * order request.
     */
    Long parkingLotId;
    String plateNumber;
    /**
     * Discount settings passed in by the caller; the flag picks which price layout onRestComplete
     * shows.
     */
    private Byte tempFeeDiscountFlag;
    private String tempFeeDiscount;
    /**
     * Set by each fee reply; the confirm click reads its price, plate number and order token.
     */
    ParkingTempFeeDTO parkingTempFeeDTO;
    /**
     * Set only by a created order reply; the pay-success receiver ignores broadcasts until this is
     * non-null.
     */
    CommonOrderDTO commonOrderDTO;

    private LinearLayout mContentContainer, mLoadingContainer;
    private TextView mTvPlateNumber, mTvEntryTime, mTvPayTime, mTvElapsedTime, mTvPrice, mTvOriginalPrice, mTvTips;
    private SubmitTextView mBtnConfirm;

    /**
     * Cached zero-price dialog so that repeated confirm clicks reuse one dialog rather than
     * building a new one each time.
     */
    private AlertDialog alertDialog;
    /**
     * Formats epoch-millisecond times from the fee reply to minute precision; shared across
     * instances.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Drops trailing zeros and keeps at most two decimals, so 10.00 shows as "10", 7.5 as "7.5"
     * and 3.456 as "3.46".
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    /**
     * Entry point for other screens; the plate number is stored under the parking-lot-name key,
     * which loadData reads back the same way.
     */
    public static void actionActivity(Context context, Long parkingLotId, String plateNumber, String tempFeeDiscount,
                                      Byte tempFeeDiscountFlag) {
        Intent intent = new Intent(context, TempCardRechargeActivity.class);
        intent.putExtra(PARKING_LOT_ID_EXTRA_NAME, parkingLotId);
        intent.putExtra(PARKING_LOT_NAME_EXTRA_NAME, plateNumber);
        intent.putExtra(TEMP_FEE_DISCOUNT_EXTRA_NAME, tempFeeDiscount);
        intent.putExtra(TEMP_FEE_DISCOUNT_FLAG_EXTRA_NAME, tempFeeDiscountFlag);
        // With SINGLE_TOP, a start while this activity is already on top of its task reuses that
        // instance instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_temp_card_recharge);

        // Order matters: views must be found before initListener attaches to the button and before
        // loadData toggles the containers and sends the request.
        initReceiver();
        initView();
        initListener();
        loadData();
    }

    private void initReceiver() {
        // Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPaySuccessReceiver,
                new IntentFilter("com.taltevo.android.chuneng.park.localaction.pay_success"));
    }

    private void initView() {
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        mLoadingContainer = (LinearLayout) findViewById(R.id.loading_container);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvEntryTime = (TextView) findViewById(R.id.tv_entry_time);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvElapsedTime = (TextView) findViewById(R.id.tv_elapsed_time);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mBtnConfirm = (SubmitTextView) findViewById(R.id.btn_confirm);
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        Intent intent = getIntent();
        // Long and Byte extras are read as Serializable, so an absent extra becomes null rather
        // than a default number.
        parkingLotId = (Long) intent.getSerializableExtra(PARKING_LOT_ID_EXTRA_NAME);
        plateNumber = intent.getStringExtra(PARKING_LOT_NAME_EXTRA_NAME);
        tempFeeDiscountFlag = (Byte) intent.getSerializableExtra(TEMP_FEE_DISCOUNT_FLAG_EXTRA_NAME);
        tempFeeDiscount = intent.getStringExtra(TEMP_FEE_DISCOUNT_EXTRA_NAME);

        // Hides the details and shows the spinner with its message until the fee reply arrives.
        mContentContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
        mLoadingContainer.findViewById(R.id.image_view).setVisibility(View.GONE);
        mLoadingContainer.findViewById(R.id.tv_msg).setVisibility(View.VISIBLE);

        // Queries by community owner type and the current community id; the reply is handled under
        // id 1005.
        getParkingTempFee(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                parkingLotId, plateNumber);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // A zero price means nothing is owed, so no order is made and the done dialog
                    // closes the screen instead.
                    if (parkingTempFeeDTO.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                        showDialog();
                    } else {
                        // Uses the plate number and order token from the fee reply, not the launch
                        // extras, and the current entity context as the payer.
                        createParkingTempOrder(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                                parkingLotId, parkingTempFeeDTO.getPlateNumber(), EntityHelper.getEntityContextId(),
                                parkingTempFeeDTO.getOrderToken(), parkingTempFeeDTO.getPrice());
                    }
                    break;
            }
        }
    };

    /**
     * Builds the fee query command and sends it; id 1005 routes the reply and errors back to this
     * activity's callbacks.
     */
    final void getParkingTempFee(String ownerType, Long ownerId, Long parkingLotId, String plateNumber) {
        GetParkingTempFeeCommand cmd = new GetParkingTempFeeCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);

        GetParkingTempFeeRequest request = new GetParkingTempFeeRequest(this, cmd);
        // The id is how the callback methods know this reply belongs to the fee query.
        request.setId(1005);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the temporary order command from the fee reply's values; id 1006 routes the result,
     * errors and state changes to the confirm button logic.
     */
    final void createParkingTempOrder(String ownerType, Long ownerId, Long parkingLotId, String plateNumber,
                                      Long payerEnterpriseId, String orderToken, BigDecimal price) {
        CreateParkingTempOrderCommand cmd = new CreateParkingTempOrderCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPayerEnterpriseId(payerEnterpriseId);
        cmd.setOrderToken(orderToken);
        cmd.setPrice(price);

        CreateParkingTempOrderRequest request = new CreateParkingTempOrderRequest(this, cmd);
        request.setId(1006);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Listens for the local pay-success action that the payment flow sends after a successful
     * payment.
     */
    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast before any order was created here has nothing to show, so it is ignored.
            if (commonOrderDTO == null) {
                return;
            }

            // The order travels to the result screen as a JSON string rather than as an object.
            String json = GsonHelper.toJson(commonOrderDTO);
            TempCardRechargeResultActivity.actionActivity(TempCardRechargeActivity.this, parkingLotId, json);
            finish();
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1005: {
                // The reply replaces any earlier fee data, including one from a retry.
                parkingTempFeeDTO = ((GetParkingTempFeeRestResponse) response).getResponse();

                // No record or no price means there is nothing to pay; the details stay hidden and
                // the dialog's only button closes the screen.
                if (parkingTempFeeDTO == null || parkingTempFeeDTO.getPrice() == null) {
                    mContentContainer.setVisibility(View.GONE);
                    mLoadingContainer.setVisibility(View.VISIBLE);

                    // Skips building a dialog on an activity that is already closing, since it has
                    // no live window to show in.
                    if (isFinishing()) {
                        return true;
                    }

                    // A local dialog, separate from the cached zero-price field used by
                    // showDialog.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                            .setMessage("查询无此车辆停车记录，请确认车牌号是否有误。")
                            .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create();
                    alertDialog.show();
                    return true;
                }

                // Each field is filled only when present, so missing values leave the layout's
                // default text in place.
                if (TextUtils.isEmpty(parkingTempFeeDTO.getPlateNumber())) {
                    // do nothing
                } else {
                    mTvPlateNumber.setText(parkingTempFeeDTO.getPlateNumber());
                }

                if (parkingTempFeeDTO.getEntryTime() == null) {
                    // do nothing
                } else {
                    // Entry and pay times are epoch milliseconds turned into local date and time
                    // strings.
                    mTvEntryTime.setText(DATE_FORMAT.format(new Date(parkingTempFeeDTO.getEntryTime())));
                }

                if (parkingTempFeeDTO.getPayTime() == null) {
                    // do nothing
                } else {
                    mTvPayTime.setText(DATE_FORMAT.format(new Date(parkingTempFeeDTO.getPayTime())));
                }

                if (parkingTempFeeDTO.getParkingTime() == null) {
                    // do nothing
                } else {
                    // Parking time is shown as a number of minutes with a minutes suffix.
                    mTvElapsedTime.setText(parkingTempFeeDTO.getParkingTime() + "分钟");
                }

                // Without the discount flag or with a value other than SUPPORT, the plain layout
                // is used: price only, no original price and no discount badge.
                if (tempFeeDiscountFlag == null
                        || ParkingConfigFlag.SUPPORT.getCode() != tempFeeDiscountFlag) {
                    if(parkingTempFeeDTO.getPrice() == null) {
                        // do nothing
                    } else {
                        mTvPrice.setText("¥" + mDecimalFormat.format(parkingTempFeeDTO.getPrice()));
                    }

                    // Hidden here because the original price only matters when a discount applies.
                    mTvOriginalPrice.setVisibility(View.GONE);

                    findViewById(R.id.img_discount).setVisibility(View.GONE);

                    if(parkingTempFeeDTO.getDelayTime() == null) {
                        // do nothing
                    } else {
                        // The tip comes from an HTML string resource with the delay minutes filled
                        // in.
                        mTvTips.setText(Html.fromHtml(getString(R.string.temp_card_recharge_hint, parkingTempFeeDTO.getDelayTime())));
                    }

                } else {
                    if(parkingTempFeeDTO.getPrice() == null) {
                        // do nothing
                    } else {
                        mTvPrice.setText("¥" + mDecimalFormat.format(parkingTempFeeDTO.getPrice()));
                    }

                    if(parkingTempFeeDTO.getOriginalPrice() == null) {
                        // do nothing
                    } else {
                        mTvOriginalPrice.setText("原价：¥" + mDecimalFormat.format(parkingTempFeeDTO.getOriginalPrice()));
                    }

                    // The discount tip needs both a discount value and a delay time; missing
                    // either leaves the tip text as it was.
                    if (Utils.isNullString(tempFeeDiscount)) {
                        // do nothing
                    } else {
                        if (parkingTempFeeDTO.getDelayTime() == null) {
                            // do nothing
                        } else {
                            // Builds the tip from the discount value and the delay minutes within
                            // which the car must leave after paying.
                            mTvTips.setText("注：线上缴费可享" + tempFeeDiscount + "折优惠，请在缴费成功后" + parkingTempFeeDTO.getDelayTime() + "分钟内离场，否则将继续计费");
                        }
                    }
                }

                // Shows the details only after every field above is set, so the user never sees a
                // half-filled screen.
                mContentContainer.setVisibility(View.VISIBLE);
                mLoadingContainer.setVisibility(View.GONE);

                return true;
            }
            case 1006:
                // Kept in the field so the pay-success receiver can forward it later; a null reply
                // sends the user nowhere.
                commonOrderDTO = ((CreateParkingRechargeOrderRestResponse) response).getResponse();

                if (commonOrderDTO == null) {
                    return true;
                }

                // Hands every order field to the payment screen; the total fee is turned into a
                // string by concatenation.
                ZLPayActivity.actionActivity(this, commonOrderDTO.getOrderType(), commonOrderDTO.getSubject(),
                        commonOrderDTO.getBody(), commonOrderDTO.getTotalFee() + "", commonOrderDTO.getOrderNo(),
                        commonOrderDTO.getSignature(), commonOrderDTO.getAppKey(), commonOrderDTO.getTimestamp(),
                        commonOrderDTO.getRandomNum());
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int result, String message) {
        // A failed fee query swaps the spinner for an error image and message and turns the
        // loading area into a retry button.
        switch (request.getId()) {
            case 1005:
                mContentContainer.setVisibility(View.GONE);
                mLoadingContainer.setVisibility(View.VISIBLE);
                // Mirrors loadData's spinner setup in reverse so the error state is clearly
                // different from loading.
                mLoadingContainer.findViewById(R.id.progress_loading).setVisibility(View.GONE);
                mLoadingContainer.findViewById(R.id.image_view).setVisibility(View.VISIBLE);
                ((TextView) mLoadingContainer.findViewById(R.id.tv_msg)).setText(R.string.load_data_error);
                // Each tap restores the spinner, shows a waiting message and repeats the same fee
                // query with the stored lot and plate.
                mLoadingContainer.setOnClickListener(new MildClickListener() {

                    @Override
                    public void onMildClick(View v) {
                        mLoadingContainer.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                        mLoadingContainer.findViewById(R.id.image_view).setVisibility(View.GONE);
                        ((TextView) mLoadingContainer.findViewById(R.id.tv_msg)).setText("非月卡车或月卡已过期，" +
                                "正在查询临时停车\n费用，请稍候...");

                        // The retry's reply goes through the same 1005 handling as the first
                        // query.
                        getParkingTempFee(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                                parkingLotId, plateNumber);
                    }
                });
                break;
            case 1006:
                // Puts the confirm button back to state 1 after a failed order request so it can
                // be tapped again.
                mBtnConfirm.updateState(1);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the order request drives the button: state 2 while it runs, state 1 once it quits
        // or finishes.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case 1006:
                        mBtnConfirm.updateState(2);
                        break;
                }
                break;
            case QUIT:
            case DONE:
                switch (request.getId()) {
                    case 1006:
                        mBtnConfirm.updateState(1);
                        break;
                }
                break;
        }
    }

    /**
     * Shown when the price is zero; its button closes the dialog and then the activity.
     */
    final void showDialog() {
        // The dialog is built once and kept in the field, so later calls only show it again.
        if(alertDialog != null) {
            //do nothing
        } else {
            alertDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                    .setMessage("缴费成功，请尽快离场，否则将额外产生费用。")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Avoids calling finish a second time on an activity that is already
                            // closing.
                            if (isFinishing()) {
                                return;
                            }

                            finish();
                        }
                    }).create();
        }
        alertDialog.show();

    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so no broadcast reaches a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }
}
