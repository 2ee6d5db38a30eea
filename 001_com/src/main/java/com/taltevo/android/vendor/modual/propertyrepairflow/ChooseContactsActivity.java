/*
 * Collects a contact for a repair task filed on someone else's behalf. The user types a phone
 * number, and a community-scoped search fills in a default address and name. The confirmed name,
 * phone and address are then handed to NewtaskActivity. A successful search swaps the phone layout
 * for the info layout, after which the address can be changed through ChooseAddressActivity; that
 * choice comes back either as an activity result or as an EventBus event, and both paths write the
 * same address fields that handleDone forwards.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.EventAddressData;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.GetUserRelatedAddressesByCommunityRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.pmtask.GetUserRelatedAddressByCommunityResponse;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityCommand;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityRestResponse;
import com.taltevo.rest.pmtask.PmTaskAddressType;
import com.taltevo.rest.pmtask.PmTaskOwnerType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener and REST callback, so the id set in searchPerson is what routes a
 * response to the right branch of onRestComplete.
 */
public class ChooseContactsActivity extends BaseFragmentActivity implements View.OnClickListener, RestCallback {

    private LinearLayout mLayoutPhone;
    private EditText mEtPhone;
    private Button mNextStepBtn;
    private LinearLayout mLayoutInfo;
    private CleanableEditText mEtName;
    private Button mConfirmBtn;

    private static final int REST_SEARCH_CONTACTS = 1;

    private static final String EXTRA_OWNER_ID = "owner_id";

    /**
     * Owner id from the launching intent; it is 0 when the activity is started without one, and is
     * still sent as the search owner id.
     */
    private long mOwnerId;
    private String mAddress;
    private long mAddressId;
    private TextView mTvAddress;
    private LinearLayout mLayoutAddress;
    public static final String INTENT_BUILDING_NAME = "building_name";
    public static final String INTENT_BUILDING_ID = "building_id";

    private long mOrgAddressId;
    /**
     * Address type forwarded to NewtaskActivity: onEventData sets 0 or the FAMILY code,
     * onActivityResult defaults to the FAMILY code, and the search leaves it unchanged.
     */
    private byte mAddressType;
    /**
     * JSON of the last search response, passed to ChooseAddressActivity when the address row is
     * tapped.
     */
    private String mIntentJsonData;
    private TextView mTvPhone;
    private final int REQUEST_CODE_CHOOSE_ADDRESS = 100;
    private String mPhone;
    private String mName;
    /**
     * Sent as instead_building; only onEventData assigns it, copying the chosen address text.
     */
    private String mBuilding;

