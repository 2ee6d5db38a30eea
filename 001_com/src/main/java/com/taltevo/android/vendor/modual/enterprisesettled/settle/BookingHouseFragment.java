/*
 * Collects a viewing request, checks it and passes it to the hosting activity as an enterprise
 * apply command. onCreate reads the launch arguments and the optional building JSON into fields.
 * initViews binds and pre-fills the form, and a submit click runs checkValid, moves the button to
 * its submitting state and calls commit. checkValid stores the trimmed inputs in fields that
 * packageCmd then reads, so a command is only correct after a validation pass. Values the user
 * does not type, such as the namespace, community and enterprise ids, come from the build config
 * and the current entity context.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

/**
 * Form for booking a viewing, shown for the EXPANSION apply type. It pre-fills the user's details and
 * submits through SettleApplyActivity, so it only works inside that activity.
 */
public class BookingHouseFragment extends SettleApplyBaseFragment {

    SubmitTextView mBtnSubmit;
    private CleanableEditText mEtName;
    private CleanableEditText mEtContactPhone;
    private CleanableEditText mEtCompanyName;
    private TextView mTvBuildingName;
    private TextView mTvApartmentNo;
    private CleanableEditText mEtRemark;

    /**
     * Launch values read from the arguments in onCreate; mSourceId is later sent as both the
     * source id and the lease building id.
     */
    private byte mApplyType;
    private String mSourceType;
    private long mSourceId;
    /**
     * Read from the "rentType" argument. Only the value "office_cubicle" changes the command,
     * where it replaces the source type.
     */
    private String mActionType = "1";
    private BuildingForRentDTO mBuildingForRentDTO;
    /**
     * Trimmed form values written by checkValid and read by packageCmd, so packageCmd depends on a
     * prior checkValid call.
     */
    private String name;
    private String contactPhone;
    private String companyName;
    private String remark;

