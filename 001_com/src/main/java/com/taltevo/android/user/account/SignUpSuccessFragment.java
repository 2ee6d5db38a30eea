/*
 * Shows the screen that follows a successful sign-up and closes its host activity with RESULT_OK
 * once the user has either picked a community or finished enterprise email authentication. Picking
 * a community goes through CommunityChooseActivity, then onActivityResult, then
 * setCurrentCommunity, which sends a REST request whose callbacks are this same fragment. The
 * email route is ended by an EnterpriseAuthFinishEvent delivered over EventBus. The fragment
 * subscribes between onCreateView and onDestroyView, and it publishes itself through the static
 * mInstance between onCreate and onDestroy.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.rest.user.ListScenesByCommunityIdRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.organization.SetCurrentCommunityForSceneCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpSuccessFragment extends BaseFragment implements RestCallback {
    /**
     * Holds the live fragment from onCreate until onDestroy and is null outside that span, so code
     * that reads it must check for null.
     */
    public static SignUpSuccessFragment mInstance;

    public SignUpSuccessFragment() {
    }

    /**
     * The fragment is hosted by FragmentLaunch under the given requestCode, so the caller learns
     * the outcome from the setResult calls made on the host activity in onRestComplete and
     * onEnterpriseAuthFinishEvent.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        FragmentLaunch.launchForResult(activity, SignUpSuccessFragment.class.getName(), null, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_success, container, false);

        // EventBus refuses to register the same subscriber twice, and onCreateView can run again
        // when the view is recreated, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so the finish event is handled only while a
        // view exists.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mInstance = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1001 matches the request code passed to CommunityChooseActivity in the click
            // listener; a cancelled result or a missing intent leaves the screen open.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        setCurrentCommunity(data.getExtras());
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_view_community:
                    // Passing this fragment as the caller routes the chosen community back to this
                    // fragment's onActivityResult.
                    CommunityChooseActivity.actionActivityForResult(SignUpSuccessFragment.this, 1001, null);
                    break;
                case R.id.btn_confirm:
                    //跳转至登录用公司邮箱认证
                    EnterpriseAuthByEmailActivity.actionActivity(getActivity());
                    break;
            }
        }
    };

    private void initViews() {
        // The action bar title is set and its up arrow is hidden.
        setTitle("加入公司");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void initListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_view_community).setOnClickListener(mMildClickListener);
    }

    /**
     * The community id is read under "key_community_id" from the chooser's extras; with this
     * fragment as the callback, progress and outcome arrive in onRestStateChanged, onRestComplete
     * and onRestError.
     */
    public void setCurrentCommunity(Bundle bundle) {
        SetCurrentCommunityForSceneCommand cmd = new SetCurrentCommunityForSceneCommand();
        cmd.setCommunityId(bundle.getLong("key_community_id"));
        ListScenesByCommunityIdRequest request = new ListScenesByCommunityIdRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed response closes the host with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error only the spinner is hidden, and the screen stays open so the user can choose
        // again.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress indicator, DONE and QUIT hide it, and any other state leaves
        // it as it is.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        if (event == null) {
            return;
        }
        // If the host is already closing, for example because onRestComplete has finished it, the
        // result is not set a second time.
        if (getActivity().isFinishing()) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
