/*
 * Collects a contact name and an optional description and submits them as a manual application to
 * join an enterprise. The submit menu item runs confirm, which rejects an empty name; apply then
 * builds a CreateOrganizationMemberCommand for the enterprise id passed at launch and sends it
 * tagged with REST_ID_JOIN_ENTERPRISE. onRestStateChanged drives the progress indicator, and on
 * success the screen opens the verifying screen with the enterprise name and closes itself. Like
 * the other screens of this flow, it listens for EnterpriseAuthFinishEvent while its view exists
 * and finishes its activity when one arrives.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.rest.org.ApplyForEnterpriseContactRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.CreateOrganizationMemberCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseAuthAccFragment extends BaseFragment implements RestCallback {
    /**
     * Tags the join request so onRestComplete can pick out its response by request id.
     */
    private final int REST_ID_JOIN_ENTERPRISE = 1;

    private Long mEnterpriseId;
    private String mEnterpriseName;

    private CleanableEditText mEtName;
    private CleanableEditText mEtDesc;

    /**
     * Main-thread handler; it does nothing when the activity is already finishing and otherwise
     * closes it along with the rest of the flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event){
        if (event == null){
            return;
        }

        if (getActivity().isFinishing()){
            return;
        }
        getActivity().finish();
    }

    /**
     * enterpriseId is stored only when non-null; a null leaves the key absent, and parseArgument
     * then reads it as 0.
     */
    public static void actionActivity(Context context, Long enterpriseId, String enterpriseName) {
        Bundle args = new Bundle();
        if (enterpriseId != null){
            args.putLong("enterpriseId", enterpriseId);
        }
        args.putString("enterpriseName", enterpriseName);
        FragmentLaunch.launch(context, EnterpriseAuthAccFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_auth_acc, container, false);

        // Registered here rather than in onViewCreated; the isRegistered check keeps EventBus from
        // rejecting a duplicate registration, and onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArgument();
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_submit_apply, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()){
            // confirm does its own validation and sending, and the item still falls through to the
            // base handler afterwards.
            case R.id.menu_action_submit:
                confirm();
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void parseArgument(){
        // getLong returns 0 when the key is missing, so mEnterpriseId is never null after this
        // line even though the field is a Long.
        mEnterpriseId = getArguments().getLong("enterpriseId");
        mEnterpriseName = getArguments().getString("enterpriseName");
    }

    private void initViews(){
        setTitle(R.string.enterprise_auth_manual_apply);

        mEtName = (CleanableEditText) findViewById(R.id.et_name);
        mEtDesc = (CleanableEditText) findViewById(R.id.et_desc);
    }

    private void confirm(){
        String name = mEtName.getText().toString();
        // A name that Utils.isNullString treats as empty stops here with a toast, and no request
        // is sent.
        if(Utils.isNullString(name)){
            ToastManager.show(getActivity(), R.string.enterprise_auth_hint_name_empty);
            return;
        }
        apply();
    }

    private void apply(){
        CreateOrganizationMemberCommand cmd = new CreateOrganizationMemberCommand();
        cmd.setOrganizationId(mEnterpriseId);
        cmd.setContactName(mEtName.getText().toString());

        // The description is optional: an empty field leaves it unset on the command instead of
        // sending an empty string.
        if(!TextUtils.isEmpty(mEtDesc.getText())){
            cmd.setContactDescription(mEtDesc.getText().toString());
        }

        ApplyForEnterpriseContactRequest request = new ApplyForEnterpriseContactRequest(getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_JOIN_ENTERPRISE);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            // Hides the keyboard before leaving, starts a DataSync scenes sync, then opens the
            // verifying screen for mEnterpriseName and finishes this one.
            case REST_ID_JOIN_ENTERPRISE:
                //收起键盘
                SmileyUtils.hideSoftInput(getActivity(), mEtDesc);
                DataSync.startService(getContext(), DataSync.DS_SYNC_SCENES);
                EnterpriseAuthVerifyingFragment.actionActivity(getActivity(), mEnterpriseName);
                getActivity().finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // RUNNING shows progress while QUIT and FAILED hide it; onRestError hides it as well.
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case FAILED:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