    public static BookingHouseFragment newInstance(Bundle args) {
        BookingHouseFragment fragment = new BookingHouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle){
            // Falls back to the APPLY code when the key is absent from the arguments.
            mApplyType = bundle.getByte(SettleApplyActivity.KEY_APPLY_TYPE, ApplyEntryApplyType.APPLY.getCode());
            mSourceType = bundle.getString(SettleApplyActivity.KEY_SOURCE_TYPE);
            mSourceId = bundle.getLong(SettleApplyActivity.KEY_SOURCE_ID, 0);
            // The default "1" applies whenever no "rentType" key is present; actionActivity never
            // puts one, so launches through it keep "1".
            mActionType = bundle.getString("rentType", "1");

            String orderJson = bundle.getString(SettleApplyActivity.EXTRA_DATA);
            // EXTRA_DATA is null when launched through the four-argument actionActivity, so the
            // DTO stays null and the building rows stay blank.
            if(!TextUtils.isEmpty(orderJson)){
                mBuildingForRentDTO = GsonHelper.fromJson(orderJson, BuildingForRentDTO.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booking_house, container, false);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    // Validating first means an invalid form only shows a toast and leaves the
                    // button state unchanged; commit validates again afterwards.
                    if (!checkValid()) {
                        return;
                    }
                    int state = mBtnSubmit.getState();
                    // 1: submit enabled, 2: submitting
                    if (state == 1) {
                        synchronized (this) {
                            if (state == 1) {
                                // The button moves to state 2 before the request is sent, so later
                                // taps see a state other than 1 and are ignored.
                                mBtnSubmit.updateState(2);
                                commit();
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void commit() {
        // Running validation again means a direct call to commit still refreshes the fields that
        // packageCmd reads.
        if (!checkValid()) {
            return;
        }
        // Outside SettleApplyActivity, nothing is sent.
        if (!(getActivity() instanceof SettleApplyActivity)) {
            return;
        }
        ((SettleApplyActivity) getActivity()).request(packageCmd());
    }

    @Override
    protected void initViews() {
        setTitle("预约看房");
        mEtName = ((CleanableEditText) findViewById(R.id.et_name));
        mEtContactPhone = ((CleanableEditText) findViewById(R.id.et_contact_phone));
        mEtCompanyName = ((CleanableEditText) findViewById(R.id.et_company_name));
        mTvBuildingName = ((TextView) findViewById(R.id.tv_building_name));
        mTvApartmentNo = ((TextView) findViewById(R.id.tv_apartment_no));
        mEtRemark = ((CleanableEditText) findViewById(R.id.et_remark));
        mBtnSubmit = ((SubmitTextView) findViewById(R.id.btn_submit));

        mBtnSubmit.setOnClickListener(mMildClickListener);

        // Pre-fills name, phone and company from the cached user, the stored account and the
        // current entity context; the user can still edit all three fields.
        mEtName.setText(UserCacheSupport.get(getContext()).getNickName());
        mEtContactPhone.setText(LocalPreferences.getAccount(getContext()));
        mEtCompanyName.setText(EntityHelper.getEntityContextDisplay());
        if(null != mBuildingForRentDTO){
            mTvBuildingName.setText(mBuildingForRentDTO.getBuildingName());//楼栋
            mTvApartmentNo.setText(mBuildingForRentDTO.getApartmentName());// 排房号码
        }

        // Applies a length limit of 200 to the remark through ValidatorUtil, together with the
        // message text it is given.
        ValidatorUtil.lengthFilter(getContext(), mEtRemark, 200, "最多输入100个汉字");

        //限制输入换行
        mEtRemark.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.contains("\n")) {// 检查是否有换行
                    string = string.replaceAll("\n", ""); // 将换行符变为空
                    // setText fires this watcher again, but the new text contains no newline, so
                    // the second pass changes nothing and the loop ends. replaceAll strips every
                    // newline in one pass, so pasted multi-line text is flattened at once.
                    mEtRemark.setText(string);
                    mEtRemark.setSelection(string.length()); //重新设置光标位置
                }
            }
        });
    }

    @Override
    protected boolean checkValid() {
        // Trimming drops surrounding spaces before the checks and before the values are sent.
        name = mEtName.getText().toString().trim();
        contactPhone = mEtContactPhone.getText().toString().trim();
        companyName = mEtCompanyName.getText().toString().trim();
        remark = mEtRemark.getText().toString().trim();

        // Checks run in the order name, phone, company and stop at the first failure, so only one
        // toast shows. The remark is optional, and the phone is not checked for format.
        if (Utils.isNullString(name)) {
            ToastManager.toast(getActivity(), "请输入用户姓名");
            return false;
        }
        if (Utils.isNullString(contactPhone)) {
            ToastManager.toast(getActivity(), "请输入手机号码");
            return false;
        }
        if (Utils.isNullString(companyName)) {
            ToastManager.toast(getActivity(), "请输入公司名称");
            return false;
        }
        return true;
    }

    @Override
    protected EnterpriseApplyEntryCommand packageCmd() {
        EnterpriseApplyEntryCommand cmd = new EnterpriseApplyEntryCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setApplyType(mApplyType);
        cmd.setSourceId(mSourceId);
        cmd.setApplyUserName(name);
        cmd.setContactPhone(contactPhone);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        // The size unit is always square meters.
        cmd.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        cmd.setLeaseBuildingId(mSourceId);
        // Taken from the building DTO parsed from EXTRA_DATA. It is null when no JSON was passed,
        // and then no address id is set.
        if (null != mBuildingForRentDTO) {
            cmd.setAddressId(mBuildingForRentDTO.getAddressId());
        }
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());

        // For example, rentType "office_cubicle" sends that string as the source type, while "1"
        // or any other value sends the source type from the arguments.
        if (mActionType == null) {
            cmd.setSourceType(mSourceType);
        } else if (mActionType.equals("office_cubicle")){
            cmd.setSourceType(mActionType);
        } else {
            cmd.setSourceType(mSourceType);
        }

        if(!TextUtils.isEmpty(companyName)){
            cmd.setEnterpriseName(companyName);
        }

        // An empty remark leaves the description unset instead of sending an empty string.
        if(!TextUtils.isEmpty(remark)){
            cmd.setDescription(remark);
        }
        return cmd;
    }
}
