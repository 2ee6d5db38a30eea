/*
 * Shows a single enterprise membership request and lets the viewer approve or reject it. The
 * launcher passes the request metadata as a JSON string argument. onViewCreated binds views, fills
 * the requester header from that JSON, and then sends the same JSON as a status query. The reply
 * decides whether the agree/refuse buttons or a final status label are shown. All three network
 * requests report back to this fragment as RestCallback, and their request ids tell them apart. A
 * successful approve or reject shows a toast and closes the hosting activity.
 */
package com.taltevo.android.contacts.enterprisecontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.contact.ApproveContactRequest;
import com.taltevo.android.rest.contact.RejectContactRequest;
import com.taltevo.android.rest.pm.GetRequestInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.ApproveContactCommand;
import com.taltevo.rest.enterprise.RejectContactCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.messaging.QuestionMetaObject;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoResponse;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

public class EnterpriseMemberApplyHandleFragment extends BaseFragment implements RestCallback {

    public static final String TAG = EnterpriseMemberApplyHandleFragment.class.getSimpleName();

    /**
     * Request ids that route callbacks in onRestComplete, onRestError and onRestStateChanged, so
     * the three values must stay distinct.
     */
    public static final int REST_ID_APPROVE = 1;
    public static final int REST_ID_REJECT = 2;
    private static final int NET_JOB_GET_REQUEST_INFO = 3;

    private TextView mTvUserName;
    private NetworkImageView mIvUserPortrait;
    private TextView mTvApplyContent;
    private TextView mTvApproveStatus;
    private SubmitButton mBtnAgree;
    private SubmitButton mBtnRefuse;

    /**
     * Filled from the parsed metadata and sent with approve/reject and the portrait click; it
     * stays 0 if the JSON does not parse.
     */
    long mRequesterUid;
    private long mEnterpriseId;
    /**
     * The raw JSON is kept so getApplyStatus can deserialize it a second time into a different
     * type.
     */
    private String mMetaObjectJson;

    private static final String KEY_MSG_KEY = "msg_key";
    private static final String KEY_META_OBJECT = "metaObject";

