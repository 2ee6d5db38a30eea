/*
 * Builds a lease-renewal application screen. initViews reads the fragment arguments: the apply
 * type, the source type and id, and an optional contract sent as JSON. It then fills in the
 * contract summary or hides it, prefills phone, name and company, and asks the server for the
 * organization contact that matches the logged-in account. The reply reaches this fragment through
 * its RestCallback methods and can replace the shown name with the contact name. A click on submit
 * in the idle state calls the inherited commit(), while packageCmd builds the command from the
 * fields and views that initViews has filled in.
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
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.rest.ListOrganizationContactsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contract.BuildingApartmentDTO;
import com.taltevo.rest.contract.ContractDTO;
import com.taltevo.rest.organization.ListOrganizationContactCommand;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SettleApplyReletFragment extends SettleApplyBaseFragment implements RestCallback {

    /**
     * Drives the submit button's state, which the click handler reads to stop a second submission.
     */
    SubmitTextView mStvTextView;
    private TextView mTvPhone;
    private TextView mTvName;
    private TextView mTvCompany;
    private TextView mTvTitle;
    private TextView mTvDate;
    private TextView mTvLeaseDetail;
    private CleanableEditText mEtOtherNeeds;

    private MildClickListener mMildClickListener;
    /**
     * Falls back to the APPLY code when the argument bundle has no apply type.
     */
    private byte mApplyType;
    private String mSourceType;
    private long mSourceId;

    /**
     * Stays null when there is no extra data or it does not parse, and then packageCmd sends no
     * contract id.
     */
    private ContractDTO contractDTO = null;

    public SettleApplyReletFragment() {
        // Created in the constructor so it already exists when initViews attaches it to the submit
        // button.
        mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_submit:
                        // checkValid here always returns true, so in practice only the state check
                        // below can block a submit.
                        if (!checkValid()) {
                            return;
                        }

                        // Only submit from the idle state (1); switch to the submitting state (2)
                        int state = mStvTextView.getState();
                        if (state != 1) {
                            return;
                        }
                        // Inside the anonymous class, this is the listener instance, so the lock
                        // is held on the listener and not on the fragment.
                        synchronized (this) {
                            mStvTextView.updateState(2);
                            commit();
                        }
                        break;
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_community_settle_apply_relet, container, false);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.relet);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvLeaseDetail = (TextView) findViewById(R.id.tv_lease_detail);
        mEtOtherNeeds = (CleanableEditText) findViewById(R.id.et_other_needs);
        mStvTextView = (SubmitTextView) findViewById(R.id.btn_submit);
        mStvTextView.setOnClickListener(mMildClickListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mApplyType = bundle.getByte("key_apply_type", ApplyEntryApplyType.APPLY.getCode());
            mSourceType = bundle.getString("key_source_type");
            // A missing source id is sent as 0.
            mSourceId = bundle.getLong("key_source_id", 0);
            String extraData = bundle.getString("extra_data");
            if (!TextUtils.isEmpty(extraData)) {
                contractDTO = GsonHelper.fromJson(extraData, ContractDTO.class);
                if (contractDTO != null) {
                    // Shows a fixed label followed by the contract number.
                    mTvTitle.setText("租赁合同: " + contractDTO.getContractNumber());

                    mTvDate.setText(DateUtils.changeDate2String1(contractDTO.getContractEndDate()));

                    List<BuildingApartmentDTO> buildings = contractDTO.getBuildings();
                    StringBuilder stringBuilder = new StringBuilder();
                    // Joins each building and apartment name with no separator, one unit per line.
                    // For example, buildings (A,101) and (B,202) give "A101\nB202", with no
                    // trailing newline because of the check on i.
                    int size = buildings.size();
                    BuildingApartmentDTO apartmentDTO;
                    for (int i = 0; i < size; i++) {
                        apartmentDTO = buildings.get(i);
                        stringBuilder.append(apartmentDTO.getBuildingName()).append(apartmentDTO.getApartmentName());
                        if (i < size -1){
                            stringBuilder.append("\n");
                        }
                    }

                    mTvLeaseDetail.setText(stringBuilder);
                } else {
                    // Hides the contract section when the JSON parses to null.
                    findViewById(R.id.linear_contract_info).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.linear_contract_info).setVisibility(View.GONE);
            }
        }

        // The stored account is both the displayed phone and the search keyword for the contact
        // lookup below.
        mTvPhone.setText(LocalPreferences.getAccount(getActivity()));

        // The cached nickname is shown first and may later be replaced by the server's contact
        // name.
        mTvName.setText(UserCacheSupport.get(getActivity()).getNickName());
        mTvCompany.setText(EntityHelper.getEntityContextDisplay());
        // A page size of 1 asks for a single contact, and only the first member of the reply is
        // used.
        listOrganizationContact(EntityHelper.getEntityContextId(), LocalPreferences.getAccount(getContext()), 1);
    }

    @Override
    public boolean checkValid() {

        return true;
    }

    @Override
    protected EnterpriseApplyEntryCommand packageCmd() {
        EnterpriseApplyEntryCommand cmd = new EnterpriseApplyEntryCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);

        cmd.setApplyType(mApplyType);
        cmd.setApplyUserName(mTvName.getText().toString());
        cmd.setContactPhone(mTvPhone.getText().toString());
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        if (contractDTO != null) {
            cmd.setContractId(contractDTO.getId());
        }
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        cmd.setSourceId(mSourceId);
        cmd.setSourceType(mSourceType);

        // The name set here is overwritten by the entity-context name set near the end of this
        // method, so the text in the view does not decide the final value.
        String companyInput = mTvCompany.getText().toString().trim();
        if (!Utils.isNullString(companyInput)) {
            cmd.setEnterpriseName(mTvCompany.getText().toString().trim());
        }

        // The description is added only when the trimmed input is not blank.
        if (!Utils.isNullString(mEtOtherNeeds.getText().toString().trim())) {
            cmd.setDescription(mEtOtherNeeds.getText().toString().trim());
        }
        cmd.setEnterpriseName(EntityHelper.getEntityContextDisplay());
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());

        return cmd;
    }


    /**
     * Registers this fragment as the callback, so results come back through onRestComplete and
     * onRestError.
     */
    private void listOrganizationContact(Long organizationId, String keywords,
                                         Integer pageSize) {
        ListOrganizationContactCommand cmd = new ListOrganizationContactCommand();
        cmd.setOrganizationId(organizationId);
        cmd.setKeywords(keywords);
        cmd.setPageSize(pageSize);
        ListOrganizationContactsRequest request = new ListOrganizationContactsRequest(this.getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * State changes of the contacts request are ignored.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes the contacts request is the only one with this fragment as its
        // callback.
        ListOrganizationContactsRestResponse contactsResponse = (ListOrganizationContactsRestResponse) response;
        ListOrganizationContactCommandResponse result = contactsResponse.getResponse();
        if (result == null) {
            return false;
        }

        // A null or empty member list leaves the cached nickname in place.
        if (!CollectionUtils.isNotEmpty(result.getMembers())) {
            return false;
        }
        List<OrganizationContactDTO> members = result.getMembers();
        OrganizationContactDTO contact = members.get(0);

        // A blank contact name keeps the nickname instead of clearing the field.
        if (TextUtils.isEmpty(contact.getContactName())) {
            return false;
        }
        mTvName.setText(members.get(0).getContactName());
        // Every path in this method returns false, whether or not the name was updated.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }
}
