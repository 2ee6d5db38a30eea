/*
 * Shows the confirmation screen after an enterprise-verification email has been sent, with the
 * target address and three actions: confirm, resend, or switch to manual application. The launch
 * arguments carry the email and the organization id, and onViewCreated reads them before building
 * the views, so a resend reuses exactly those values. While its view exists the fragment
 * subscribes to EnterpriseAuthFinishEvent on the default EventBus, and pressing confirm posts that
 * event so every subscribed screen of the flow closes its activity too. Resend results arrive
 * through the RestCallback methods, which toast success or failure.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.rest.ApplyForEnterpriseContactByEmailRequest;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ApplyForEnterpriseContactByEmailCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthEmailSendedFragment extends BaseFragment implements RestCallback {
    private TextView mTvAuthByMail;

    private String mMail;
    private long mOrganizationId;

    /**
     * Runs on the main thread because it finishes the activity; the isFinishing check skips a
     * screen that is already closing, including this one when it posted the event itself after
     * calling finish.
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
     * organizationId must be non-null because putLong unboxes it; the keys written here are the
     * ones parseArgument reads back.
     */
    public static void actionActivity(Context context, String mail, Long organizationId) {
        Bundle args = new Bundle();
        args.putString("mail", mail);
        args.putLong("organizationId", organizationId);
        FragmentLaunch.launch(context, AuthEmailSendedFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_email_sended, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second onViewCreated on this instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Arguments must be parsed before initViews, which formats mMail into the hint text.
        parseArgument();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated so a destroyed view no longer receives
        // finish events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void parseArgument(){
        mMail = getArguments().getString("mail");
        mOrganizationId = getArguments().getLong("organizationId");
    }

    private void initViews() {
        setTitle("邮件认证");

        //设置邮件地址
        mTvAuthByMail = (TextView) findViewById(R.id.tv_auth_by_email);
        mTvAuthByMail.setText(getString(R.string.enterprise_auth_hint_email_sended, mMail));
    }

    private void initListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_resend_email).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_manual_apply).setOnClickListener(mMildClickListener);
    }

    /**
     * One listener serves the three views wired in initListeners; any id not listed in the switch
     * is ignored.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.tv_resend_email:
                    requestSendMail();
                    break;
                case R.id.btn_confirm:
                    // finish comes first, so this activity is already finishing when its own
                    // subscriber gets the event and returns early; the other subscribed screens
                    // then finish themselves.
                    getActivity().finish();
                    EventBus.getDefault().post(new EnterpriseAuthFinishEvent());
                    break;
                case R.id.tv_manual_apply:
                    EnterpriseChooserFragment.actionActivity(getActivity());
                    break;
            }
        }
    };

    /**
     * Shows a progress dialog that only onRestComplete or onRestError hides, and resends to the
     * same address and organization that were parsed at start.
     */
    final void requestSendMail() {
        showProgress(getString(R.string.posting));
        ApplyForEnterpriseContactByEmailCommand cmd = new ApplyForEnterpriseContactByEmailCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setEmail(mMail);
        ApplyForEnterpriseContactByEmailRequest request = new ApplyForEnterpriseContactByEmailRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        ToastManager.show(getActivity(), "发送成功");
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        hideProgress();
        ToastManager.show(getActivity(), "发送失败");
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Completion and error already hide the progress and show their own toasts.
        switch (state) {
            default:
                break;
        }

    }
}
