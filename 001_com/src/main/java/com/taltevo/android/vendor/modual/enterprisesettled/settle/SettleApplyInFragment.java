/*
 * Shows an application form for settling in: the phone is prefilled from the stored account, and
 * the user enters a required name, an optional company, a required area or station count, and
 * optional other needs. The rentType argument picks the mode: "office_cubicle" labels the amount
 * in stations and sends that string as the source type, and any other value gives the square-meter
 * form. A submit tap runs checkValid, marks the button as submitting and calls the inherited
 * commit(). packageCmd builds the EnterpriseApplyEntryCommand from the view text and the stored
 * arguments.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

/**
 * 申请入驻
 */
public class SettleApplyInFragment extends SettleApplyBaseFragment {

    private TextView mTvPhone;
    private TextView mTvUnit;
    private CleanableEditText mEtName;
    private CleanableEditText mEtCompany;
    private CleanableEditText mEtAreaNeeds;
    private CleanableEditText mEtOtherNeeds;

    private long           mSourceId;
    private String         mSourceType;
    /**
     * Defaults to "1"; only the exact value "office_cubicle" switches the form to station mode.
     */
    private String         mActionType="1";
    private byte           mApplyType;

    SubmitTextView mStvTextView;

    /**
     * The keys key_apply_type, key_source_type, key_source_id and rentType in args are read later
     * in initViews, not here.
     */
    public static SettleApplyInFragment newInstance(Bundle args) {
        SettleApplyInFragment fragment = new SettleApplyInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_community_settle_apply_in, container, false);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.apply_settle_down);

        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mEtName = (CleanableEditText) findViewById(R.id.et_name);
        mEtCompany = (CleanableEditText) findViewById(R.id.et_company);
        mEtAreaNeeds = (CleanableEditText) findViewById(R.id.et_area_needs);
        mEtOtherNeeds = (CleanableEditText) findViewById(R.id.et_other_needs);
        mStvTextView = (SubmitTextView) findViewById(R.id.btn_submit);
        mStvTextView.setOnClickListener(mMildClickListener);
        if (getArguments() != null) {
            mApplyType = getArguments().getByte("key_apply_type", ApplyEntryApplyType.APPLY.getCode());
            mSourceType = getArguments().getString("key_source_type");
            mSourceId = getArguments().getLong("key_source_id", 0);
            // Bundle.getString with a default returns "1" when rentType is missing, so the default
            // form is square meters.
            mActionType = getArguments().getString("rentType", "1");
        }
        // Example: rentType "office_cubicle" gives the 工位 unit and the station-count hint; "1" or
        // any other value gives 平米. The phone is prefilled in both branches.
        if(null != mActionType && mActionType.equals("office_cubicle")){
            mTvUnit.setText("工位");
            mEtAreaNeeds.setHint(getString(R.string.please_enter_the_stations_count));
            mTvPhone.setText(LocalPreferences.getAccount(getActivity()));
        }else{
            mTvUnit.setText("平米");
            mEtAreaNeeds.setHint(getString(R.string.please_enter_the_area_requirements));
            mTvPhone.setText(LocalPreferences.getAccount(getActivity()));
        }


    }

    @Override
    public boolean checkValid() {
        // Checks run in order (name, empty amount, parse). Only the first failure shows its toast,
        // and the result stays false unless every check passes.
        boolean result = false;
        if(TextUtils.isEmpty(mEtName.getText())) {
            ToastManager.toast(getActivity(), R.string.please_enter_your_name);
        }else if(TextUtils.isEmpty(mEtAreaNeeds.getText())) {
            ToastManager.toast(getActivity(),R.string.please_enter_the_area_requirements);
        }else if(!isValidArea(mEtAreaNeeds.getText().toString())) {
            ToastManager.toast(getActivity(),R.string.please_enter_the_area_requirements);
        }else{
            result = true;
        }
        return result;
    }

    @Override
    protected EnterpriseApplyEntryCommand packageCmd() {
        EnterpriseApplyEntryCommand command=new EnterpriseApplyEntryCommand();
        command.setNamespaceId(BuildConfig.NAMESPACE);
        command.setApplyType(mApplyType);
        command.setSourceId(mSourceId);

        command.setApplyUserName(mEtName.getText().toString());
        command.setContactPhone(mTvPhone.getText().toString());
        // checkValid rejects text that Double.valueOf cannot parse.
        // A station count is sent in this field too.
        command.setAreaSize(Double.valueOf(mEtAreaNeeds.getText().toString()));
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        // The unit is square meters in both modes, even when the amount is a station count.
        command.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        command.setEnterpriseId(EntityHelper.getEntityContextId());
        // In station mode the literal "office_cubicle" replaces the source type from the
        // arguments; otherwise the argument value is sent, which may be null.
        if(null == mActionType){
            command.setSourceType(mSourceType);
        }else if(mActionType.equals("office_cubicle")){
            //工位申请时
            command.setSourceType(mActionType);
        }else{
            command.setSourceType(mSourceType);
        }
        //企业名称不是必填项，为空时不传
        if(TextUtils.isEmpty(mEtCompany.getText().toString())) { } else {
            command.setEnterpriseName(mEtCompany.getText().toString());
        }

        // Description is sent only when the other-needs field has text.
        if(TextUtils.isEmpty(mEtOtherNeeds.getText())) { } else {
            command.setDescription(mEtOtherNeeds.getText().toString());
        }
        return command;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Clicks from any view other than the submit button are ignored.
            int id = v.getId();
            if (id != R.id.btn_submit) {
                return;
            }
            if(!checkValid()) {
                return;
            }
            // A tap while the button is in state 2 (submitting) is ignored, so commit() runs once
            // for each idle-to-submitting change.
            int state = mStvTextView.getState();
            // 1: idle, 2: submitting
            if (state == 1) {
                synchronized (this) {
                    if (state != 1) {
                        return;
                    }
                    mStvTextView.updateState(2);
                    commit();
                }
            }
        }
    };

}