    /**
     * The context must be an Activity, because it is cast in order to set the transition
     * animation.
     */
    public static void actionActivity(Context context, long ownerId){
        Intent intent = new Intent(context, ChooseContactsActivity.class);
        intent.putExtra(EXTRA_OWNER_ID, ownerId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }


    public static void actionActivityForResult(Activity activity, long ownerId, int requestCode) {
        Intent intent = new Intent(activity, ChooseContactsActivity.class);
        intent.putExtra(EXTRA_OWNER_ID, ownerId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Launches without an owner id, so parseArguments falls back to 0.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseContactsActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contacts_flow);

        // EventBus rejects registering the same subscriber twice, so registration happens only
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        parseArguments();

        setTitle("选择联系人");
        initView();
    }

    private void initView() {
        mLayoutPhone = (LinearLayout) findViewById(R.id.layout_phone);
        mEtPhone = (EditText) findViewById(R.id.et_contacts);
        mNextStepBtn = (Button) findViewById(R.id.btn_next_step);
        mLayoutInfo = (LinearLayout) findViewById(R.id.layout_info);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEtName = (CleanableEditText) findViewById(R.id.et_name);

        mLayoutAddress = (LinearLayout) findViewById(R.id.layout_address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);

        mConfirmBtn = (Button) findViewById(R.id.btn_confirm);

        mEtName.clearFocus();

        mNextStepBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mLayoutAddress.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the next-step button enabled exactly while the phone field is non-empty;
                // whitespace-only text still enables it and is rejected in onClick after trimming.
                if (TextUtils.isEmpty(s)){
                    mNextStepBtn.setEnabled(false);
                }else if (s.length() != 0) {
                    mNextStepBtn.setEnabled(true);
                } else {
                    mNextStepBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void parseArguments() {
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        mOwnerId = intent.getLongExtra(EXTRA_OWNER_ID, 0L);
    }
    private void searchPerson(String keyword){
        GetUserRelatedAddressesByCommunityCommand cmd = new GetUserRelatedAddressesByCommunityCommand();
        cmd.setOwnerType(PmTaskOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(mOwnerId);
        // The keyword is left unset for a null or empty phone, but onClick already stops that case
        // before calling here.
        if (!Utils.isNullString(keyword)) {
            cmd.setKeyword(keyword);
        }
        GetUserRelatedAddressesByCommunityRequest request = new GetUserRelatedAddressesByCommunityRequest(this, cmd);
        // The id lets onRestComplete recognise this response and cast it to the by-community
        // response type.
        request.setId(REST_SEARCH_CONTACTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next_step:
                hideSoftinput();
                // The phone is trimmed before the check, so input such as "  " gets a toast and
                // sends no request; the trimmed value is kept in mPhone for handleDone.
                mPhone = mEtPhone.getText().toString().trim();
                if (Utils.isNullString(mPhone)){
                    ToastManager.showToastShort(this, "请输入联系人电话");
                    return;
                }
                showProgress("加载中...");
                searchPerson(mPhone);

                break;
            case R.id.btn_confirm :
                mName = mEtName.getText().toString().trim();
                // Reuses the mPhone saved at the next step, since the phone field is hidden by
                // this point.
                handleDone(mPhone,mName,mAddress,mAddressId);
                break;
            case R.id.layout_address:
                // TYPE_CONTACT is the type that onEventData filters on.
                // mIntentJsonData is the serialized search response and is null until a search
                // succeeds.
                ChooseAddressActivity.actionActivityForResult(this,mIntentJsonData,mAddressId,ChooseAddressActivity.TYPE_CONTACT,REQUEST_CODE_CHOOSE_ADDRESS);
                break;
            default:
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names. The building, address type and
     * organization id still come from fields, and an empty name is the only input that blocks the
     * launch.
     */
    private void handleDone(String mPhone, String mName, String mAddress, long mAddressId) {
        if (TextUtils.isEmpty(mName)){
            ToastManager.showToastShort(this, "姓名不能为空");
        }else{
            // Sets a shared static flag before NewtaskActivity starts; this screen never clears
            // it.
            ConstantPrFlow.isInstead = true;
            Intent intent = new Intent(this, NewtaskActivity.class);
            intent.putExtra("instead_name",mName);
            intent.putExtra("instead_phone",mPhone);
            intent.putExtra("instead_building",mBuilding);
            intent.putExtra("address",mAddress);
            intent.putExtra("address_id",mAddressId);
            intent.putExtra("address_type",mAddressType);
            intent.putExtra("org_address_id",mOrgAddressId);

            startActivity(intent);
        }
    }

    private void hideSoftinput() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im == null) {
            return;
        }
        // Uses the decor view's window token, so the keyboard closes whichever field holds focus.
        im.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(),
                0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EventAddressData data) {
        if (data == null){
            return;
        }
        // Only events tagged TYPE_CONTACT, the type this screen passes on, are handled.
        if (data.getType() != ChooseAddressActivity.TYPE_CONTACT){
            return;
        }
        // Each accepted event overwrites the address, address id, building and organization id.
        // For example, an extra of "1024" gives an organization id of 1024, while null or "A12"
        // gives 0.
        mAddress = data.getAddress();
        mAddressId = data.getAddressId();
        mBuilding = data.getAddress();
        // Enterprise picks carry their organization id as text; other picks have none.
        mOrgAddressId = data.getExtra() != null && data.getExtra().matches("\\d+") ? Long.parseLong(data.getExtra()) : 0L;
        mAddressType = 0;

        // A new address discards both ids and marks the type as FAMILY.
        if (data.isNewAddress()){
            mAddressId = 0L;
            mOrgAddressId = 0L;
            mAddressType = PmTaskAddressType.FAMILY.getCode();
        }
        // The fields are updated even when the address text is empty; only the label keeps its old
        // text.
        if (TextUtils.isEmpty(mAddress)){
            return;
        }
        mTvAddress.setText(mAddress);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Clears the spinner shown in onClick before any response handling.
        hideProgress();
        switch (request.getId()){
            case REST_SEARCH_CONTACTS:

                hideProgress();
                // The whole response is serialized, whatever its lists contain, so
                // ChooseAddressActivity receives the same data the default was picked from.
                mIntentJsonData = GsonHelper.toJson(response);
                GetUserRelatedAddressByCommunityResponse resultResponse = ((GetUserRelatedAddressesByCommunityRestResponse) response).getResponse();

                boolean isSetDefaultValue = false;
                // An organization address takes priority; the first entry becomes the default, and
                // a null organization id is stored as 0.
                if (resultResponse != null){
                    List<OrgAddressDTO> organizationList = resultResponse.getOrganizationList();

                    if (organizationList != null){
                        if (organizationList.size() > 0) {
                            mAddress = organizationList.get(0).getAddress();
                            mAddressId = organizationList.get(0).getAddressId();
                            mOrgAddressId = organizationList.get(0).getOrganizationId() == null ? 0 : organizationList.get(0).getOrganizationId();
                            mTvAddress.setText(mAddress);

                            isSetDefaultValue = true;
                        }
                    }
                    // The family list is consulted only when no organization entry was used. If
                    // both lists are empty or null, the address fields keep their earlier values.
                    if (!isSetDefaultValue){
                        //设置为手机号对应地址
                        List<FamilyDTO> familyList = resultResponse.getFamilyList();
                        if (familyList != null){
                            if (familyList.size() > 0) {
                                mAddress = familyList.get(0).getAddress();
                                mAddressId = familyList.get(0).getAddressId();
                                mTvAddress.setText(mAddress);
                            }
                        }
                    }
                }


                // The layouts switch even when the response body is null, so the user can still
                // enter a name and pick an address.
                mLayoutInfo.setVisibility(View.VISIBLE);
                mLayoutPhone.setVisibility(View.GONE);

                String phone = mEtPhone.getText().toString().trim();
                mTvPhone.setText(phone);
                // The name field is prefilled only when the server returns a non-empty user name;
                // otherwise it keeps whatever the user typed.
                String userName = resultResponse == null ? null : resultResponse.getUserName();
                if (!TextUtils.isEmpty(userName)){
                    mEtName.setText(userName);
                }

                break;
            default:
                break;
        }


        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only the spinner is cleared, so the phone layout stays visible and the user can search
        // again.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE_CHOOSE_ADDRESS:
                // Only an OK result is read; a cancelled pick leaves the current address fields
                // untouched.
                if (resultCode == Activity.RESULT_OK){
                    mAddress = data.getStringExtra("address");
                    mAddressId = data.getLongExtra("address_id",0L);
                    mOrgAddressId = data.getLongExtra("org_address_id",0L);
                    // A result without an address type is treated as a FAMILY address.
                    mAddressType = data.getByteExtra("address_type",PmTaskAddressType.FAMILY.getCode());
                    mTvAddress.setText(mAddress);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
