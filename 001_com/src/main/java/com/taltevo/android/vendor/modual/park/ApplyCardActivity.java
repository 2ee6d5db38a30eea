/*
 * Runs the form for applying for a parking card at one lot. loadData reads the lot, flow mode,
 * invoice flag, plate, card type and address from the launch intent, then fires requests through
 * mHandler for the contact name, the card-request config, the addresses and, when invoices are
 * supported, the invoice types. Responses come back through mHandler.onComplete into
 * onRequestComplete, which picks a branch by request id to fill the form or act on the result.
 * Pressing apply builds the full plate and asks whether requests for it already exist; only an
 * empty answer opens the confirm dialog, whose positive button submits directly or opens the
 * agreement or ID-upload screen, depending on the flow mode. Brand choices arrive as a
 * GetBrandEvent over EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.park.event.GetBrandEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.rest.parking.ListParkingCardRequestsRestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.parking.ParkingRequestFlowType;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyCardActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys shared by actionActivity, which writes them, and loadData, which reads
     * them; renaming one side silently makes the read fall back to its default.
     */
    private static final String PARKING_LOT_ID_EXTRA_NAME = "parkingLotId";
    private static final String PARKING_LOT_NAME_EXTRA_NAME = "parkingLotName";
    private static final String PARKING_PLATE_NUMBER = "parkingPlateNumber";
    private static final String FLOW_ID_EXTRA_NAME = "flowId";
    private static final String INVOICE_FLAG_EXTRA_NAME = "invoiceFlag";
    private static final String CARD_TYPE_ID_EXTRA_NAME = "cardTypeId";
    private static final String ADDRESS_ID_EXTRA_NAME = "addressId";
    private static final String INVOICE_TYPE_EXTRA_NAME = "invoiceType";

    private TextView mTvParkingLot, mTvApartment, mTvMobile, mTvBrand, mTvCardRequestTip,
    mTvCompanyName;
    TextView mTvUserName, mTvCarAreaPrefix, mTvCarAreaCode;
    SubmitTextView mBtnApply;
    EditText mEtCarNo, mEtColor;
    private LinearLayout mBrandContainer;
    /**
     * Filled only by onGetBrandEvent; until a brand is picked, the id stays 0 and the names stay
     * null, and they are passed on that way to the confirm dialog and the next screens.
     */
    private long carSeriesId;
    private String carSeriesName, carBrand;
    long mParkingLotId;
    private String mParkingLotName;
    private String mParkingPlateNumber;
    /**
     * Flow mode from the launch intent, default 0; showConfirmDialog turns it into a
     * ParkingRequestFlowType to choose how the request is submitted.
     */
    int mFlowMode;
    String mCardTypeId;
    /**
     * Captured when apply is tapped and read later in the 2002 response branch, so it holds the
     * colour text as it was at that tap.
     */
    String carColor;
    private String mCardTypeTip;
    //发票，车辆的发票类型
    private TextView mTvInvoiceType;
    private LinearLayout mInvoiceContainer;
    /**
     * Null, or any value other than the SUPPORT code, hides the invoice row and skips loading
     * invoice types.
     */
    Byte mInvoiceFlag; // 是否支持发票
    /**
     * Built lazily on the first tap of the invoice row, so its items reflect the invoice type list
     * as it was at that moment.
     */
    BottomDialog mInvoiceDialog;   //发票类型对话框
    //选中的发票类型id
    Long mInvoiceType;
    /**
     * Routes requests built by ParkHandler to executeRequest and their results to
     * onRequestComplete, and while a request runs it switches the apply button between two states
     * (RUNNING vs DONE/QUIT).
     */
    ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    mBtnApply.updateState(2);
                    break;
                case DONE:
                case QUIT:
                    mBtnApply.updateState(1);
                    break;
            }
        }
    };
    /**
     * Set by the 2001 response; may stay null, and every reader checks for null before use.
     */
    ParkingRequestCardConfigDTO mParkingRequestCardConfigDTO;
    OrganizationDTO mOrganizationDTO;
    /**
     * Starts from the launch intent, is replaced by the first address when the address list
     * arrives, and is replaced again by the AddressChooseActivity result.
     */
    Long mAddressId;
    //获取发票类型,可能为空
    List<ParkingInvoiceTypeDTO> mParkingInvoiceTypeDTOs = new ArrayList<>();

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_car_area_prefix:
                    showDialog(mTvCarAreaPrefix, getResources().getStringArray(R.array.car_prefix_items));
                break;
                case R.id.tv_car_area_code:
                    showDialog(mTvCarAreaCode, getResources().getStringArray(R.array.alphabet_items));
                break;
                case R.id.brand_container:
                    // 选择车辆品牌
                    BrandActivity.actionActivity(ApplyCardActivity.this);
                    break;
                // Checks for an existing request before confirming; the confirm dialog is shown
                // only from the 2002 response, not from here.
                case R.id.btn_apply:
                    final String carNo = mEtCarNo.getText().toString().trim();
                    carColor = mEtColor.getText().toString().trim();

                    if(TextUtils.isEmpty(carNo)) {
                        ToastManager.showToastShort(ApplyCardActivity.this, R.string.please_enter_license_plate_number);
                        return;
                    }
                    //完整车牌：省份简称 + 字母 + 号码
                    final String plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim()
                            + carNo;
                    //查询该车牌是否已申请月卡
                    mHandler.listParkingCardRequests(mParkingLotId, plateNumber);
                    break;
                // With no invoice types loaded, the tap does nothing and no dialog is built.
                case R.id.invoice_container:
                    //如果发票没有类型的话
                    if(!CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)){
                        return;
                    }
                    if(mInvoiceDialog == null) {
                        ArrayList<BottomDialogItem> items = new ArrayList<>();
                        for (ParkingInvoiceTypeDTO dto : mParkingInvoiceTypeDTOs) {
                            items.add(new BottomDialogItem(dto.getId().intValue(), dto.getName()));
                        }
                        // An extra item with id 0 is added after the loaded types; it goes to
                        // InvoiceTypeChooseListener like any other item.
                        items.add(new BottomDialogItem(0, "不需要发票"));
                        mInvoiceDialog = new BottomDialog(ApplyCardActivity.this, items, new InvoiceTypeChooseListener());
                    }
                    mInvoiceDialog.show();
                    break;
            }
        }
    };

    /**
     * Chooses a branch by the request id that ParkHandler gave each call and casts the response to
     * the matching type; a mismatch between id and response class would fail at the cast.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 2000:
                RequestParkingCardRestResponse requestParkingCardRestResponse = (RequestParkingCardRestResponse) response;
                ParkingCardRequestDTO parkingCardRequestDTO = requestParkingCardRestResponse.getResponse();
                if (parkingCardRequestDTO == null) {
                    return;
                }
                // Only a request result carrying a ranking moves on to the result screen; a
                // missing DTO or ranking leaves the user on the form.
                if (parkingCardRequestDTO.getRanking() == null) {
                    return;
                }
                ParkApplyResultActivity.actionActivity(this, String.valueOf(parkingCardRequestDTO.getRanking()));
                break;
                //获取发票类型
            case 1013:
                ListParkingInvoiceTypesRestResponse listRestResponse = (ListParkingInvoiceTypesRestResponse)response;
                mParkingInvoiceTypeDTOs = listRestResponse.getResponse();
                // Preselects the first invoice type, so a user who never opens the invoice dialog
                // still submits that type's id.
                if(CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)){
                    mInvoiceType = mParkingInvoiceTypeDTOs.get(0).getId();
                    //设置名称
                    mTvInvoiceType.setText(mParkingInvoiceTypeDTOs.get(0).getName());
                }
                break;
            case 2001:
                mParkingRequestCardConfigDTO = ((GetParkingRequestCardConfigRestResponse) response).getResponse();
                // The tip is shown only when the config exists, its flag equals the SUPPORT code
                // and the tip text is non-empty; otherwise the view keeps its layout text.
                if (mParkingRequestCardConfigDTO != null
                        && mParkingRequestCardConfigDTO.getCardRequestTipFlag() != null
                        && mParkingRequestCardConfigDTO.getCardRequestTipFlag() == ParkingConfigFlag.SUPPORT.getCode()
                        && !TextUtils.isEmpty(mParkingRequestCardConfigDTO.getCardRequestTip())) {
                    mTvCardRequestTip.setText(mParkingRequestCardConfigDTO.getCardRequestTip());
                }
                // Same three checks for the card-type tip; on failure it is reset to an empty
                // string rather than left null.
                if (mParkingRequestCardConfigDTO != null
                        && mParkingRequestCardConfigDTO.getCardTypeTipFlag() != null
                        && mParkingRequestCardConfigDTO.getCardTypeTipFlag() == ParkingConfigFlag.SUPPORT.getCode()
                        && !TextUtils.isEmpty(mParkingRequestCardConfigDTO.getCardTypeTip())) {
                    mCardTypeTip = mParkingRequestCardConfigDTO.getCardTypeTip();
                } else {
                    mCardTypeTip = "";
                }
                break;
            case 2002:
                ListParkingCardRequestsRestResponse listParkingCardRequestsRestResponse = (ListParkingCardRequestsRestResponse) response;
                // The plate comes from the command of the finished request, not from the edit box,
                // so the toast and the dialog show the plate that was actually checked even if the
                // field changed meanwhile.
                if(CollectionUtils.isNotEmpty(listParkingCardRequestsRestResponse.getResponse().getRequests())){
                    ToastManager.showToastShort(ApplyCardActivity.this, "车牌为" + ((ListParkingCardRequestsCommand) request.getCommand()).getPlateNumber() + "的车辆已申请月卡，无法重复申请。");
                }else{
                    showConfirmDialog(((ListParkingCardRequestsCommand) request.getCommand()).getPlateNumber(), carSeriesId, carSeriesName, carBrand, carColor);
                }
                break;
            case 2003:
                ListOrganizationContactsRestResponse listOrganizationContactsRestResponse = (ListOrganizationContactsRestResponse) response;
                ListOrganizationContactCommandResponse listOrganizationContactCommandResponse = listOrganizationContactsRestResponse.getResponse();
                if (listOrganizationContactCommandResponse == null) {
                    return;
                }
                // Any missing response, empty member list or empty first name leaves the nickname
                // set in loadData in place.
                if (!CollectionUtils.isNotEmpty(listOrganizationContactCommandResponse.getMembers())) {
                    return;
                }
                List<OrganizationContactDTO> organizationContactDTOs = listOrganizationContactCommandResponse.getMembers();
                if (TextUtils.isEmpty(organizationContactDTOs.get(0).getContactName())) {
                    return;
                }
                mTvUserName.setText(organizationContactDTOs.get(0).getContactName());
                break;
            case 1011:
                ListOrganizationAddressesRestResponse listOrganizationAddressesRestResponse = (ListOrganizationAddressesRestResponse) response;
                final List<OrgAddressDTO> addressDTOs = listOrganizationAddressesRestResponse.getResponse();
                if(CollectionUtils.isNotEmpty(addressDTOs)){
                    // The building and apartment names are joined with no separator, and the first
                    // address becomes the selected one.
                    mTvApartment.setText(addressDTOs.get(0).getBuildingName() + addressDTOs.get(0).getApartmentName());
                    mAddressId = addressDTOs.get(0).getAddressId();
                    // The row becomes clickable and gets an arrow only with more than one address.
                    if(addressDTOs.size() > 1){
                        Drawable drawable = ContextCompat.getDrawable(ApplyCardActivity.this, R.drawable.ic_navigation_next);
                        mTvApartment.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        mTvApartment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //门牌号
                                AddressChooseActivity.actionActivityForResult(ApplyCardActivity.this, addressDTOs, 100);
                            }
                        });
                    }
                }else{
                    // With no addresses, mAddressId keeps whatever value the launch intent gave
                    // it.
                    mTvApartment.setText("无");
                }
                break;
        }

    }

    //门牌选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed choice returns here and keeps the previous address and label.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 100:
                // The result carries the chosen address id as a Serializable "id" and its label as
                // "addressName".
                mAddressId = (Long) data.getSerializableExtra("id");
                String addressName = data.getStringExtra("addressName");
                mTvApartment.setText(addressName);
            break;
        }
    }

    /**
     * The boxed Byte and Long arguments go in as Serializable extras, so a null survives the trip
     * and matches the getSerializableExtra reads in loadData.
     */
    public static void actionActivity(Context context, long parkingLotId, String parkingLotName, String parkingPlateNumber, int flowId, Byte invoiceFlag, String cardTypeId, Long addressId, Long invoiceType) {
        Intent intent = new Intent(context, ApplyCardActivity.class);
        intent.putExtra(PARKING_LOT_ID_EXTRA_NAME, parkingLotId);
        intent.putExtra(PARKING_LOT_NAME_EXTRA_NAME, parkingLotName);
        intent.putExtra(PARKING_PLATE_NUMBER, parkingPlateNumber);
        intent.putExtra(FLOW_ID_EXTRA_NAME, flowId);
        intent.putExtra(INVOICE_FLAG_EXTRA_NAME, invoiceFlag);
        intent.putExtra(CARD_TYPE_ID_EXTRA_NAME, cardTypeId);
        intent.putExtra(ADDRESS_ID_EXTRA_NAME, addressId);
        intent.putExtra(INVOICE_TYPE_EXTRA_NAME, invoiceType);
        // With SINGLE_TOP, a launch while this activity is already on top is delivered to the
        // running instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * From the parking home: the lot comes as JSON and gives the id, name, flow mode and invoice
     * flag; no address or invoice type is chosen yet.
     */
    public static void actionActivity(Context context, String parkingLotJson, String parkingPlateNumber, String cardTypeId) {
        ParkingLotDTO lot = GsonHelper.fromJson(parkingLotJson, ParkingLotDTO.class);
        // A lot with no flow mode is treated as flow mode 0.
        actionActivity(context, lot.getId(), lot.getName(), parkingPlateNumber, lot.getFlowMode() == null ? 0 : lot.getFlowMode(),
                lot.getInvoiceFlag(), cardTypeId, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window for the keyboard instead of resizing it; autoScrollView adds
        // its own scrolling on top.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_apply_card);

        // greenrobot EventBus rejects registering the same subscriber twice, so registration is
        // guarded.
        if(EventBus.getDefault().isRegistered(this)){

        }else{
            EventBus.getDefault().register(this);
        }

        // Views must be bound before listeners are set and before loadData, whose responses write
        // into these views.
        initView();
        initListener();
        loadData();


    }

    private void initView() {
        mTvParkingLot = (TextView) findViewById(R.id.tv_parking_lot);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvApartment = (TextView) findViewById(R.id.tv_apartment);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvCarAreaPrefix = (TextView) findViewById(R.id.tv_car_area_prefix);
        mTvCarAreaCode = (TextView) findViewById(R.id.tv_car_area_code);
        mEtCarNo = (EditText) findViewById(R.id.et_car_no);
        mBtnApply = (SubmitTextView) findViewById(R.id.btn_apply);
        // AllCaps upper-cases the plate number as it is typed.
        mEtCarNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mBrandContainer = (LinearLayout) findViewById(R.id.brand_container);
        mTvCardRequestTip = (TextView) findViewById(R.id.tv_card_request_tip);
        mTvBrand = (TextView) findViewById(R.id.tv_brand);
        mEtColor = (EditText) findViewById(R.id.et_color);

        mInvoiceContainer = (LinearLayout)findViewById(R.id.invoice_container);
        mTvInvoiceType = (TextView)findViewById(R.id.tv_invoice_type);

        // Keeps the apply button visible above the soft keyboard when it opens.
        autoScrollView(findViewById(R.id.container), mBtnApply);
    }

    private void initListener() {
        mTvCarAreaPrefix.setOnClickListener(mMildClickListener);
        mTvCarAreaCode.setOnClickListener(mMildClickListener);
        mBtnApply.setOnClickListener(mMildClickListener);
        mBrandContainer.setOnClickListener(mMildClickListener);
        // Caps the colour text at 10 characters and shows the given message when the limit is hit.
        ValidatorUtil.lengthFilter(this, mEtColor, 10, "颜色字数不超过10个字符");
        mEtColor.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // Strips line breaks, e.g. pasted "red\nblue" becomes "redblue"; setText fires
                // this watcher again, but the second pass finds no newline and stops there.
                if (editable.contains("\n")) {
                    String string = editable.replaceAll("\n", "");
                    mEtColor.setText(string);
                    mEtColor.setSelection(string.length());
                }
            }
        });
        mInvoiceContainer.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        // The current organization comes from the scene's entity JSON; its id and name are used
        // for the contact, address and card requests.
        mOrganizationDTO = GsonHelper.fromJson(SceneHelper.getEntityContent(), OrganizationDTO.class);

        Intent intent = getIntent();
        mParkingLotId = intent.getLongExtra(PARKING_LOT_ID_EXTRA_NAME, 0);

        mFlowMode = intent.getIntExtra(FLOW_ID_EXTRA_NAME, 0);

        //是否可以有发票
        mInvoiceFlag = (Byte)intent.getSerializableExtra(INVOICE_FLAG_EXTRA_NAME);
        // Only the SUPPORT code shows the row and loads the invoice types.
        if(mInvoiceFlag == null){
            mInvoiceContainer.setVisibility(View.GONE);
        }else if(mInvoiceFlag == ParkingConfigFlag.SUPPORT.getCode()){
            mInvoiceContainer.setVisibility(View.VISIBLE);
            //获取发票的类型
            mHandler.listParkingInvoiceTypes(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), mParkingLotId);
        }else{
            mInvoiceContainer.setVisibility(View.GONE);
        }

        mParkingLotName = intent.getStringExtra(PARKING_LOT_NAME_EXTRA_NAME);
        if (!TextUtils.isEmpty(mParkingLotName)) {
            mTvParkingLot.setText(mParkingLotName);
        }
        mTvCompanyName.setText(EntityHelper.getEntityContextDisplay());

        mTvMobile.setText(LocalPreferences.getAccount(this));
        // The nickname is a first value; the 2003 response replaces it with the contact name when
        // one exists.
        mTvUserName.setText(UserCacheSupport.get(this).getNickName());
        mParkingPlateNumber = intent.getStringExtra(PARKING_PLATE_NUMBER);
        mCardTypeId = intent.getStringExtra(CARD_TYPE_ID_EXTRA_NAME);
        mAddressId = (Long)intent.getSerializableExtra(ADDRESS_ID_EXTRA_NAME);
        mInvoiceFlag = (Byte)intent.getSerializableExtra(INVOICE_FLAG_EXTRA_NAME);
        // A passed plate is split as first character, second character and the rest, e.g.
        // "XB12345" into "X", "B" and "12345", so it is expected to have at least two characters.
        if (!TextUtils.isEmpty(mParkingPlateNumber)) {
            mTvCarAreaPrefix.setText(mParkingPlateNumber.substring(0, 1));
            mTvCarAreaCode.setText(mParkingPlateNumber.substring(1, 2));
            mEtCarNo.setText(mParkingPlateNumber.substring(2, mParkingPlateNumber.length()));
            mEtCarNo.setSelection(mEtCarNo.getText().length());
        }

        // 获取用户在该企业的姓名、电话号码
        mHandler.listOrganizationContact(mOrganizationDTO.getId(), LocalPreferences.getAccount(this), Integer.valueOf(1));
        // 获取车牌申请相关的配置
        mHandler.getParkingRequestCardConfig(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), mParkingLotId, mFlowMode);

        //获取门牌
        mHandler.listOrganizationAddresses(BuildConfig.NAMESPACE, mOrganizationDTO.getId());
    }

    private void showConfirmDialog(final String plateNumber, final long carSeriesId, final String carSeriesName, final String carBrand, final String carColor) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The plate is shown in a highlighted colour through Html.fromHtml; the message says it
        // cannot be changed after submitting.
        String message = "请确认您的车牌号<font color='#f58f3e'>" + plateNumber + "</font>，提交后不可修改。";
        builder.setTitle(R.string.dialog_title_hint)
                .setMessage(Html.fromHtml(message))
                .setNegativeButton(R.string.button_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping cancel just closes the dialog; nothing is submitted.
                        return;
                    }
                }).setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The plate and car fields come from this method's parameters, fixed when the
                // dialog was built, while the contact, address, card type and invoice type are
                // read at the moment of the tap.
                switch (ParkingRequestFlowType.fromCode(mFlowMode)) {
                    // A forbidden flow submits nothing.
                    case FORBIDDEN:
                        break;
                    case QUEQUE:
                        String contactName = mTvUserName.getText().toString().trim();
                        // The queue flow needs a contact name shown on screen; without one, the
                        // tap does nothing.
                        if (TextUtils.isEmpty(contactName)) {
                            return;
                        }
                        // Its answer is handled in the 2000 branch, which opens the result screen
                        // with the ranking.
                        mHandler.requestParkingCard(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                                mParkingLotId, mOrganizationDTO.getId(), plateNumber, mOrganizationDTO.getName(),
                                contactName, LocalPreferences.getAccount(ApplyCardActivity.this), carSeriesId,
                                carSeriesName, carBrand, carColor, mCardTypeId, mAddressId, mInvoiceType, null);
                        break;
                    case SEMI_AUTOMATIC:
                    case INTELLIGENT:
                        //如果有协议并且协议不为空
                        if( mParkingRequestCardConfigDTO != null
                                && mParkingRequestCardConfigDTO.getCardAgreementFlag() != null
                                && mParkingRequestCardConfigDTO.getCardAgreementFlag() == ParkingConfigFlag.SUPPORT.getCode()
                                && !TextUtils.isEmpty(mParkingRequestCardConfigDTO.getCardAgreementUrl())){
                            AgreementActivity.actionActivity(ApplyCardActivity.this, mParkingLotId, mOrganizationDTO.getId(),
                                    plateNumber, mOrganizationDTO.getName(), carSeriesId, carSeriesName, carBrand, carColor,
                                    mFlowMode, mInvoiceFlag, mCardTypeId, mAddressId, mInvoiceType, mParkingRequestCardConfigDTO.getCardAgreementUrl());
                        }else{
                            UploadIDActivity.actionActivity(ApplyCardActivity.this, mParkingLotId, mOrganizationDTO.getId(),
                                    plateNumber, mOrganizationDTO.getName(), carSeriesId, carSeriesName, carBrand, carColor,
                                    mFlowMode, mInvoiceFlag, mCardTypeId, mAddressId, mInvoiceType);
                        }
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Opens a grid of choices in a bottom dialog and writes the tapped entry into the given text
     * view.
     */
    private void showDialog(final TextView textView, final String[] items) {
        final Dialog dialog = new Dialog(this, R.style.DataSheet);
        LayoutInflater inflater = (LayoutInflater)getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // @formatter:off
        GridView view = (GridView)inflater.inflate(R.layout.dialog_car_prefix, null);
        // The large minimum width lets the grid stretch across the dialog window, and each column
        // is one eighth of the screen, e.g. 135 px on a 1080 px wide display.
        view.setMinimumWidth(10000);
        view.setColumnWidth((getResources().getDisplayMetrics().widthPixels / 8));
        view.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                textView.setText(items[position]);
                dialog.dismiss();
            }
        });
        // @formatter:on

        view.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_item_car_prefix, items));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // The window is anchored to the bottom of the screen through its layout params.
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);

        // Touching outside closes the dialog and keeps the previous text.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Stores the chosen invoice item: its int id, taken from the DTO id, is widened back to long
     * for mInvoiceType, and its title fills the invoice label.
     */
    class InvoiceTypeChooseListener implements  BottomDialog.OnBottomDialogClickListener{
        @Override
        public void onClick(BottomDialogItem item) {
            // The cancel item leaves both the selection and the dialog unchanged.
            if(item.id == BottomDialog.INDEX_CANCEL){
                return;
            }
            mInvoiceType = (long)item.getId();
            mTvInvoiceType.setText(item.getTitle());
            mInvoiceDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread, so the brand label can be updated directly; the stored values
     * are what the next apply uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event){
        carBrand = event.carBrand;
        carSeriesName = event.name;
        carSeriesId = event.id;
        // Shown as brand, a space, then series name.
        mTvBrand.setText(carBrand + " " + carSeriesName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering only when registered pairs with the guarded registration in onCreate.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Running scroll offset kept between layout passes; reset to 0 when the keyboard is judged
     * closed.
     */
    private int scrollToPosition = 0;
    // 软键盘弹出时滚动根视图，使目标视图保持可见
    private void autoScrollView(final View root, final View scrollToView) {
        ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // The height of the root view minus the bottom of the visible frame gives the
                // space taken by the keyboard; more than 150 px counts as keyboard shown.
                int otherHeight = root.getRootView().getHeight() - rect.bottom;
                if (otherHeight > 150) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // Example: visible bottom 1100, button top 1500 and height 100 give 1500 + 100
                    // + 45 - 1100 = 545 px added to the scroll. Because the location is measured
                    // after earlier scrolls, later passes add only the remaining difference.
                    int scrollHeight = (location[1] + scrollToView.getHeight() + 45) - rect.bottom;
                    scrollToPosition += scrollHeight;
                } else {
                    scrollToPosition = 0;
                }
                root.scrollTo(0, scrollToPosition);
            }
        });
    }
}
