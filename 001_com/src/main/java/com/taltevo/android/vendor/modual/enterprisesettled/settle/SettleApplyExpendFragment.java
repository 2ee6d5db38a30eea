/*
 * Shows an enterprise expansion-rent form: phone, name and company are filled from the stored
 * account, the user cache and the entity context, and the user enters a required area and optional
 * other needs. initViews reads the apply type and source fields from the fragment arguments. A tap
 * on the submit button runs checkValid, moves the button to its submitting state, then calls the
 * inherited commit(). packageCmd turns the current view text and the stored arguments into an
 * EnterpriseApplyEntryCommand.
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
import com.taltevo.android.cache.UserCacheSupport;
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
 * 企业扩租
 */
public class SettleApplyExpendFragment extends SettleApplyBaseFragment {

    private TextView mTvPhone;
    private TextView mTvName;
    private TextView mTvCompany;
    private TextView mTvUnit;
    private CleanableEditText mEtAreaNeeds;
    private CleanableEditText mEtOtherNeeds;

    /**
     * Set from the fragment arguments in initViews and sent as-is in packageCmd; stays 0 when the
     * bundle or the key is absent.
     */
    private long           mSourceId;
    private String         mSourceType;
    /**
     * Takes the APPLY code when key_apply_type is missing, but stays the byte default 0 if there
     * are no arguments at all.
     */
    private byte           mApplyType;
    /**
     * The submit button; its state (1 idle, 2 submitting) keeps the form from being sent twice.
     */
    SubmitTextView mStvTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_community_settle_apply_expand, container, false);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.expansion_rent);

        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mEtAreaNeeds = (CleanableEditText) findViewById(R.id.et_area_needs);
        mEtOtherNeeds = (CleanableEditText) findViewById(R.id.et_other_needs);
        mStvTextView = (SubmitTextView) findViewById(R.id.btn_submit);
        // The listener is a field initializer, so it already exists when initViews runs.
        mStvTextView.setOnClickListener(mMildClickListener);



        // Without arguments, mSourceType stays null and mSourceId stays 0.
        if (getArguments() != null){
            mApplyType = getArguments().getByte("key_apply_type", ApplyEntryApplyType.APPLY.getCode());
            mSourceType = getArguments().getString("key_source_type");
            mSourceId = getArguments().getLong("key_source_id", 0);
        }

        // The unit label is fixed to square meters, which matches the SQUARE_METERS unit that
        // packageCmd always sends.
        mTvUnit.setText("平米");
        mEtAreaNeeds.setHint(getString(R.string.please_enter_the_area_requirements));
        // These three labels are read back in packageCmd as the contact phone, applicant name and
        // enterprise name.
        mTvPhone.setText(LocalPreferences.getAccount(getActivity()));
        mTvName.setText(UserCacheSupport.get(getActivity()).getNickName());
        mTvCompany.setText(EntityHelper.getEntityContextDisplay());
    }

    @Override
    public boolean checkValid() {
        // The empty check runs first so isValidArea only sees non-empty text; both failures show
        // the same prompt and block submission.
        if(TextUtils.isEmpty(mEtAreaNeeds.getText())) {
            ToastManager.toast(getActivity(),R.string.please_enter_the_area_requirements);
            return false;
        }
        if(!isValidArea(mEtAreaNeeds.getText().toString())) {
            ToastManager.toast(getActivity(),R.string.please_enter_the_area_requirements);
            return false;
        }

        return true;
    }


    @Override
    protected EnterpriseApplyEntryCommand packageCmd() {
        // Reads the current view text, so it must run only after checkValid passes, or the area
        // parse below can throw.
        EnterpriseApplyEntryCommand command=new EnterpriseApplyEntryCommand();
        command.setApplyType(mApplyType);

        command.setApplyUserName(mTvName.getText().toString());
        // checkValid has already confirmed that the area text parses as a number.
        command.setAreaSize(Double.valueOf(mEtAreaNeeds.getText().toString()));
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setContactPhone(mTvPhone.getText().toString());
        // Description is set only when the other-needs text is non-empty; otherwise the command
        // leaves it unset.
        if(TextUtils.isEmpty(mEtOtherNeeds.getText())) { } else {
            command.setDescription(mEtOtherNeeds.getText().toString());
        }
        command.setNamespaceId(BuildConfig.NAMESPACE);
        command.setSourceId(mSourceId);
        command.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        command.setEnterpriseId(EntityHelper.getEntityContextId());
        command.setSourceType(mSourceType);
        // Enterprise name is left unset when the entity context gives an empty display string.
        if(TextUtils.isEmpty(mTvCompany.getText().toString())) { } else {
            command.setEnterpriseName(mTvCompany.getText().toString());
        }

        return command;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id != R.id.btn_submit) {
                return;
            }
            if(!checkValid()) {
                return;
            }
            // Only an idle button (state 1) is switched to 2 before commit(), so a second tap
            // while the request is pending sees state 2 and does nothing.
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
