/*
 * Screen where a user types an email, sees the organizations the server links to that email, and
 * picks one to apply to join. Each edit to the email field that passes email validation sends a
 * listing request, and onRestComplete fills the shared mData list behind the adapter and switches
 * between the result list and the empty layout. Tapping an organization either closes the flow,
 * when the member status shows the user already applied or joined, or sends an apply request. A
 * successful apply opens the mail-sent screen. mEmail links the two requests: the listing stores
 * it and the apply reads it.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.rest.ApplyForEnterpriseContactByEmailRequest;
import com.taltevo.android.modual.address.rest.ListOrganizationsByEmailRequest;
import com.taltevo.android.modual.auth.enterpriseauth2.adapter.OrganizationAdapter;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.AuthEmailSendedFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseChooserFragment;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.ApplyForEnterpriseContactByEmailCommand;
import com.taltevo.rest.organization.ListOrganizationsByEmailCommand;
import com.taltevo.rest.organization.ListOrganizationsByEmailRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseAuthByEmailActivity extends BaseFragmentActivity implements RestCallback, OrganizationAdapter.OnItemClickListener {

    /**
     * Static handle on the live instance, assigned in onCreate and reset to null in onDestroy, so
     * it is null whenever no instance is between those two calls.
     */
    public static EnterpriseAuthByEmailActivity mInstance = null;

    /**
     * Closes this screen when an EnterpriseAuthFinishEvent arrives on the main thread. The
     * isFinishing check skips finish() when the activity is already closing, for example after
     * onItemClick has called it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(final EnterpriseAuthFinishEvent event) {

        if(event == null) {
            return;
        }

        if (this.isFinishing()) {
            return;
        }

        finish();
    }

    /**
     * Starts this screen with no extras; all state comes from what the user types.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseAuthByEmailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Request ids that route the shared RestCallback methods below to the right branch.
     */
    private final int REST_LIST_ORGANIZATION = 1;
    private final int REST_APPLY_FOR_ENTERPRISE_CONTACT = 2;

    private OrganizationAdapter mAdapter;
    /**
     * Backing list shared by reference with the adapter; it is only cleared and refilled in place,
     * each time followed by notifyDataSetChanged, so the adapter always reads the current
     * contents.
     */
    private List<OrganizationDTO> mData = new ArrayList<>();

    CleanableEditText mEditText;
    private View mLayoutList;
    private View mLayoutEmpty;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Published before the layout is inflated, so the static handle is already set while the
        // views are built.
        mInstance = this;

        setContentView(R.layout.activity_enterprise_auth_by_email);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        mInstance = null;
        super.onDestroy();
    }

    /**
     * Binds the layout views and hands the adapter the same mData instance that onRestComplete
     * later refills.
     */
    private void initViews() {
        mEditText = (CleanableEditText) findViewById(R.id.et_email);
        mLayoutList = findViewById(R.id.layout_list);
        mLayoutEmpty = findViewById(R.id.layout_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new OrganizationAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field clears the results and hides both the list and the empty
                // layout. Any other text goes to listOrganizationsByEmail, which ignores invalid
                // emails, so partial input leaves the previous results on screen.
                String email = s.toString();
                if (Utils.isNullString(email)) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    mLayoutList.setVisibility(View.GONE);
                    mLayoutEmpty.setVisibility(View.GONE);

                } else {
                    listOrganizationsByEmail(email);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                // Hides the soft keyboard as soon as the user starts dragging the result list, so
                // the keyboard does not cover it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    SmileyUtils.hideSoftInput(recyclerView.getContext(), recyclerView);
                }
            }
        });
        findViewById(R.id.btn_apply_to_manager).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_apply_to_manager).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_empty).setOnClickListener(mMildClickListener);
        mAdapter.setOnItemClickListener(this);
    }

    private void listOrganizationsByEmail(String email) {
        // Only text that passes the email check is sent or stored in mEmail. mEmail therefore
        // holds the last valid email queried, which can differ from the current field text if
        // later edits are invalid.
        if (!ValidatorUtil.isEmail(email)) {
            return;
        }

        mEmail = email;
        ListOrganizationsByEmailCommand cmd = new ListOrganizationsByEmailCommand();
        cmd.setEmail(email);
        ListOrganizationsByEmailRequest request = new ListOrganizationsByEmailRequest(this, cmd);
        request.setId(REST_LIST_ORGANIZATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void requestSendMail(String email, long organizationId) {
        // The progress shown here is hidden by the apply branch of onRestComplete, onRestError and
        // the QUIT state in onRestStateChanged.
        showProgress("正在加入...");
        ApplyForEnterpriseContactByEmailCommand cmd = new ApplyForEnterpriseContactByEmailCommand();
        cmd.setOrganizationId(organizationId);
        cmd.setEmail(email);
        ApplyForEnterpriseContactByEmailRequest request = new ApplyForEnterpriseContactByEmailRequest(this, cmd);
        request.setId(REST_APPLY_FOR_ENTERPRISE_CONTACT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the two apply-to-manager views open the enterprise chooser; clicks from any
            // other view reach no case and do nothing.
            switch (v.getId()) {
                case R.id.layout_apply_to_manager:
                case R.id.btn_apply_to_manager:
                    EnterpriseChooserFragment.actionActivity(EnterpriseAuthByEmailActivity.this);
                    break;
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST_ORGANIZATION:
                // Replaces the results with the response list, and a null list counts as empty.
                // With three organizations the list shows and the empty layout hides; with zero or
                // null the reverse happens.
                ListOrganizationsByEmailRestResponse res = (ListOrganizationsByEmailRestResponse) response;
                List<OrganizationDTO> organizationList = res.getResponse();
                mData.clear();
                if (organizationList != null) {
                    mData.addAll(organizationList);
                }
                mAdapter.notifyDataSetChanged();
                if (mData.size() > 0) {
                    mLayoutList.setVisibility(View.VISIBLE);
                    mLayoutEmpty.setVisibility(View.GONE);
                } else {
                    mLayoutList.setVisibility(View.GONE);
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case REST_APPLY_FOR_ENTERPRISE_CONTACT:
                // After a successful apply: hide the progress, start a DataSync scene sync, read
                // the email and organization id back from the command that was sent, open the
                // mail-sent screen and close this one.
                hideProgress();
                DataSync.startService(this, DataSync.DS_SYNC_SCENES);
                ApplyForEnterpriseContactByEmailCommand command = (ApplyForEnterpriseContactByEmailCommand) request.getCommand();
                AuthEmailSendedFragment.actionActivity(EnterpriseAuthByEmailActivity.this, command.getEmail(), command.getOrganizationId());
                finish();
                break;
        }
        // Returns true for every request id.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String err) {
        switch (request.getId()) {
            case REST_LIST_ORGANIZATION:

                // A failed listing leaves the previous results and visibility unchanged.
                break;
            case REST_APPLY_FOR_ENTERPRISE_CONTACT:
                hideProgress();
                break;
        }
        // Returns false for every request id.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // When a request quits, only the apply request hides its progress. The listing request
            // shows no progress, so it needs nothing here.
            case QUIT:
                switch (request.getId()) {
                    case REST_APPLY_FOR_ENTERPRISE_CONTACT:
                        hideProgress();
                        break;
                }
                break;
        }
    }

    /**
     * Last valid email sent to the listing request; it is the email that requestSendMail submits,
     * whatever the field shows at tap time.
     */
    private String mEmail;

    @Override
    public void onItemClick(int position, OrganizationDTO organizationDTO) {
        if (organizationDTO == null) {
            return;
        }

        // A status code that fromCode cannot map gives null and falls through to the apply
        // request. Pending approval, pending confirmation and active membership post the finish
        // event and close the screen without sending anything.
        GroupMemberStatus status = GroupMemberStatus.fromCode(organizationDTO.getMemberStatus());
        if (status != null) {
            // Already applied or joined: nothing to send, close the flow
            switch (status) {
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_CONFIRMATION:
                case ACTIVE:
                    EventBus.getDefault().post(new EnterpriseAuthFinishEvent());
                    finish();
                    return;
            }
        }

        // Without an organization id no apply request can be built, so the tap is ignored.
        if (organizationDTO.getId() == null) {
            return;
        }

        // The email sent is mEmail, the one whose listing produced this organization, not the
        // current text in the field.
        requestSendMail(mEmail, organizationDTO.getId());
    }
}
