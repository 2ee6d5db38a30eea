/*
 * Shows a pending rental bill so the user can confirm it, choose extra site items and fill in the
 * attachment fields the server asks for, then submits it. After onCreate reads the extras, a fetch
 * of site items and attachment configs builds the item list and an editor for the attachment
 * fields. On submit, any files from the editor are uploaded first, and the last finished upload
 * sends the add-item bill request. The reply ends the booking, starts payment or opens an approval
 * flow, depending on the pay mode. Backing out deletes the bill on the server before leaving.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.editor.resourcereservation.ResourceReservationEditorOrderConfirm;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.DoubleUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.RoundedNetworkImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.OnChangeListener;
import com.taltevo.android.vendor.modual.resourcereservation.SiteItemComparable;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.SiteItemAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalItemBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.DeleteRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteItemsAndAttachmentsRequest;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommandResponse;
import com.taltevo.rest.rentalv2.AddRentalItemBillRestResponse;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.DeleteRentalBillCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;
import com.taltevo.rest.rentalv2.admin.PayMode;
import com.taltevo.rest.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Each role is served by its own callbacks: OnRequest starts intents for the editor,
 * OnChangeListener receives price deltas from item selection, RestCallback handles the three REST
 * requests by id, and UploadRestCallback tracks the attachment uploads.
 */
public class OrderConfirmActivity extends BaseFragmentActivity implements OnRequest, OnChangeListener, RestCallback, UploadRestCallback {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();
    /**
     * Extra keys are shared by actionActivity, which writes them, and parseArguments, which reads
     * them, so a key renamed in one place must be renamed in the other.
     */
    private static final String KEY_RESOURCE_TYPE_ID = "key_resource_type_id";
    private static final String KEY_RENTAL_BILL_JSON = "key_rental_bill_json";
    private static final String KEY_RENTAL_SITE_ID = "key_rental_site_id";
    private static final String KEY_RENTAL_SITE_RULE_IDS = "key_rental_site_rule_ids";
    private static final String KEY_PAY_MODE = "key_pay_mode";
    private static final String KEY_RENTAL_TYPE = "key_rental_type";
    private LinearLayout mLayoutSpecification;
    private LinearLayout mLayoutRentalCount;
    private LinearLayout mLayoutSitePrice;
    private LinearLayout mSubLayout;
    private TextView tvSiteName;
    private TextView tvSpec;
    private TextView tvUseInfo;
    private TextView tvInfo;
    private TextView tvRentalCount;
    private TextView tvSitePrice;
    private TextView tvTotalPrice;
    private SubmitTextView tvPay;
    private TextView mTvHint;
    /**
     * Prints at most two decimals and drops trailing zeros, so 12.0 shows as "12", 12.5 as "12.5"
     * and 3.456 as "3.46".
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");
    /**
     * Running amount for the pay bar. It starts from the bill's total price and moves by each
     * delta passed to onChange. A value of exactly zero makes an online-pay booking skip payment.
     */
    private double total = 0;

    /**
     * Stays an empty list when the extra is missing or empty, so the fetch command never gets null
     * rule ids from this path.
     */
    private List<Long> rentalSiteRuleIds = new ArrayList<>();
    private Byte mPayMode;
    private Byte mRentalType;

    /**
     * The bill and the rule ids travel as JSON strings, a null id becomes 0, and the site id, pay
     * mode and rental type go in as boxed values. The context is cast to Activity, so callers must
     * pass an Activity, which receives the result under request code 1.
     */
    public static void actionActivity(Context context, Long resourceTypeId, RentalBillDTO dto, ArrayList<Long> rentalSiteRuleIds,
                                      Long rentalSiteId, Byte payMode, Byte rentalType) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra(KEY_RESOURCE_TYPE_ID, resourceTypeId == null ? 0L : resourceTypeId);
        intent.putExtra(KEY_RENTAL_BILL_JSON, dto == null ? "" : GsonHelper.toJson(dto));
        intent.putExtra(KEY_RENTAL_SITE_RULE_IDS, rentalSiteRuleIds == null ? "" : GsonHelper.toJson(rentalSiteRuleIds));
        intent.putExtra(KEY_RENTAL_SITE_ID, rentalSiteId);
        intent.putExtra(KEY_PAY_MODE, payMode);
        intent.putExtra(KEY_RENTAL_TYPE, rentalType);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, so the editor's input
        // fields stay on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_confirm);

