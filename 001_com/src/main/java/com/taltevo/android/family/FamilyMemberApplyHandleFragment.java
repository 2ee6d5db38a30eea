/*
 * Shows one request to join a family, built from a JSON meta object passed in the fragment
 * arguments, and lets the user open the requester's profile, approve the request or reject it.
 * onViewCreated binds the views, parses the JSON into a QuestionMetaObject to fill the header,
 * then parses the same JSON into a GetRequestInfoCommand to query the request's current status.
 * Every network call is tagged with one of the NET_JOB ids, and the three RestCallback methods
 * branch on that id. initData stores the family id and requester uid, which the approve and reject
 * commands later send.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.family.ApproveMemberRequest;
import com.taltevo.android.rest.family.RejectMemberRequest;
import com.taltevo.android.rest.pm.GetRequestInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.ApproveMemberCommand;
import com.taltevo.rest.family.RejectMemberCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.messaging.QuestionMetaObject;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoResponse;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

public class FamilyMemberApplyHandleFragment extends BaseFragment implements RestCallback {
    private static final String KEY_ALERT_KEY = "alert_key";
    /**
     * Argument key for the JSON meta object string; it is also declared as the router's string
     * parameter, so routed launches deliver it in the bundle.
     */
    private static final String KEY_META_OBJECT = "metaObject";

    /**
     * Ids set on each request so onRestComplete, onRestError and onRestStateChanged can tell the
     * agree, refuse and status calls apart.
     */
    private static final int NET_JOB_AGREE = 1;
    private static final int NET_JOB_REFUSE = 2;
    private static final int NET_JOB_GET_REQUEST_INFO = 3;

    private TextView mTvUserName;
    private NetworkImageView mIvUserPortrait;
    private TextView mTvApplyContent;
    private TextView mTvApproveStatus;
    private TextView mTvTime;
    private SubmitButton mBtnRefuse;
    private SubmitButton mBtnAgree;

    /**
     * Taken from the meta object's resource id and sent as the command id on approve and reject;
     * stays 0 if the meta object could not be parsed.
     */
    private long mFamilyId;
    /**
     * Requester uid, or 0 when the meta object carries none; used for the profile link, both
     * commands and the self-request check.
     */
    long mRequestorUid;
    /**
     * Raw JSON kept after initData so getApplyStatus can parse it again as a different command
     * type.
     */
    private String mMetaObjectJson;

    /**
     * desc:启动此页面
     */
    @Deprecated
    public static void actionActivity(Context context, long metaData) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", FamilyMemberApplyHandleFragment.class.getName());
        intent.putExtra(KEY_ALERT_KEY, metaData);
        context.startActivity(intent);
    }

    @Router(value = "family/member-apply", stringParams = {KEY_META_OBJECT})
    public static void actionActivity(Context context, Bundle bundle) {
        // The bundle is copied first and fragmentName is put afterwards, so any fragmentName
        // already in the bundle is replaced by this class.
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtras(bundle);
        intent.putExtra("fragmentName", FamilyMemberApplyHandleFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_handle, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Order matters: initData calls updateUI, which needs the views bound here, and
        // getApplyStatus reads mMetaObjectJson, which initData sets.
        initViews();
        initData();
        getApplyStatus();
    }

    private void initViews() {
        mBtnRefuse = (SubmitButton) findViewById(R.id.notice_apply_btn_refuse);
        mBtnAgree = (SubmitButton) findViewById(R.id.notice_apply_btn_agree);

        mTvUserName = (TextView) findViewById(R.id.apply_item_user_name);
        mTvApproveStatus = (TextView) findViewById(R.id.apply_item_approve_status);
        mIvUserPortrait = (NetworkImageView) findViewById(R.id.apply_item_portrait);
        mTvApplyContent = (TextView) findViewById(R.id.apply_item_content);
        mTvTime = (TextView) findViewById(R.id.apply_item_time);

        // Only the portrait and the two buttons are clickable; all three share one listener that
        // dispatches by view id.
        setOnClickListener(R.id.apply_item_portrait);
        setOnClickListener(R.id.notice_apply_btn_agree);
        setOnClickListener(R.id.notice_apply_btn_refuse);
    }

    private void setOnClickListener(int resId) {
        findViewById(resId).setOnClickListener(mMildClickListener);
    }

    /**
     * desc:调用此接口处理的点击事件
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.apply_item_portrait:
                    UserInfoActivity.actionActivity(getActivity(), mRequestorUid);
                    break;
                case R.id.notice_apply_btn_agree:
                    approveMember();
                    break;
                case R.id.notice_apply_btn_refuse:
                    RejectMember();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Parses the arguments' JSON, hides the content when parsing yields null, and otherwise fills
     * the header unless the request was made by the signed-in user.
     */
    private void initData() {
        getActivity().setTitle(R.string.notice_apply_title);

        mMetaObjectJson = getArguments().getString(KEY_META_OBJECT);
        QuestionMetaObject metaObject = GsonHelper.fromJson(mMetaObjectJson, QuestionMetaObject.class);
        if (metaObject == null) {
            findViewById(R.id.layout_content).setVisibility(View.GONE);
            return;
        }
        mFamilyId = metaObject.getResourceId();
        if (metaObject.getRequestorUid() == null)
            mRequestorUid = 0l;
        else
            mRequestorUid = metaObject.getRequestorUid();

        // When the requester is the local user, the content is hidden and the error view shown
        // instead. Example: a missing requester uid becomes 0, so the header is still filled
        // unless the local uid is also 0.
        if (mRequestorUid != LocalPreferences.getUid(getActivity())) {
            // The request time Date is turned into epoch milliseconds, or passed as null so
            // updateUI can blank the time field.
            updateUI(metaObject.getRequestorNickName(), metaObject.getRequestorAvatarUrl(), metaObject.getRequestInfo(),
                    metaObject.getRequestTime() == null ? null : metaObject.getRequestTime().getTime());
        } else {
            findViewById(R.id.layout_content).setVisibility(View.GONE);
            findViewById(R.id.tv_error).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the avatar with a transparent placeholder and the default person avatar, then sets the
     * name, request text and formatted time; a null time gives empty text.
     */
    private void updateUI(String user, String portraitUri, String content, Long time) {
        RequestManager.applyPortrait(mIvUserPortrait, R.color.bg_transparent, R.drawable.default_avatar_person, portraitUri);
        mTvUserName.setText(user);
        mTvApplyContent.setText(content);
        if (time == null) {
            mTvTime.setText("");
        } else {
            mTvTime.setText(DateUtils.formatTime(time, getActivity()));
        }
    }

    /**
     * Maps the status byte to GroupMemberStatus. An unknown code, or any status not listed below,
     * hides the status text and both buttons. Both waiting states show only the buttons. ACTIVE
     * and INACTIVE hide the buttons and show the accepted or rejected text in its matching colour.
     */
    private void updateStatus(byte status) {
        final GroupMemberStatus enumStatus = GroupMemberStatus.fromCode(status);
        if (enumStatus == null) {
            mTvApproveStatus.setVisibility(View.GONE);
            mBtnAgree.setVisibility(View.GONE);
            mBtnRefuse.setVisibility(View.GONE);
            return;
        }
        switch (enumStatus) {
            case WAITING_FOR_APPROVAL:
                mTvApproveStatus.setVisibility(View.GONE);
                mBtnAgree.setVisibility(View.VISIBLE);
                mBtnRefuse.setVisibility(View.VISIBLE);
                break;
            case WAITING_FOR_ACCEPTANCE:
                mTvApproveStatus.setVisibility(View.GONE);
                mBtnAgree.setVisibility(View.VISIBLE);
                mBtnRefuse.setVisibility(View.VISIBLE);
                break;
            case ACTIVE:
                mTvApproveStatus.setText(getString(R.string.notice_apply_agree_done));
                mTvApproveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_accepted));
                mTvApproveStatus.setVisibility(View.VISIBLE);
                mBtnAgree.setVisibility(View.GONE);
                mBtnRefuse.setVisibility(View.GONE);
                break;
            case INACTIVE:
                mTvApproveStatus.setText(getString(R.string.notice_apply_refuse_done));
                mTvApproveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_rejected));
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
     * Sends the family id and requester uid. The NET_JOB_AGREE id lets the state callbacks drive
     * the agree button and the success path close the screen.
     */
    final void approveMember() {
        ApproveMemberCommand cmd = new ApproveMemberCommand();
        cmd.setId(mFamilyId);
        cmd.setMemberUid(mRequestorUid);

        ApproveMemberRequest request = new ApproveMemberRequest(getActivity(), cmd);
        request.setId(NET_JOB_AGREE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Same as approveMember but with the reject command, tagged NET_JOB_REFUSE so the refuse
     * button reflects progress.
     */
    final void RejectMember() {
        RejectMemberCommand cmd = new RejectMemberCommand();
        cmd.setId(mFamilyId);
        cmd.setMemberUid(mRequestorUid);

        RejectMemberRequest request = new RejectMemberRequest(getActivity(), cmd);
        request.setId(NET_JOB_REFUSE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Skipped when the JSON is null or empty. Any exception while parsing or building the request
     * is printed and swallowed, so the buttons keep their layout visibility.
     */
    private void getApplyStatus() {
        if (!Utils.isNullString(mMetaObjectJson)) {
            try {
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

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case NET_JOB_GET_REQUEST_INFO: {
                GetRequestInfoRestResponse action = (GetRequestInfoRestResponse) response;
                GetRequestInfoResponse getRequestInfoResponse = action.getResponse();
                // A missing response or status leaves the status area and buttons as they are.
                if (getRequestInfoResponse == null) {
                    return true;
                }

                if (getRequestInfoResponse.getStatus() == null) {
                    return true;
                }

                updateStatus(getRequestInfoResponse.getStatus());
                break;
            }
            // Reached by the agree and refuse calls: shows a success toast and closes the hosting
            // activity, so the page is never redrawn after a decision.
            default: {
                ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
                getActivity().finish();
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        switch (request.getId()) {
            case NET_JOB_AGREE:
                mBtnAgree.updateState(1);
                break;
            case NET_JOB_REFUSE:
                mBtnRefuse.updateState(1);
                break;
            // A failed status query returns false at once, with no failure toast.
            case NET_JOB_GET_REQUEST_INFO:
                return false;
        }

        // This error code also returns false without the failure toast; every other error shows
        // the failure toast and returns true.
        if (errorCode == 10005) {
            return false;
        }

        ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
        return true;
    }

    /**
     * Buttons go to state 2 while their request runs and back to state 1 on DONE or QUIT. The
     * status query shows progress and later hides it instead.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case NET_JOB_AGREE:
                        mBtnAgree.updateState(2);
                        break;
                    case NET_JOB_REFUSE:
                        mBtnRefuse.updateState(2);
                        break;
                    case NET_JOB_GET_REQUEST_INFO:
                        showProgress();
                        break;
                    default:
                        break;
                }
                break;
            case DONE:
            case QUIT:
                switch (request.getId()) {
                    case NET_JOB_AGREE:
                        mBtnAgree.updateState(1);
                        break;
                    case NET_JOB_REFUSE:
                        mBtnRefuse.updateState(1);
                        break;
                    case NET_JOB_GET_REQUEST_INFO:
                        hideProgress();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
