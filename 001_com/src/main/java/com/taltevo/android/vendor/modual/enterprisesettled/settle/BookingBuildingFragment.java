/*
 * Collects a booking request to view a building and sends it as an enterprise entry application.
 * onCreate reads the apply type, source type and id, rent type and an optional JSON building from
 * the arguments, and initViews prefills name, phone and company from cached user and entity data.
 * Tapping submit runs checkValid, which also stores the trimmed field values. commit then builds
 * the command with packageCmd and hands it to the hosting SettleApplyActivity. packageCmd reads
 * those stored values, so checkValid must run before it.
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
import com.taltevo.rest.community.BuildingDTO;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

public class BookingBuildingFragment extends SettleApplyBaseFragment {

    /**
     * Trimmed form values written by checkValid and read by packageCmd; they stay null until
     * checkValid has run.
     */
    private String name;
    private String contactPhone;
    private String companyName;
    private String remark;
    private BuildingDTO mBuildingDTO;
    /**
     * Id from the arguments, 0 when absent; packageCmd sends it both as the source id and as the
     * lease building id.
     */
    private long mSourceId;
    private String mSourceType;
    private byte mApplyType;


    private TextView mTvBuildingName;
    /**
     * Submit button whose state gates sending: clicks only go ahead in state 1.
     */
    SubmitTextView mBtnSubmit;
    private CleanableEditText mEtName, mEtContactPhone, mEtCompanyName, mEtRemark;
    /**
     * Rent type from the arguments, defaulting to "1"; only the value "office_cubicle" changes the
     * source type that packageCmd sends.
     */
    private String mActionType = "1";

    /**
     * A click submits only when the form is valid and the button is in state 1. Switching the
     * button to state 2 before commit means later clicks send nothing while it stays in that
     * state.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.btn_submit:
                    if(checkValid()){
                        int state = mBtnSubmit.getState();
                        if(state == 1){
                            synchronized (this){
                                mBtnSubmit.updateState(2);
                                commit();
                            }
                        }
                    }
                    break;
            }
        }
    };

    public static BookingBuildingFragment newInstance(Bundle args) {
        BookingBuildingFragment fragment = new BookingBuildingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their initial values: apply type 0, source id 0, rent
        // type "1", and no building.
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        mApplyType = bundle.getByte("key_apply_type", ApplyEntryApplyType.APPLY.getCode());
        mSourceType = bundle.getString("key_source_type");
        mSourceId = bundle.getLong("key_source_id", 0L);
        mActionType = bundle.getString("rentType", "1");

        // The building arrives as JSON under "extra_data"; if it is missing or empty, mBuildingDTO
        // stays null and the building name label is left unset.
        String buildingDtoString = bundle.getString("extra_data");
        if (!TextUtils.isEmpty(buildingDtoString)) {
            mBuildingDTO = GsonHelper.fromJson(buildingDtoString, BuildingDTO.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booking_building, container, false);
    }

    /**
     * Validates again, then forwards the command only when the host is a SettleApplyActivity;
     * otherwise it returns without any message. When called from the click handler, checkValid
     * runs twice, and the second run refreshes the values that packageCmd reads.
     */
    @Override
    public void commit() {
        if (!checkValid()) {
            return;
        }

        if (!(getActivity() instanceof SettleApplyActivity)) {
            return;
        }

        ((SettleApplyActivity) getActivity()).request(packageCmd());
    }

    @Override
    protected void initViews() {
        setTitle("预约看楼");

        mEtName = (CleanableEditText) findViewById(R.id.et_name);
        mEtContactPhone = (CleanableEditText) findViewById(R.id.et_contact_phone);
        mEtCompanyName = (CleanableEditText) findViewById(R.id.et_company_name);
        mTvBuildingName = (TextView) findViewById(R.id.tv_building_name);
        mEtRemark = (CleanableEditText) findViewById(R.id.et_remark);
        mBtnSubmit = (SubmitTextView) findViewById(R.id.btn_submit);

        mBtnSubmit.setOnClickListener(mMildClickListener);

        // Prefills the form from the cached nickname, the stored account and the current entity
        // display name, so the user can often submit after entering only a remark.
        mEtName.setText(UserCacheSupport.get(getContext()).getNickName());
        mEtContactPhone.setText(LocalPreferences.getAccount(getContext()));
        mEtCompanyName.setText(EntityHelper.getEntityContextDisplay());

        if(mBuildingDTO!= null){
            mTvBuildingName.setText(mBuildingDTO.getBuildingName());
        }

        // Applies ValidatorUtil's length filter to the remark with a limit of 200 and the hint
        // text to show.
        ValidatorUtil.lengthFilter(getContext(), mEtRemark, 200, "最多输入100个汉字");
        // remove line breaks from the remark
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Calling setText fires this watcher again, but the new text holds no newline, so the
            // second pass changes nothing. The cursor is put at the end. For example, "ab\ncd"
            // becomes "abcd" with the selection at 4.
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (content.contains("\n")) {
                    String result = content.replaceAll("\n", "");
                    mEtRemark.setText(result);
                    mEtRemark.setSelection(result.length());
                }
            }
        });
    }

    /**
     * Trims all four inputs into the fields, then checks name, phone, company and remark in that
     * order. It toasts for the first one that Utils.isNullString flags and returns false. The
     * phone is only checked for being present here.
     */
    @Override
    public boolean checkValid() {
        name = mEtName.getText().toString().trim();
        contactPhone = mEtContactPhone.getText().toString().trim();
        companyName = mEtCompanyName.getText().toString().trim();
        remark = mEtRemark.getText().toString().trim();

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
        if (Utils.isNullString(remark)) {
            ToastManager.toast(getActivity(), "请输入备注说明");
            return false;
        }
        return true;
    }

    /**
     * Combines the arguments, the current entity context and the values stored by checkValid. The
     * size unit is set to square meters in every case.
     */
    @Override
    protected EnterpriseApplyEntryCommand packageCmd() {
        EnterpriseApplyEntryCommand cmd = new EnterpriseApplyEntryCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setApplyType(mApplyType);
        cmd.setSourceId(mSourceId);
        cmd.setApplyUserName(name);
        cmd.setContactPhone(contactPhone);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        cmd.setLeaseBuildingId(mSourceId);
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        // The source type comes from the arguments unless the rent type is exactly
        // "office_cubicle", in which case that string is sent. A null rent type also falls back to
        // the arguments. For example, rentType "1" with source type X sends X.
        if (mActionType == null) {
            cmd.setSourceType(mSourceType);
        } else if (mActionType.equals("office_cubicle")) {
            cmd.setSourceType(mActionType);
        } else {
            cmd.setSourceType(mSourceType);
        }
        // An empty company name or remark leaves the command's enterprise name or description
        // unset.
        if (!TextUtils.isEmpty(companyName))
            cmd.setEnterpriseName(companyName);
        if (!TextUtils.isEmpty(remark))
            cmd.setDescription(remark);
        return cmd;
    }
}