        // The receiver is registered before any request can start and is removed in onDestroy.
        // When the payment screen broadcasts success, this screen opens the reservation records
        // and closes.
        LocalBroadcastManager.getInstance(OrderConfirmActivity.this).registerReceiver(mPaySuccessReceiver, new IntentFilter("com.taltevo.android.chuneng.park.localaction.pay_success"));

        // Order matters here. parseArguments fills the bill and ids, initView finds the views, and
        // initData fills those views and starts the network fetch.
        parseArguments();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the submit guard when the user returns, for example from the payment screen, so
        // the order can be confirmed again.
        isPosting = false;
    }

    private void parseArguments() {
        Intent intent = getIntent();

        String rentalBillJson = intent.getStringExtra(KEY_RENTAL_BILL_JSON);
        mResourceTypeId = intent.getLongExtra(KEY_RESOURCE_TYPE_ID, 0);
        // The bill may be null. initData, confirmOrder and deleteRentalBill each check for that
        // before using it.
        rentalBillDTO = GsonHelper.fromJson(rentalBillJson, RentalBillDTO.class);
        // Missing extras fall back to online payment and hourly rental.
        mPayMode = intent.getByteExtra(KEY_PAY_MODE, PayMode.ONLINE_PAY.getCode());
        mRentalType = intent.getByteExtra(KEY_RENTAL_TYPE, RentalType.HOUR.getCode());
        String rentalSiteRuleJson = intent.getStringExtra(KEY_RENTAL_SITE_RULE_IDS);
        // Rule ids are parsed only when the extra is non-empty. Otherwise the empty list from the
        // field initializer is kept.
        if (!Utils.isNullString(rentalSiteRuleJson)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Long>>() {
            }.getType();
            rentalSiteRuleIds = gson.fromJson(rentalSiteRuleJson, type);
        }

        // A missing site id reads as 0.
        rentalSiteId = intent.getLongExtra(KEY_RENTAL_SITE_ID, 0);

    }

    private void initView() {
        mLayoutSpecification = (LinearLayout) findViewById(R.id.layout_specification);
        mLayoutRentalCount = (LinearLayout) findViewById(R.id.layout_rental_count);
        mLayoutSitePrice = (LinearLayout) findViewById(R.id.layout_site_price);
        tvSiteName = (TextView) findViewById(R.id.tv_site_name);
        tvSpec = (TextView) findViewById(R.id.tv_specification);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvUseInfo = (TextView) findViewById(R.id.tv_use_info);
        tvRentalCount = (TextView) findViewById(R.id.tv_rental_count);
        tvSitePrice = (TextView) findViewById(R.id.tv_site_price);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvPay = (SubmitTextView) findViewById(R.id.tv_pay);

        rentalItemsListView = (NoScrollListView) findViewById(R.id.rental_items);
        mSubLayout = (LinearLayout) findViewById(R.id.subLayout);

        mTvHint = (TextView) findViewById(R.id.tv_hint);
    }

    private void initListener() {
        tvPay.setOnClickListener(mMildClickListener);
    }

    /**
     * Builds the editor that owns the attachment input views inside mSubLayout. It runs once the
     * server has sent the attachment configs. confirmOrder and addRentalAttachments later read
     * validity, files, remark, license numbers and other values from it.
     */
    private void inflateSubLayout(List<AttachmentConfigDTO> attachmentConfigDTOS) {

        mEditor = ResourceReservationEditorOrderConfirm.getEditor(this, rentalBillDTO, attachmentConfigDTOS);
        mEditor.inflateSubLayout(this, getLayoutInflater(), mSubLayout);
    }

    private void initData() {
        // Without a bill nothing is shown, no adapter is created and no fetch starts, so
        // mSiteItemAdapter stays null.
        if (rentalBillDTO == null) {
            return;
        }

        tvSiteName.setText(Utils.isNullString(rentalBillDTO.getSiteName()) ? "" : rentalBillDTO.getSiteName());

        if (!Utils.isNullString(rentalBillDTO.getSpec())) {
            mLayoutSpecification.setVisibility(View.VISIBLE);
            tvSpec.setText(rentalBillDTO.getSpec());
        }

        if (!Utils.isNullString(rentalBillDTO.getUseDetail())) {
            // The trailing line break is removed so the text view does not end with an empty line.
            tvUseInfo.setText(rentalBillDTO.getUseDetail().replaceAll("\\n$", ""));
        }

        // A rental count switches the label to the use-time text and shows the count, so 2.0 shows
        // as "2". Without a count the label shows the use-info text.
        if (rentalBillDTO.getRentalCount() != null) {
            tvInfo.setText(R.string.resource_reservation_use_time);
            mLayoutRentalCount.setVisibility(View.VISIBLE);
            tvRentalCount.setText(mDecimalFormat.format(rentalBillDTO.getRentalCount()));
        } else {
            tvInfo.setText(R.string.resource_reservation_use_info);
        }

        // The price row appears only for a non-null, non-negative total. A total of zero still
        // shows the row with price "0".
        if (rentalBillDTO.getTotalPrice() == null) {
            //为空，不显示
        } else if (rentalBillDTO.getTotalPrice().compareTo(BigDecimal.ZERO) < 0) {
            //小于0，不显示
        } else {
            mLayoutSitePrice.setVisibility(View.VISIBLE);
            tvSitePrice.setText(getString(R.string.price, mDecimalFormat.format(rentalBillDTO.getTotalPrice())));
        }

        if(!TextUtils.isEmpty(rentalBillDTO.getConfirmationPrompt())){
            mTvHint.setText(rentalBillDTO.getConfirmationPrompt());
            mTvHint.setVisibility(View.VISIBLE);
        }else{
            mTvHint.setVisibility(View.GONE);
        }

        // The button label depends on the pay mode. Offline pay falls through to approval pay, so
        // both get the application label, while online pay gets the booking label.
        switch (PayMode.fromCode(mPayMode)) {
            case ONLINE_PAY:
                tvPay.setText("立即预订");
                break;
            case OFFLINE_PAY:
                // 离线支付
            case APPROVE_ONLINE_PAY:
                //在线审批、预约
                tvPay.setText("立即申请");
                break;
            default:
                break;
        }

        // The adapter works over siteItemDTOs, which is empty here and filled when the fetch
        // returns. Registering this activity as the listener routes item selection changes to
        // onChange.
        mSiteItemAdapter = new SiteItemAdapter(this, siteItemDTOs);
        mSiteItemAdapter.setListener(this);
        rentalItemsListView.setAdapter(mSiteItemAdapter);
        // Tapping a row opens that item's detail sheet.
        rentalItemsListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                final SiteItemDTO siteItem = (SiteItemDTO) parent.getItemAtPosition(position);
                showSiteItemDialog(siteItem);
            }
        });

        // The total is seeded from the bill before any item is selected, with null counting as 0.
        // refreshPayLayoutUI then hides the total when it is not above zero.
        total = rentalBillDTO.getTotalPrice() == null ? 0 : rentalBillDTO.getTotalPrice().doubleValue();
        refreshPayLayoutUI();

        //询问服务器，拉取物品详情
        findRentalSiteItemsAndAttachments();
    }

    /**
     * Builds a bottom dialog with the item's image, stock, price, name and description. Touching
     * outside the dialog or tapping the delete icon closes it.
     */
    final void showSiteItemDialog(final SiteItemDTO siteItem) {
        final Dialog dialog = new Dialog(this, R.style.DataSheet_Transparent);
        final FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_site_item, null);
        final LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
        // Asks for a minimum width larger than the screen, so the sheet stretches across the whole
        // window.
        layout.setMinimumWidth(10000);

        RoundedNetworkImageView imgView = (RoundedNetworkImageView) layout.findViewById(R.id.img);
        RequestManager.applyPortrait(imgView, siteItem.getImgUrl());

        TextView soldCountTv = (TextView) layout.findViewById(R.id.sold_count);
        // A null stock count is shown as 0.
        soldCountTv.setText("库存" + (siteItem.getCounts() == null ? 0 : siteItem.getCounts()));

        TextView price = (TextView) layout.findViewById(R.id.price);
        // Both a null price and a zero price show the free label. Any other price is formatted, so
        // 15.50 shows as "15.5".
        if (siteItem.getItemPrice() == null) {
            //0,表示免费
            price.setText(R.string.resource_reservation_free);
        } else if (siteItem.getItemPrice().doubleValue() != 0) {
            price.setText(getString(R.string.price, mDecimalFormat.format(siteItem.getItemPrice())));
        } else {
            price.setText(R.string.resource_reservation_free);
        }

        ImageView deleteImg = (ImageView) layout.findViewById(R.id.ic_delete);
        TextView nameTv = (TextView) layout.findViewById(R.id.name);
        if (!Utils.isNullString(siteItem.getItemName())) {
            nameTv.setText(siteItem.getItemName().trim());
        }

        final TextView desc = (TextView) layout.findViewById(R.id.desc);
        if (!Utils.isNullString(siteItem.getDescription())) {
            desc.setText(siteItem.getDescription().trim());
        } else {
            // Shows a placeholder when the item has no description.
            desc.setText("暂无");
        }

        final int screenHeight = DensityUtils.getScreenHeight(this);
        final int halfScreenHeight = screenHeight / 2;
        final int paddingTop = DensityUtils.dip2px(this, 25);
        final int paddingBottom = DensityUtils.dip2px(this, 16);
        // The check is posted so it runs after layout, when the description's position and height
        // are known. If the text would reach past the screen bottom, the container is capped at
        // half the screen height and the line limit is lifted. For example, with a 1920 px screen,
        // a description top at 1200 and 48 px bottom padding, maxHeight is 672, so a 700 px
        // description caps the container at 960.
        desc.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                desc.getLocationOnScreen(location);
                int maxHeight = screenHeight - location[1] - paddingBottom;
                if(desc.getHeight()<maxHeight){
                    return;
                }
                container.getLayoutParams().height = halfScreenHeight;
                layout.setMinimumHeight(halfScreenHeight + paddingTop);
                desc.setMaxLines(Integer.MAX_VALUE);
            }
        });

        deleteImg.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        // Pins the dialog to the bottom edge. The attributes are set before setContentView and
        // show.
        lp.gravity = Gravity.BOTTOM;//底部
        dialog.onWindowAttributesChanged(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
    }


    /**
     * Asks the server for the site's items and attachment configs for the chosen rules. The id 1
     * equals REQUEST_FIND_SITE_ITEMS, which is how onRestComplete routes the reply.
     */
    private void findRentalSiteItemsAndAttachments() {
        FindRentalSiteItemsAndAttachmentsCommand cmd = new FindRentalSiteItemsAndAttachmentsCommand();
        cmd.setRentalSiteId(rentalSiteId);
        cmd.setRentalSiteRuleIds(rentalSiteRuleIds);

        FindRentalSiteItemsAndAttachmentsRequest request = new FindRentalSiteItemsAndAttachmentsRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(1);
        executeRequest(request.call());
    }

    /**
     * Runs after siteItemDTOs has been refilled. It refreshes the adapter and hides the list when
     * there are no items.
     */
    private void addSiteItemViews() {

        mSiteItemAdapter.notifyDataSetChanged();

        if (siteItemDTOs == null || siteItemDTOs.size() == 0) {
            rentalItemsListView.setVisibility(View.GONE);
        } else {
            rentalItemsListView.setVisibility(View.VISIBLE);
            rentalItemsListView.clearFocus();
        }

    }

    /**
     * The total line is visible only above zero. Its text is updated either way, so it is current
     * when the total rises again.
     */
    private void refreshPayLayoutUI() {
        tvTotalPrice.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        tvTotalPrice.setText(Html.fromHtml(getString(R.string.total_price_colorful, mDecimalFormat.format(total))));
    }

    @Override
    protected void onPause() {
        // Leaving the screen releases the submit guard and interrupts the editor.
        isPosting = false;
        if (mEditor != null) {
            mEditor.interrupt();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the editor, then unregisters the pay-success receiver that onCreate registered.
        if (mEditor != null) {
            mEditor.destroy();
        }
        LocalBroadcastManager.getInstance(OrderConfirmActivity.this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();

    }

    /**
     * Converts the items to SiteItemComparable and back. The resulting order comes from that
     * class's conversion.
     */
    private List<SiteItemDTO> sortByOrder(List<SiteItemDTO> siteItemDTOs) {
        ArrayList<SiteItemComparable> siteItemComparables = SiteItemComparable.toSiteItemsComparable(siteItemDTOs);
        return SiteItemComparable.toSiteItemDTOs(siteItemComparables);
    }

    private ResourceReservationEditorOrderConfirm mEditor;

    /**
     * Listens for the local pay-success broadcast. Each broadcast opens the records for this
     * resource type and closes the screen.
     */
    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReservationRecordActivity.actionActivity(OrderConfirmActivity.this, mResourceTypeId);
            finish();
        }
    };

    /**
     * Only the pay button is wired to this listener. Its tap goes through confirmOrder, which has
     * its own guards against repeated submission.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pay:
                    confirmOrder();
                    break;
            }
        }
    };

    /**
     * Attachment configs from the last fetch, null until it returns. They decide which entries
     * addRentalAttachments builds.
     */
    private List<AttachmentConfigDTO> configDTOs;

    /**
     * Request ids used to route REST callbacks. Value 1 is also the literal set in
     * findRentalSiteItemsAndAttachments.
     */
    private static final int REQUEST_FIND_SITE_ITEMS = 1;
    private static final int REQUEST_RESERVATION = 2;
    /**
     * 删除用户创建的订单
     */
    private static final int REQUEST_DELETE_RENTAL_BILL = 4;
    /**
     * Set only from the request-code-10 result in onActivityResult. It is needed for the
     * RECOMMEND_USER attachment.
     */
    private Long mRecommendUserId;
    /**
     * Guards against a second submission. It is set just before the bill request and cleared on
     * request error, pause and resume.
     */
    private volatile boolean isPosting = false;

    private RentalBillDTO rentalBillDTO;

    /**
     * Final and refilled in place with clear and addAll, after which the adapter is notified.
     */
    private final List<SiteItemDTO> siteItemDTOs = new ArrayList<>();
    private SiteItemAdapter mSiteItemAdapter;
    private NoScrollListView rentalItemsListView;

    /**
     * Number of uploads still running. Each successful upload lowers it, and the bill is sent when
     * it reaches zero.
     */
    private volatile int attachmentCount = 0;
    private Long rentalSiteId;
    /**
     * Maps each upload's random request id to the editor attachment it came from, so completions
     * can copy that attachment's content type.
     */
    private final HashMap<Integer, com.taltevo.rest.forum.AttachmentDTO> attachMap = new HashMap<>();
    /**
     * Uploaded attachments carrying server URIs. addRentalAttachments turns them into ATTACHMENT
     * entries.
     */
    private final List<com.taltevo.rest.forum.AttachmentDTO> attachments = new ArrayList<com.taltevo.rest.forum.AttachmentDTO>();
    /**
     * Attachment payload of the bill request, rebuilt on every send.
     */
    private final List<AttachmentDTO> rentalAttachments = new ArrayList<>();
    Long mResourceTypeId;

    /**
     * Returns silently while a post is running, when there is no bill, or when the editor rejects
     * its input. If the editor holds files, uploads start and the bill request comes later from
     * onUploadComplete. Otherwise the guard is set, the button shows its busy state and the bill
     * is sent now.
     */
    final synchronized void confirmOrder() {
        if (isPosting || rentalBillDTO == null) {
            return;
        }
        if (mEditor != null && !mEditor.checkValid()) {
            return;
        }
        if (attachTransaction()) {
            return;
        }
        isPosting = true;
        tvPay.updateState(2);
        addRentalItemBill();
    }

    /**
     * Returns true when uploads were started, which tells confirmOrder not to send the bill yet.
     * The count and map are reset before any upload starts, so every completion finds its entry.
     * Each upload gets an id from a random UUID's hash code, stored as the key in attachMap.
     */
    private boolean attachTransaction() {
        boolean flag = false;
        List<com.taltevo.rest.forum.AttachmentDTO> attachments = mEditor == null ? null : mEditor.getAttachments();
        if (!CollectionUtils.isEmpty(attachments)) {
            showProgress(getString(R.string.uploading));
            tvPay.updateState(2);
            this.attachments.clear();
            attachmentCount = attachments.size();
            attachMap.clear();
            for (com.taltevo.rest.forum.AttachmentDTO o : attachments) {
                int id = UUID.randomUUID().hashCode();
                attachMap.put(id, o);
                UploadRequest request = new UploadRequest(this, o.getContentUri(), this);
                request.setNeedCompress(true);
                request.setId(id);
                request.call();
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Attachments are rebuilt first so the command carries the current editor values. Selected
     * items are included only when the adapter exists, and the reply comes back under
     * REQUEST_RESERVATION.
     */
    private void addRentalItemBill() {
        addRentalAttachments();
        AddRentalBillItemCommand cmd = new AddRentalBillItemCommand();
        cmd.setRentalBillId(rentalBillDTO.getRentalBillId());
        if (mSiteItemAdapter != null) {
            cmd.setRentalItems(mSiteItemAdapter.getUserSelectedSiteItems());
        }
        cmd.setRentalAttachments(rentalAttachments);
        cmd.setRentalType(mRentalType);
        AddRentalItemBillRequest request = new AddRentalItemBillRequest(this, cmd);
        request.setId(REQUEST_RESERVATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds one or more entries per attachment config, in config order. Unknown types, a missing
     * editor and empty values add nothing. For example, configs for TEXT_REMARK and
     * LICENSE_NUMBER, with remark "x" and two plates, give three entries.
     */
    private void addRentalAttachments() {
        rentalAttachments.clear();
        if (!CollectionUtils.isNotEmpty(configDTOs)) {
            return;
        }
        for (AttachmentConfigDTO attachmentConfigDTO : configDTOs) {
            AttachmentType attachmentType = AttachmentType.fromCode(attachmentConfigDTO.getAttachmentType());
            if (attachmentType == null) {
                continue;
            }
            switch (attachmentType) {
                case TEXT_REMARK:
                    if (mEditor == null) {
                        break;
                    }
                    if (TextUtils.isEmpty(mEditor.getRemark())) {
                        break;
                    }
                    AttachmentDTO remarkInfo = new AttachmentDTO();
                    remarkInfo.setAttachmentType(AttachmentType.TEXT_REMARK.getCode());
                    remarkInfo.setContent(mEditor.getRemark());
                    rentalAttachments.add(remarkInfo);
                    break;
                // Each license number becomes its own entry with the same type code.
                case LICENSE_NUMBER:
                    if (mEditor == null) {
                        break;
                    }
                    if (!CollectionUtils.isNotEmpty(mEditor.getLicenseNumber())) {
                        break;
                    }
                    ArrayList<String> licenseNumberList = mEditor.getLicenseNumber();
                    Iterator<String> iterator = licenseNumberList.iterator();
                    while (iterator.hasNext()) {
                        String licenseNumber = iterator.next();
                        AttachmentDTO licenseInfo = new AttachmentDTO();
                        licenseInfo.setAttachmentType(AttachmentType.LICENSE_NUMBER.getCode());
                        licenseInfo.setContent(licenseNumber);
                        rentalAttachments.add(licenseInfo);
                    }
                    break;
                case SHOW_CONTENT:
                    if (mEditor == null) {
                        break;
                    }
                    if (TextUtils.isEmpty(mEditor.getShowContent())) {
                        break;
                    }
                    AttachmentDTO showInfo = new AttachmentDTO();
                    showInfo.setAttachmentType(AttachmentType.SHOW_CONTENT.getCode());
                    showInfo.setContent(mEditor.getShowContent());
                    rentalAttachments.add(showInfo);
                    break;
                // Uses the uploaded list, so the content is the server URI from onUploadComplete.
                // This is the only case that does not need the editor.
                case ATTACHMENT:
                    if (!CollectionUtils.isNotEmpty(attachments)) {
                        break;
                    }
                    for (com.taltevo.rest.forum.AttachmentDTO info : attachments) {
                        AttachmentDTO dto = new AttachmentDTO();
                        dto.setAttachmentType(AttachmentType.ATTACHMENT.getCode());
                        dto.setContent(info.getContentUri());
                        rentalAttachments.add(dto);
                    }
                    break;
                // All selected goods go into a single entry.
                case GOOD_ITEM:
                    if (mEditor == null) {
                        break;
                    }
                    if (!CollectionUtils.isNotEmpty(mEditor.getGoods())) {
                        break;
                    }
                    AttachmentDTO goodItemInfo = new AttachmentDTO();
                    goodItemInfo.setAttachmentType(AttachmentType.GOOD_ITEM.getCode());
                    goodItemInfo.setGoodItems(mEditor.getGoods());
                    rentalAttachments.add(goodItemInfo);
                    break;
                // Requires a recommender chosen through the request-code-10 result. The single id
                // is wrapped in a one-element list.
                case RECOMMEND_USER:
                    if (mEditor == null) {
                        break;
                    }
                    if (mRecommendUserId == null) {
                        break;
                    }
                    AttachmentDTO recommendUserItem = new AttachmentDTO();
                    recommendUserItem.setAttachmentType(AttachmentType.RECOMMEND_USER.getCode());
                    List<Long> users = new ArrayList<>();
                    users.add(mRecommendUserId);
                    recommendUserItem.setRecommendUsers(users);
                    rentalAttachments.add(recommendUserItem);
                    break;
            }
        }

    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemMildSelected(item);
        }
    }

    /**
     * The keyboard is hidden first. Leaving happens only in the delete request's callbacks, on
     * either success or error.
     */
    @Override
    public void onBackPressed() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        deleteRentalBill();
    }

    /**
     * With no bill there is nothing to delete, so the screen leaves at once.
     */
    private void deleteRentalBill() {
        if (rentalBillDTO == null) {
            super.onBackPressed();
            return;
        }
        DeleteRentalBillCommand cmd = new DeleteRentalBillCommand();
        cmd.setRentalBillId(rentalBillDTO.getRentalBillId());
        DeleteRentalBillRequest request = new DeleteRentalBillRequest(this, cmd);
        request.setId(REQUEST_DELETE_RENTAL_BILL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    //-------------------------------------------------------RestCallback-------------------------------------------------------

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Routes each reply by the id set on its request.
        switch (request.getId()) {
            case REQUEST_FIND_SITE_ITEMS:
                FindRentalSiteItemsAndAttachmentsResponse resp = ((FindRentalSiteItemsAndAttachmentsRestResponse) response).getResponse();
                // A null body leaves the item list and the editor as they were.
                if (resp == null) {
                    break;
                }
                configDTOs = resp.getAttachments();
                // The editor is rebuilt from the fresh configs before the item list is refilled.
                inflateSubLayout(configDTOs);
                siteItemDTOs.clear();
                siteItemDTOs.addAll(sortByOrder(resp.getSiteItems()));//sort by the index of category
                addSiteItemViews();
                break;
            case REQUEST_RESERVATION:
                // For online pay, a total of exactly zero shows a success dialog whose two buttons
                // both open the records and finish. Cancelling the dialog only finishes. Any other
                // total sends the order fields from the reply to the payment screen.
                switch (PayMode.fromCode(mPayMode)) {
                    case ONLINE_PAY:
                        //总价钱为0，不需要支付
                        if (total == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            AlertDialog dialog = builder.setTitle(R.string.dialog_title_hint)
                                    .setMessage(R.string.booking_success)
                                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ReservationRecordActivity.actionActivity(OrderConfirmActivity.this, mResourceTypeId);
                                            finish();
                                        }
                                    })
                                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ReservationRecordActivity.actionActivity(OrderConfirmActivity.this, mResourceTypeId);
                                            finish();
                                        }
                                    })
                                    .create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            dialog.show();

                        } else {
                            AddRentalItemBillRestResponse restResponse = ((AddRentalItemBillRestResponse) response);
                            AddRentalBillItemCommandResponse payref = restResponse.getResponse();

                            //调用支付接口
                            String orderType = payref.getOrderType();
                            String subject = payref.getName();
                            String body = payref.getDescription();
                            // The amount is passed to the payment screen as its decimal string.
                            String totalFee = payref.getAmount().toString();
                            String orderNo = payref.getOrderNo();
                            String signature = payref.getSignature();
                            String appKey = payref.getAppKey();
                            Long timestamp = payref.getTimestamp();
                            Integer randomNum = payref.getRandomNum();
                            ZLPayActivity.actionActivity(this, orderType, subject, body, totalFee, orderNo, signature,
                                    appKey, timestamp, randomNum);
                        }
                        // Reached on both online branches. The button returns to its normal state
                        // and the caller is told the result was OK.
                        tvPay.updateState(1);
                        setResult(RESULT_OK);
                        break;

                    // Offline pay falls through to approval pay. Both show the toast, but they
                    // open the task list and the flow page and close only when the reply carries a
                    // flow case URL.
                    case OFFLINE_PAY:
                        // 离线支付
                    case APPROVE_ONLINE_PAY:
                        //在线审批、预约
                        ToastManager.show(this, "提交成功！");
                        AddRentalItemBillRestResponse resp1 = ((AddRentalItemBillRestResponse) response);
                        AddRentalBillItemCommandResponse payref1 = resp1.getResponse();

                        if (!TextUtils.isEmpty(payref1.getFlowCaseUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                            // These extras set up the applicant's task list. The user id is added
                            // only when cached user info exists.
                            bundle.putByte("caseStatus", (byte) -1);
                            bundle.putBoolean("needEvaluate", true);
                            UserInfo mUserInfo = UserCacheSupport.get(this);
                            if (null != mUserInfo) {
                                bundle.putLong("userId", mUserInfo.getId());
                            }
                            bundle.putLong("moduleId", 40400);
                            bundle.putLong("ownerId", mResourceTypeId);
                            MyTaskApplyActivity.actionActivity(OrderConfirmActivity.this, bundle, getString(R.string.my_task_application));

                            tvPay.updateState(1);
                            setResult(RESULT_OK);
                            //跳转到审核页面
                            Router.open(new Route.Builder(this).path(payref1.getFlowCaseUrl()).build());
                            this.finish();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Once the bill is deleted, the activity's real back action runs.
            case REQUEST_DELETE_RENTAL_BILL:
                super.onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case REQUEST_RESERVATION:
                tvPay.updateState(1);
                isPosting = false;
                resetAll();
                break;
            case REQUEST_DELETE_RENTAL_BILL:
                super.onBackPressed();
                break;
        }
        return false;
    }

    /**
     * Clears the upload map and both attachment lists. A retry then uploads and rebuilds
     * everything.
     */
    private void resetAll() {
        attachMap.clear();
        attachments.clear();
        rentalAttachments.clear();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress shown during uploads is hidden when any REST request quits or finishes.
        switch (state) {
            case RUNNING:
                break;
            case QUIT:
            case DONE:
                hideProgress();
                switch (request.getId()) {
                }
                break;
            default:
                break;
        }
    }

    //-------------------------------------------------------UploadRestCallback-------------------------------------------------------
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {

        // A null response only hides the progress and records nothing for this upload.
        if (response == null) {
            hideProgress();
            return;
        }

        // Ignores ids that are not in the map, such as completions that arrive after
        // onUploadFailed has cleared it.
        if (attachMap == null || !attachMap.containsKey(request.getId())) {
            return;
        }

        synchronized (this) {
            attachmentCount--;
        }

        com.taltevo.rest.forum.AttachmentDTO dto = new com.taltevo.rest.forum.AttachmentDTO();
        dto.setContentType(attachMap.get(request.getId()).getContentType());
        // The server URI replaces the local content URI, and the content type is copied from the
        // original attachment.
        dto.setContentUri(response.getResponse().getUri());

        attachments.add(dto);

        // Only the last completion sends the bill. With three uploads the count goes 3, 2, 1, 0,
        // and the third completion calls addRentalItemBill.
        if (attachmentCount != 0) {
            return;
        }

        addRentalItemBill();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        hideProgress();
        attachMap.clear();
        attachments.clear();
        attachmentCount = 0;
        tvPay.updateState(1);
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 10 returns a chosen recommender, whose id and name are stored and shown in
        // the editor. Other codes go once to the listener saved by onRequest and are then consumed
        // without calling super.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                mRecommendUserId = (Long) data.getSerializableExtra("id");
                String userName = data.getStringExtra("user_name");
                if (!TextUtils.isEmpty(userName)) {
                    mEditor.setRecommendUser(userName);
                }
            }
        } else {
            if (onRequestListener != null) {
                onRequestListener.onActivityResult(requestCode, resultCode, data);
                onRequestListener = null;
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private OnRequestListener onRequestListener;

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        // The listener is stored before the permission check. Without storage, or for a photo
        // without the camera, permissions are requested and the intent is not started, so the
        // action has to be repeated after granting.
        this.onRequestListener = listener;

        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, intent)) {
            startActivityForResult(intent, requestCode);
            return;
        }

        PermissionUtils.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, null, null, 1);
    }

    @Override
    public void onChange(double price, Integer con, int type) {
        // Adds the item delta to the running total and redraws the pay bar. A total of 100 with a
        // price of 20 becomes 120, and a negative price lowers it.
        total = DoubleUtils.add(total, price);
        refreshPayLayoutUI();
    }
}
