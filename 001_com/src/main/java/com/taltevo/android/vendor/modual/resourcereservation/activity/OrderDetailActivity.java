/*
 * Shows one rental booking, read from a JSON extra, and lets the user cancel it, pay for it, or
 * confirm it when it costs nothing. onCreate registers a local pay-success receiver, parses the
 * bill into mRentalBillDTO, binds the views, fills them in initData and wires the buttons. Button
 * taps start REST requests tagged 2 (add bill items, then payment or a zero-price confirmation), 3
 * (cancel) and 10 (reload the bill), and onRestComplete switches on those ids. A reload replaces
 * mRentalBillDTO and reruns initData, and the pay-success receiver triggers the same reload, so
 * the screen is redrawn from the returned bill.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalItemBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.CancelRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetRentalBillRequest;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommandResponse;
import com.taltevo.rest.rentalv2.AddRentalItemBillRestResponse;
import com.taltevo.rest.rentalv2.BillAttachmentDTO;
import com.taltevo.rest.rentalv2.CancelRentalBillCommand;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.rest.rentalv2.admin.AdminGetRentalBillRestResponse;
import com.taltevo.rest.rentalv2.admin.AttachmentType;
import com.taltevo.rest.rentalv2.admin.GetRentalBillCommand;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Extra key that actionActivity writes and parseArguments reads; both sides must use this same
     * key or the bill JSON is not found.
     */
    private static final String KEY_EXTRA_DATA = "json";
    private static final String TAG = OrderDetailActivity.class.getSimpleName();

    /**
     * Formats the reservation time to minute precision, as year-month-day then hour:minute.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * At most two decimals with trailing zeros dropped: 12.50 prints "12.5", 3.0 prints "3", 1.256
     * prints "1.26".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private LinearLayout mLayoutStatus;
    private ImageView mIvOrderStatus;
    private TextView mTvOrderNo;
    private TextView mTvReserveTime;
    private TextView mTvOrderStatus;

    private TextView mTvResourceName;
    private TextView mTvResourceSpec;
    private TextView mTvResourceAddress;

    private TextView mTvReserveNum;
    private LinearLayout mReserveCountContainer;
    private TextView mTvInfo;
    private TextView mTvUseInfo;
    private LinearLayout mGoodsContainer;
    private LinearLayout mBillAttachContainer;
    private LinearLayout mLicenseNumberContainer;
    private TextView mTvLicenseNumber;
    private LinearLayout mShowContentContainer;
    private TextView mTvShowContent;
    private LinearLayout mAttachmentContainer;
    private LinearLayout mAttachmentResourceContainer;
    private LinearLayout mNoteContainer;
    private TextView mTvNote;
    private TextView mTvOrderPrice;

    private LinearLayout mLayoutControl;
    private TextView mTvCancel;
    private TextView mTvGotoPay;
    private TextView mTvConfirmOrder;
    private LinearLayout mLayoutGoodsList;

    /**
     * The cancel button's own params object, resized in initView to a fixed quarter-screen width
     * and restored in the default status branch.
     */
    private LinearLayout.LayoutParams mParams;
    /**
     * Cancel button height, copied before any branch swaps the params, so the weighted params
     * built for PAYINGFINAL keep the same height.
     */
    private int mButtonHeight = 0;

    /**
     * The bill on screen; set from the intent, replaced by each reload response, and the source of
     * the rental bill id every request sends.
     */
    private RentalBillDTO mRentalBillDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);

        // Registered before any request can start, so a payment finished elsewhere while this
        // screen is open triggers a reload; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPaySuccessReceiver,
                new IntentFilter("com.taltevo.android.chuneng.park.localaction.pay_success"));

        // Order matters: initData reads the parsed bill and the views bound by initView, and
        // initListener attaches to those same views.
        parseArguments();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver cannot call refreshOrderDetail
        // on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        String json = intent.getStringExtra(KEY_EXTRA_DATA);
        // initData dereferences this result without a null check, so callers must pass JSON of a
        // RentalBillDTO under KEY_EXTRA_DATA.
        mRentalBillDTO = GsonHelper.fromJson(json, RentalBillDTO.class);
    }

    private void initView() {
        mLayoutStatus = (LinearLayout) findViewById(R.id.layout_status);
        mIvOrderStatus = (ImageView) findViewById(R.id.iv_order_status);
        mTvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        mTvReserveTime = (TextView) findViewById(R.id.tv_reserve_time);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);

        mTvResourceName = (TextView) findViewById(R.id.tv_resource_name);
        mTvResourceSpec = (TextView) findViewById(R.id.tv_resource_spec);
        mTvResourceAddress = (TextView) findViewById(R.id.tv_resource_address);

        mTvReserveNum = (TextView) findViewById(R.id.tv_reserve_count);
        mReserveCountContainer = (LinearLayout) findViewById(R.id.reserve_count_container);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvUseInfo = (TextView) findViewById(R.id.tv_use_info);
        mGoodsContainer = (LinearLayout) findViewById(R.id.goods_container);

        mBillAttachContainer = (LinearLayout) findViewById(R.id.bill_attach_container);

        mShowContentContainer = (LinearLayout) findViewById(R.id.show_content_container);
        mLicenseNumberContainer = (LinearLayout) findViewById(R.id.license_number_container);
        mTvLicenseNumber = (TextView) findViewById(R.id.tv_license_number);
        mTvShowContent = (TextView) findViewById(R.id.tv_show_content);
        mAttachmentContainer = (LinearLayout) findViewById(R.id.attachment_container);
        mAttachmentResourceContainer = (LinearLayout) findViewById(R.id.attachment_resource_container);
        mNoteContainer = (LinearLayout) findViewById(R.id.note_container);
        mTvNote = (TextView) findViewById(R.id.tv_note);

        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mLayoutControl = (LinearLayout) findViewById(R.id.layout_control);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvGotoPay = (TextView) findViewById(R.id.tv_goto_pay);
        mTvConfirmOrder = (TextView) findViewById(R.id.tv_confirm_order);

        mLayoutGoodsList = (LinearLayout) findViewById(R.id.layout_goods_list);

        // Edits the cancel button's params object in place: its width becomes a quarter of the
        // screen and weight 0, so it stops stretching; on a 1080 px wide screen it is 270 px.
        mParams = (LinearLayout.LayoutParams) mTvCancel.getLayoutParams();
        mParams.width = DensityUtils.getScreenWidth(this) / 4;
        mParams.weight = 0;
        mButtonHeight = mParams.height;
    }

    /**
     * Rebuilds every section from mRentalBillDTO; runs once from onCreate and again after each
     * reload, so it first resets visibilities and clears the list containers to start from a known
     * state.
     */
    private void initData() {
        mTvOrderNo.setText(mRentalBillDTO.getOrderNo());

        if (mRentalBillDTO.getReserveTime() != null) {
            mTvReserveTime.setText(DATE_FORMAT.format(mRentalBillDTO.getReserveTime()));
        }

        // Defaults before the switch: status strip shown, control bar and both action buttons
        // hidden; each case turns on only what its status needs, and a null status keeps these
        // defaults.
        mLayoutStatus.setVisibility(View.VISIBLE);
        mLayoutControl.setVisibility(View.GONE);
        mTvConfirmOrder.setVisibility(View.GONE);
        mTvGotoPay.setVisibility(View.GONE);
        if (mRentalBillDTO.getStatus() == null) {

        } else {
            Byte status = mRentalBillDTO.getStatus();
            // SiteBillStatus.fromCode maps the byte code to the enum; any status without its own
            // case falls to default.
            switch (SiteBillStatus.fromCode(status)) {
                case PAYINGFINAL: {
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_to_be_confirm);

                    mLayoutControl.setVisibility(View.VISIBLE);
                    // Swaps in width 0 with weight 1 so the cancel button shares the bar evenly
                    // with the visible pay or confirm button; mParams keeps the fixed-width object
                    // for the default case.
                    LinearLayout.LayoutParams paramsChanged = new LinearLayout.LayoutParams(0, mButtonHeight, 1.0f);
                    paramsChanged.gravity = Gravity.CENTER_VERTICAL;
                    mTvCancel.setLayoutParams(paramsChanged);
                    // A non-zero price shows the pay button, while a null or 0.0 price shows the
                    // confirm button: 25.5 leads to pay, 0.0 to confirm.
                    if (mRentalBillDTO.getTotalPrice() != null && mRentalBillDTO.getTotalPrice().doubleValue() != 0.0) {
                        mTvGotoPay.setVisibility(View.VISIBLE);
                        if (mRentalBillDTO.getUnpayCancelTime() == null) {
                            mTvOrderStatus.setText("待支付");
                        } else {
                            // unpayCancelTime is epoch milliseconds, shown as hour:minute inside
                            // the payment deadline text.
                            mTvOrderStatus.setText(getString(R.string.order_to_be_paid_with_deadline, DateUtils.changeDate2StringHourMinutes(new Date(mRentalBillDTO.getUnpayCancelTime()))));
                        }
                    } else {
                        mTvConfirmOrder.setVisibility(View.VISIBLE);
                        mTvOrderStatus.setText(getString(R.string.order_to_be_confirm_with_deadline, DateUtils.changeDate2StringHourMinutes(new Date(mRentalBillDTO.getUnpayCancelTime()))));
                    }
                    break;
                }
                case COMPLETE: {
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_complete);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_completed)));
                    break;
                }
                case FAIL: {
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_canceled);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_canceled)));
                    break;
                }
                case OVERTIME: {
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_end);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_overtime)));
                    break;
                }
                case REFUNDING: {
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_refunding);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_refunding)));
                    break;
                }
                case REFUNDED: {
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_refunded);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_refunded)));
                    break;
                }
                // Any other status hides the status strip and shows the bar with only the cancel
                // button, back at its quarter-width params; pay and confirm stay hidden from the
                // defaults.
                default: {
                    mLayoutStatus.setVisibility(View.GONE);
                    mLayoutControl.setVisibility(View.VISIBLE);
                    mTvCancel.setLayoutParams(mParams);
                    break;
                }
            }

        }

        mTvResourceName.setText(mRentalBillDTO.getSiteName());
        // Hides the spec row when Utils.isNullString reports the spec as empty; the use-info row
        // below follows the same rule.
        findViewById(R.id.layout_resource_spec).setVisibility(Utils.isNullString(mRentalBillDTO.getSpec()) ? View.GONE : View.VISIBLE);
        mTvResourceSpec.setText(mRentalBillDTO.getSpec());
        mTvResourceAddress.setText(mRentalBillDTO.getAddress());
        findViewById(R.id.layout_resource_use_info).setVisibility(Utils.isNullString(mRentalBillDTO.getUseDetail()) ? View.GONE : View.VISIBLE);
        mTvUseInfo.setText(mRentalBillDTO.getUseDetail());

        // A rental count switches the label to the use-time text and shows the count row, so 2.5
        // prints "2.5"; without a count the use-info label is used and the row is hidden.
        if (mRentalBillDTO.getRentalCount() != null) {
            mTvInfo.setText(R.string.order_detail_use_time);
            mReserveCountContainer.setVisibility(View.VISIBLE);
            mTvReserveNum.setText(DECIMAL_FORMAT.format(mRentalBillDTO.getRentalCount()));
        } else {
            mTvInfo.setText(R.string.order_detail_use_info);
            mReserveCountContainer.setVisibility(View.GONE);
        }

        List<SiteItemDTO> siteItems = mRentalBillDTO.getSiteItems();
        // Cleared first so a second initData after a reload does not append duplicate item rows.
        mLayoutGoodsList.removeAllViews();
        if (CollectionUtils.isNotEmpty(siteItems)) {
            mGoodsContainer.setVisibility(View.VISIBLE);
            for (SiteItemDTO siteItemDTO : siteItems) {
                View view = View.inflate(this, R.layout.list_item_order_siteitem, null);
                TextView tvSiteName = (TextView) view.findViewById(R.id.tv_site_name);
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                tvSiteName.setText(siteItemDTO.getItemName());
                // Each row reads like "×3" for a count of 3; getCounts is dereferenced, so every
                // item needs a count.
                tvNum.setText("×" + siteItemDTO.getCounts().toString());
                mLayoutGoodsList.addView(view);
            }
        } else {
            mGoodsContainer.setVisibility(View.GONE);
        }

        // Attachments are split by type: remark and show-content text go straight into their
        // views, while licence numbers and image attachments are collected and laid out after the
        // loop.
        List<BillAttachmentDTO> attachments = mRentalBillDTO.getBillAttachments();
        // Cleared before refilling, for the same reload reason as the item list.
        mAttachmentResourceContainer.removeAllViews();
        if (CollectionUtils.isNotEmpty(attachments)) {
            List<BillAttachmentDTO> licenseAttachments = new ArrayList<>();
            List<BillAttachmentDTO> otherAttachments = new ArrayList<>();
            for (BillAttachmentDTO attachment : attachments) {
                Byte attachmentType = attachment.getAttachmentType();
                // Attachments with no type are ignored.
                if (attachmentType == null) {

                } else {
                    switch (AttachmentType.fromCode(attachmentType)) {
                        case TEXT_REMARK: {
                            if (TextUtils.isEmpty(attachment.getContent())) {
                                // continue moves to the next attachment, so an empty entry neither
                                // reveals the section nor overwrites text set by an earlier entry.
                                continue;
                            }
                            mBillAttachContainer.setVisibility(View.VISIBLE);
                            mNoteContainer.setVisibility(View.VISIBLE);
                            // A later non-empty remark overwrites an earlier one, so only the last
                            // is shown; show-content text below behaves the same way.
                            mTvNote.setText(attachment.getContent());
                            break;
                        }
                        case ATTACHMENT: {
                            if (TextUtils.isEmpty(attachment.getContent())) {
                                continue;
                            }
                            mBillAttachContainer.setVisibility(View.VISIBLE);
                            mAttachmentContainer.setVisibility(View.VISIBLE);
                            otherAttachments.add(attachment);
                            break;
                        }
                        case LICENSE_NUMBER: {
                            // Licence entries are kept even when empty; empty ones are skipped
                            // while joining.
                            licenseAttachments.add(attachment);
                            break;
                        }
                        case SHOW_CONTENT: {
                            if (TextUtils.isEmpty(attachment.getContent())) {
                                continue;
                            }
                            mBillAttachContainer.setVisibility(View.VISIBLE);
                            mShowContentContainer.setVisibility(View.VISIBLE);
                            mTvShowContent.setText(attachment.getContent());
                            break;
                        }
                    }
                }
            }

            // Licence numbers are joined into one comma-separated line, with a comma after each
            // non-empty entry that is not last in the list: ["A1","B2","C3"] gives "A1,B2,C3", and
            // a single entry gets no comma.
            String licenseNumber = "";
            if (CollectionUtils.isNotEmpty(licenseAttachments)) {
                //将车牌号拼接起来，多个用逗号分隔
                for (int i = 0; i < licenseAttachments.size(); i++) {
                    BillAttachmentDTO licenseAttachment = licenseAttachments.get(i);
                    if (TextUtils.isEmpty(licenseAttachment.getContent())) {
                        continue;
                    }
                    licenseNumber += licenseAttachment.getContent();
                    if (licenseAttachments.size() > 1 && i < licenseAttachments.size() - 1) {
                        licenseNumber += ",";
                    }
                }
            }
            // An empty joined string leaves the licence row untouched.
            if (TextUtils.isEmpty(licenseNumber)) {

            } else {
                mBillAttachContainer.setVisibility(View.VISIBLE);
                mLicenseNumberContainer.setVisibility(View.VISIBLE);
                mTvLicenseNumber.setText(licenseNumber);
            }

            if (CollectionUtils.isNotEmpty(otherAttachments)) {
                // Each image attachment gets its own inflated layout, with a 2 dp bottom margin on
                // all but the last, so images are spaced apart with no gap after the final one.
                for (int i = 0, size = otherAttachments.size(); i < size; i++) {
                    BillAttachmentDTO attachment = otherAttachments.get(i);
                    View layout = View.inflate(this, R.layout.layout_attachment, null);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    if (i == otherAttachments.size() - 1) {

                    } else {
                        // dip2px converts the 2 dp gap to pixels for the device density.
                        layoutParams.bottomMargin = DensityUtils.dip2px(this, 2);
                    }
                    NetworkImageView imageView = (NetworkImageView) layout.findViewById(R.id.iv_attach);
                    imageView.setLayoutParams(layoutParams);
                    // RequestManager.applyPortrait loads the attachment's resource URL into this
                    // NetworkImageView.
                    RequestManager.applyPortrait(imageView, attachment.getResourceUrl());
                    mAttachmentResourceContainer.addView(layout);
                }
            }

        } else {
            // No attachments at all hides the whole attachment section.
            mBillAttachContainer.setVisibility(View.GONE);
        }

        // A null price leaves the price text as it was; otherwise it is formatted, so 99.90 prints
        // "99.9".
        if (mRentalBillDTO.getTotalPrice() == null) {

        } else {
            mTvOrderPrice.setText(getString(R.string.reserve_price,
                    DECIMAL_FORMAT.format(mRentalBillDTO.getTotalPrice())));
        }

    }

    private void initListener() {
        mTvCancel.setOnClickListener(mMildClickListener);
        mTvGotoPay.setOnClickListener(mMildClickListener);
        mTvConfirmOrder.setOnClickListener(mMildClickListener);
    }

    /**
     * One shared listener dispatches on view id; pay and confirm both call addRentalItemBill, and
     * the response handler chooses payment or the zero-price dialog from the bill's price.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    confirmToCancelRentalBill();
                    break;
                case R.id.tv_goto_pay:
                case R.id.tv_confirm_order:
                    addRentalItemBill();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Milliseconds in a day (86,400,000) and in an hour (3,600,000), used to describe the cancel
     * lead time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Builds whole days followed by the leftover whole hours, dropping minutes: 90,000,000 ms is
     * one day plus 3,600,000, so it gives "1" with the day unit and "1" with the hour unit;
     * anything under an hour gives an empty string.
     */
    private String getCancelTimeLongDescription(long cancelTime) {
        StringBuilder cancelTimeLongDescription = new StringBuilder();
        if (cancelTime >= DAY) {
            //There is a loss in accuracy, but I think it allow.
            cancelTimeLongDescription.append(cancelTime / DAY).append(
                    getString(R.string.unit_day));
        }
        // Removes the whole days already written so the hour count covers only the remainder.
        cancelTime %= DAY;
        if (cancelTime / HOUR > 0) {
            cancelTimeLongDescription.append((cancelTime) / HOUR).append(
                    getString(R.string.unit_hour));
        }
        return cancelTimeLongDescription.toString();
    }

    /**
     * Picks the cancel prompt: an unpaid bill goes straight to the confirmation; inside the cancel
     * cutoff a notice is shown and nothing is sent; otherwise the text depends on the price and
     * refund flag.
     */
    final void confirmToCancelRentalBill() {
        String message = null;
        if (mRentalBillDTO.getStatus() == null) {
        } else if (mRentalBillDTO.getStatus().byteValue() == SiteBillStatus.PAYINGFINAL.getCode()) {
            message = getString(R.string.resource_reservation_cancel_hint_be_sure);
            showCancelDialog(message);
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // The cutoff is startTime minus cancelTime: with a start at 36,000,000 and a cancel time
        // of 7,200,000, the cutoff is 28,800,000, so a current time of 30,600,000 blocks
        // cancelling. Either time being null skips this check.
        if (mRentalBillDTO.getStartTime() == null) {
        } else if (mRentalBillDTO.getCancelTime() == null) {
        } else if (calendar.getTimeInMillis() >= mRentalBillDTO.getStartTime()
                - mRentalBillDTO.getCancelTime()) {
            //It should hint the order can be cancel or not.
            String cancelTimeLongDescription =
                    getCancelTimeLongDescription(mRentalBillDTO.getCancelTime());
            // An empty description means the lead time is under an hour, so the message without a
            // duration is used.
            if (Utils.isNullString(cancelTimeLongDescription)) {
                message = getString(R.string.resource_reservation_cancel_hint_must_ahead);
            } else {
                message = getString(R.string.resource_reservation_cancel_hint_must_ahead_with_time,
                        cancelTimeLongDescription);
            }

            // The only button just dismisses the notice; no cancel request is sent, and the return
            // keeps the refund messages below from running.
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.button_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Do nothing.

                                }
                            })
                    .create()
                    .show();

            return;
        }

        //Get the refund information.
        if (mRentalBillDTO.getTotalPrice() == null) {
            // Without a price there is no refund to describe, so the plain confirmation is shown.
            message = getString(R.string.resource_reservation_cancel_hint_be_sure);
        } else if (mRentalBillDTO.getTotalPrice().doubleValue() != 0.0) {
            //Contains refund informations.
            if (mRentalBillDTO.getRefundFlag() == null) {
                message = getString(R.string.resource_reservation_cancel_hint_without_refund);
            } else if (mRentalBillDTO.getRefundFlag().byteValue() == NormalFlag.NEED.getCode()) {
                // Shows the refund ratio with a percent sign, so 80 reads "80%"; getRefundRatio is
                // dereferenced whenever the flag is NEED.
                message = getString(R.string.resource_reservation_cancel_hint_with_refund,
                        mRentalBillDTO.getRefundRatio().toString() + "%");
            } else {
                message = getString(R.string.resource_reservation_cancel_hint_without_refund);
            }
        } else {
            message = getString(R.string.resource_reservation_cancel_hint_be_sure);
        }

        showCancelDialog(message);
    }

    /**
     * The negative button only dismisses; the positive button sends the cancel request.
     */
    private void showCancelDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.button_not_to_cancel_yet,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Do nothing.

                            }
                        })
                .setPositiveButton(R.string.button_be_sure_to_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelRentalBill(OrderDetailActivity.this);
                            }
                        })
                .create();
        alertDialog.show();

    }

    /**
     * Sends a cancel for the current bill id; request id 3 routes its response to the cancel
     * branch of onRestComplete.
     */
    private void cancelRentalBill(Context context) {
        CancelRentalBillCommand command = new CancelRentalBillCommand();
        command.setRentalBillId(mRentalBillDTO.getRentalBillId());
        CancelRentalBillRequest cancelRentalBillRequest =
                new CancelRentalBillRequest(context, command);
        // Must match case 3 in onRestComplete, or the success path never runs.
        cancelRentalBillRequest.setId(3);
        cancelRentalBillRequest.setRestCallback(this);
        executeRequest(cancelRentalBillRequest.call());
    }

    /**
     * Resubmits the bill's items plus attachments from RentalUtils.getRentalAttachments; id 2
     * sends the response to the payment or zero-price branch.
     */
    final void addRentalItemBill() {
        AddRentalBillItemCommand addRentalBillItemCommand = new AddRentalBillItemCommand();
        addRentalBillItemCommand.setRentalBillId(mRentalBillDTO.getRentalBillId());
        addRentalBillItemCommand.setRentalItems(mRentalBillDTO.getSiteItems());
        addRentalBillItemCommand.setRentalAttachments(RentalUtils.getRentalAttachments(mRentalBillDTO));
        AddRentalItemBillRequest addRentalItemBillRequest = new AddRentalItemBillRequest(this, addRentalBillItemCommand);
        addRentalItemBillRequest.setId(2);
        addRentalItemBillRequest.setRestCallback(this);
        executeRequest(addRentalItemBillRequest.call());
    }

    /**
     * Fetches the bill again by id; id 10 makes onRestComplete replace mRentalBillDTO and rerun
     * initData.
     */
    final void refreshOrderDetail() {
        GetRentalBillCommand getRentalBillCommand = new GetRentalBillCommand();
        getRentalBillCommand.setBillId(mRentalBillDTO.getRentalBillId());
        GetRentalBillRequest getRentalBillRequest = new GetRentalBillRequest(this, getRentalBillCommand);
        getRentalBillRequest.setId(10);
        getRentalBillRequest.setRestCallback(this);
        executeRequest(getRentalBillRequest.call());
    }


    /**
     * Dispatches on the id set when each request was built, and returns true for every id.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 2: {
                // Checks the price of the bill held before the request, not the response, to
                // choose between paying and the zero-price confirmation.
                if (mRentalBillDTO.getTotalPrice() != null && mRentalBillDTO.getTotalPrice().doubleValue() != 0.0) {
                    AddRentalItemBillRestResponse addRentalItemBillRestResponse = (AddRentalItemBillRestResponse) response;
                    //跳转到支付中心支付
                    AddRentalBillItemCommandResponse addRentalBillItemCommandResponse = addRentalItemBillRestResponse.getResponse();
                    String orderType = addRentalBillItemCommandResponse.getOrderType();
                    String subject = addRentalBillItemCommandResponse.getName();
                    String body = addRentalBillItemCommandResponse.getDescription();
                    // The amount is passed on as text via toString.
                    String amount = addRentalBillItemCommandResponse.getAmount().toString();
                    String orderNo = addRentalBillItemCommandResponse.getOrderNo();
                    String signature = addRentalBillItemCommandResponse.getSignature();
                    String appKey = addRentalBillItemCommandResponse.getAppKey();
                    Long timestamp = addRentalBillItemCommandResponse.getTimestamp();
                    Integer randomNum = addRentalBillItemCommandResponse.getRandomNum();
                    // Hands the order, signature, key, timestamp and random number from the
                    // response to ZLPayActivity; a finished payment comes back through
                    // mPaySuccessReceiver.
                    ZLPayActivity.actionActivity(this, orderType, subject, body, amount, orderNo, signature, appKey, timestamp, randomNum);
                } else {
                    //0元付款成功
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Runs only after the user taps confirm: the order list is
                                    // told to refresh and this bill is reloaded so its new status
                                    // is drawn.
                                    RentalUtils.notifyToRefreshOrderList();
                                    //如果是确认预订，成功后刷新订单
                                    refreshOrderDetail();
                                }
                            })
                            .create();
                    alertDialog.show();
                }
                break;
            }
            case 3: {
                //取消成功，刷新订单列表
                RentalUtils.notifyToRefreshOrderList();
                // After a cancel, reloading the bill redraws the status and hides buttons that no
                // longer apply.
                refreshOrderDetail();
                break;
            }
            case 10: {
                // The reload response is cast to the admin bill response, whose bill replaces the
                // current one wholesale before the screen is rebuilt.
                AdminGetRentalBillRestResponse adminGetRentalBillRestResponse = (AdminGetRentalBillRestResponse) response;
                mRentalBillDTO = adminGetRentalBillRestResponse.getResponse();
                initData();
                break;
            }
            default:
                break;
        }

        return true;
    }

    /**
     * Fired by the local pay-success broadcast registered in onCreate; reloads this bill and tells
     * the order list to refresh.
     */
    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //支付成功，刷新订单及状态
            refreshOrderDetail();
            RentalUtils.notifyToRefreshOrderList();
        }
    };

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Returns false for every error; this screen adds no error handling of its own.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while any request is RUNNING and hides on every other state, so all three
        // request kinds share one indicator.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            default:
                hideProgress();
                break;
        }
    }

    /**
     * Starts this screen with the caller's bill as JSON under KEY_EXTRA_DATA; the JSON must decode
     * to a RentalBillDTO.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(KEY_EXTRA_DATA, json);
        context.startActivity(intent);
    }
}