    public static void actionActivity(Context context, long msgKey) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", EnterpriseMemberApplyHandleFragment.class.getName());
        intent.putExtra(KEY_MSG_KEY, msgKey);
        context.startActivity(intent);
    }

    @Router(value = {"enterprise/member-apply"}, stringParams = {KEY_META_OBJECT})
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        // Extras from the router bundle go in first, so the fragmentName put afterwards overwrites
        // any fragmentName the bundle carried.
        intent.putExtras(bundle);
        intent.putExtra("fragmentName", EnterpriseMemberApplyHandleFragment.class.getName());
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_handle_for_group_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("申请");
        // The order matters: initData writes into views that initViews has just looked up, and
        // getApplyStatus reads the mMetaObjectJson that initData stores.
        initViews();
        initData();
        getApplyStatus();
    }

    private void initViews() {
        mTvUserName = (TextView) findViewById(R.id.apply_item_user_name);
        mIvUserPortrait = (NetworkImageView) findViewById(R.id.apply_item_portrait);
        mTvApplyContent = (TextView) findViewById(R.id.apply_item_content);
        mTvApproveStatus = (TextView) findViewById(R.id.apply_item_approve_status);
        mBtnAgree = (SubmitButton) findViewById(R.id.notice_apply_btn_agree);
        mBtnRefuse = (SubmitButton) findViewById(R.id.notice_apply_btn_refuse);

        // All three clickable views share one listener, which dispatches on view id.
        setOnClickListener(R.id.notice_apply_btn_agree);
        setOnClickListener(R.id.notice_apply_btn_refuse);
        setOnClickListener(R.id.apply_item_portrait);
    }

    private void setOnClickListener(int resId) {
        View view = findViewById(resId);
        view.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        // The JSON is stored before parsing, so the status query still gets it even when parsing
        // here yields null.
        mMetaObjectJson = getArguments().getString(KEY_META_OBJECT);
        QuestionMetaObject metaObject = GsonHelper.fromJson(mMetaObjectJson, QuestionMetaObject.class);
        // On unparsable metadata the header stays empty and both ids keep their defaults.
        if (metaObject == null) {
            return;
        }
        mRequesterUid = metaObject.getRequestorUid();
        mEnterpriseId = metaObject.getResourceId();
        updateUI(metaObject.getRequestorNickName(), metaObject.getRequestorAvatarUrl(), metaObject.getRequestInfo());
    }

    private void updateUI(String nickName, String avatarUrl, String applicateInfo) {
        // Shows a transparent placeholder while loading and a default person avatar when the URL
        // cannot be loaded.
        RequestManager.applyPortrait(mIvUserPortrait, R.color.bg_transparent, R.drawable.default_avatar_person, avatarUrl);
        mTvUserName.setText(nickName);
        mTvApplyContent.setText(applicateInfo);
    }

    private void updateStatus(byte status) {
        // Maps the status byte from the request-info reply to an enum; an unknown code gives null
        // and hides every action.
        GroupMemberStatus state = GroupMemberStatus.fromCode(status);

        if (state == null) {
            mTvApproveStatus.setVisibility(View.GONE);
            mBtnAgree.setVisibility(View.GONE);
            mBtnRefuse.setVisibility(View.GONE);
            return;
        }

        // Pending states (waiting for approval or an undisposed invitation) show both buttons.
        // Rejected and active show a coloured final label in place of the buttons. Every other
        // state hides everything.
        switch (state) {
            case WAITING_FOR_APPROVAL:
            case UNDISPOSED_INVITATION:
                mTvApproveStatus.setVisibility(View.GONE);
                mBtnAgree.setVisibility(View.VISIBLE);
                mBtnRefuse.setVisibility(View.VISIBLE);
                break;
            case REJECT_INVITATION:
                mTvApproveStatus.setText(getString(R.string.notice_apply_refuse_done));
                mTvApproveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_rejected));
                mTvApproveStatus.setVisibility(View.VISIBLE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                break;
            case ACTIVE:
                mTvApproveStatus.setText(getString(R.string.notice_apply_agree_done));
                mTvApproveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_accepted));
                mTvApproveStatus.setVisibility(View.VISIBLE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                break;
            default:
                mTvApproveStatus.setVisibility(View.GONE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 同意企业员工申请
     */

    final void approveContact() {
        // The enterprise and requester ids both come from the metadata parsed in initData.
        ApproveContactCommand cmd = new ApproveContactCommand();
        cmd.setEnterpriseId(mEnterpriseId);
        cmd.setUserId(mRequesterUid);
        ApproveContactRequest approveDirectRequest = new ApproveContactRequest(getActivity(), cmd);
        // The id makes onRestComplete treat a reply as an approve/reject success rather than a
        // status reply.
        approveDirectRequest.setId(REST_ID_APPROVE);
        approveDirectRequest.setRestCallback(this);
        // Progress and the button's busy state are driven by onRestStateChanged, not set here.
        executeRequest(approveDirectRequest.call());
    }

    /**
     * 拒绝企业员工申请
     */
    final void rejectContact() {
        // Mirrors approveContact with the reject command and REST_ID_REJECT, so the same callbacks
        // handle its outcome.
        RejectContactCommand cmd = new RejectContactCommand();
        cmd.setEnterpriseId(mEnterpriseId);
        cmd.setUserId(mRequesterUid);
        RejectContactRequest request = new RejectContactRequest(getActivity(), cmd);
        request.setId(REST_ID_REJECT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getApplyStatus() {
        // With no metadata no query is sent, and the status label and buttons keep whatever
        // visibility the layout gives them.
        if (!Utils.isNullString(mMetaObjectJson)) {
            try {
                // The metadata JSON is reused as the command body, so only properties whose names
                // match the command's fields get filled.
                GetRequestInfoCommand cmd = GsonHelper.fromJson(mMetaObjectJson, GetRequestInfoCommand.class);
                GetRequestInfoRequest request = new GetRequestInfoRequest(getActivity(), cmd);
                request.setId(NET_JOB_GET_REQUEST_INFO);
                request.setRestCallback(this);
                executeRequest(request.call());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // A click on any other view id does nothing.
            switch (v.getId()) {
                case R.id.apply_item_portrait:
                    UserInfoActivity.actionActivity(getActivity(), mRequesterUid);
                    break;
                case R.id.notice_apply_btn_agree:
                    approveContact();
                    break;
                case R.id.notice_apply_btn_refuse:
                    rejectContact();
                    break;
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any id other than the status query is treated as a successful approve or reject.
        switch (request.getId()) {
            case NET_JOB_GET_REQUEST_INFO:
                GetRequestInfoRestResponse getInfoResponse = (GetRequestInfoRestResponse) response;
                GetRequestInfoResponse resp = getInfoResponse.getResponse();
                // A missing reply or missing status leaves the views as they were.
                if (resp != null && resp.getStatus() != null)
                    updateStatus(resp.getStatus());

                break;
            default:
                ToastManager.toast(getActivity(), R.string.toast_do_success);
                // Closing the activity after a success keeps a second decision from being sent
                // from this screen.
                getActivity().finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int httpCode, String errorCode) {
        // A failed approve or reject resets only that button to the same state DONE/QUIT sets. A
        // failed status query changes nothing.
        switch (request.getId()) {
            case REST_ID_APPROVE:
                mBtnAgree.updateState(1);
                break;
            case REST_ID_REJECT:
                mBtnRefuse.updateState(1);
                break;
            case NET_JOB_GET_REQUEST_INFO:
                return false;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING puts the relevant button into state 2 or shows progress. DONE and QUIT undo
        // that, so every request that starts running is later reset. Other states are ignored.
        switch (state) {
            case DONE:
            case QUIT:
                switch (request.getId()) {
                    case REST_ID_APPROVE:
                        mBtnAgree.updateState(1);
                        break;
                    case REST_ID_REJECT:
                        mBtnRefuse.updateState(1);
                        break;
                    case NET_JOB_GET_REQUEST_INFO:
                        hideProgress();
                        break;
                }
                break;
            case RUNNING:
                switch (request.getId()) {
                    case REST_ID_APPROVE:
                        mBtnAgree.updateState(2);
                        break;
                    case REST_ID_REJECT:
                        mBtnRefuse.updateState(2);
                        break;
                    case NET_JOB_GET_REQUEST_INFO:
                        showProgress();
                        break;
                }
                break;
        }
    }
}
