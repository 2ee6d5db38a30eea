/*
 * Shows that a manual enterprise application has been sent, naming the enterprise passed at
 * launch, and offers a single confirm button. Confirming finishes this activity and posts
 * EnterpriseAuthFinishEvent, so the other subscribed screens of the flow close as well. The
 * fragment itself subscribes to that event on the default EventBus between onCreateView and
 * onDestroyView.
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
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.sdk.widget.MildClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseAuthVerifyingFragment extends BaseFragment {
    private TextView mTvAuthByMail;
    private String mEnterpriseName;

    /**
     * isFinishing is already true when this screen posted the event itself after finish, so only
     * other screens that are still open act on it.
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

    public static void actionActivity(Context context, String enterpriseName) {
        Bundle args = new Bundle();
        args.putString("enterpriseName", enterpriseName);
        FragmentLaunch.launch(context, EnterpriseAuthVerifyingFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_auth_verifying, container, false);

        // EventBus throws on a second registration of the same subscriber, hence the check;
        // onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mEnterpriseName must be read before initViews formats it into the message.
        parseArgument();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void parseArgument(){
        mEnterpriseName = getArguments().getString("enterpriseName");
    }

    private void initViews(){
        setTitle(R.string.enterprise_auth_manual_apply);

        mTvAuthByMail = (TextView) findViewById(R.id.tv_auth_by_email);
        mTvAuthByMail.setText(getString(R.string.enterprise_auth_request_sended, mEnterpriseName));
    }

    private void initListeners(){
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.btn_confirm:
                    // Finishing before posting lets this fragment's own subscriber see the
                    // activity as finishing and return early, while the earlier screens of the
                    // flow close themselves.
                    getActivity().finish();
                    EventBus.getDefault().post(new EnterpriseAuthFinishEvent());
                    break;
            }
        }
    };
}
