/*
 * Builds a settings screen whose switches and rows control notification voice, notification
 * vibration, shake-to-open-door, cache clearing, update checks, feedback, the about page and
 * logout. The screen is started through the FragmentLaunch host with two byte extras that decide
 * whether the shake row shows and what state its switch starts in. onCreateView reads those values
 * first and then binds the views. All row taps go through one click listener. A shake switch
 * change is stored locally and sent to the server as an UpdateShakeOpenDoorRequest. Cache clearing
 * runs on the app thread pool, and logout confirms through a bottom dialog before clearing the
 * local session.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.version.VersionChecker;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.controller.ShakeController;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonOffRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.android.vendor.main.fragment.rest.UpdateShakeOpenDoorRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment {
    /**
     * actionActivity writes these keys and parseParams reads them back from the fragment
     * arguments, so both sides must use the same strings.
     */
    private static final String EXTRA_SHOW_SHAKE     = "show_shake";
    private static final String EXTRA_SHAKE_STATUS   = "shake_status";
    SwitchCompat mVoice;
    SwitchCompat mVibration;
    SwitchCompat mShake;
    private TextView mVersion;
    private BottomDialog mBottomDialog;
    /**
     * Both flags are compared with the TrueOrFalseFlag.FALSE code and default to 0 when the
     * arguments are missing.
     */
    private byte mShowShake;
    private byte mShakeStatus;

    /**
     * The host activity is told which fragment to show by its fully qualified class name under the
     * "fragmentName" extra.
     */
    public static void actionActivity(Context context, byte showShake, byte shakeStatus) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", SettingsFragment.class.getName());
        intent.putExtra(EXTRA_SHOW_SHAKE, showShake);
        intent.putExtra(EXTRA_SHAKE_STATUS, shakeStatus);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.left_setting);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_settings,container,false);
        // parseParams must run before initViews, because initViews reads mShowShake and
        // mShakeStatus to decide whether the shake row is shown and how its switch is set.
        parseParams();
        initViews(view);
        return view;
    }

    private void parseParams() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // A missing key yields 0, and that value is then treated like any other flag value in
        // initViews.
        mShowShake = bundle.getByte(EXTRA_SHOW_SHAKE, (byte) 0);
        mShakeStatus = bundle.getByte(EXTRA_SHAKE_STATUS, (byte) 0);
    }

    private void initViews(View view) {
        view.findViewById(R.id.layout_voice).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_vibration).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_accesscontrol).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_clear_cache).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_check_update).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_feedback).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_about_us).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.tv_exit).setOnClickListener(mMildClickListener);

        mVoice = (SwitchCompat) view.findViewById(R.id.switch_voice);
        mVibration = (SwitchCompat) view.findViewById(R.id.switch_vibration);
        mShake = (SwitchCompat) view.findViewById(R.id.switch_accesscontrol_shake);
        mVersion = (TextView) view.findViewById(R.id.text_version);

        // Voice and vibration start from stored preferences and have no change listener, so the
        // click handler saves their new values itself.
        mVoice.setChecked(SharedPreferenceManager.getNotificationVoice(getActivity()));
        mVibration.setChecked(SharedPreferenceManager.getNotificationVibraton(getActivity()));

        //摇一摇开关
        mShake.setChecked(SharedPreferenceManager.getShakeConfig(getActivity()));

        mVersion.setText(getString(R.string.app_version, StaticUtils.getVersionName()));

        //开关监听（事件设置可监听）
        mShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferenceManager.saveShakeConfig(getActivity(), b);
                uploadShakeStatus(b ? (byte) 1 : (byte) 0);
                // The ShakeController is only initialized when the switch turns on. Turning it off
                // only saves the preference and uploads the new value.
                if (b)
                    ShakeController.getInstance().initialize(getContext());
            }
        });

        //判断是否显示摇一摇
        if (TrueOrFalseFlag.FALSE.getCode().byteValue() == mShowShake) {//没有含有摇一摇功能则直接隐藏
            // When the row is hidden, the switch keeps the stored preference and nothing is
            // uploaded.
            view.findViewById(R.id.layout_accesscontrol).setVisibility(View.GONE);
            view.findViewById(R.id.line_accesscontrol).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.layout_accesscontrol).setVisibility(View.VISIBLE);
            // Any value other than the FALSE code counts as on.
            if (TrueOrFalseFlag.FALSE.getCode().byteValue() == mShakeStatus) {
                mShake.setChecked(false);
            } else {
                mShake.setChecked(true);
            }
        }
    }

    /******************************点击事件（switch不是Button）**************************************/
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.layout_voice:
                    // A tap anywhere on the row flips the switch and then saves the value it now
                    // shows.
                    mVoice.setChecked(!mVoice.isChecked());
                    SharedPreferenceManager.saveNotificationVoice(getActivity(), mVoice.isChecked());
                    break;
                case R.id.layout_vibration:
                    mVibration.setChecked(!mVibration.isChecked());
                    SharedPreferenceManager.saveNotificationVibration(getActivity(), mVibration.isChecked());
                    break;
                case R.id.layout_accesscontrol:
                    // Only the switch is flipped here, because its change listener already saves
                    // and uploads the new state.
                    mShake.setChecked(!mShake.isChecked());
                    break;
                case R.id.layout_check_update:
                    requestVersionCode();
                    break;
                case R.id.layout_clear_cache:
                    // The progress shown here is hidden in ClearCacheJob.onFutureDone.
                    // Constructing the job submits it, so no further call is needed.
                    showProgress();
                    new ClearCacheJob();
                    break;
                case R.id.layout_feedback:
                    ForumActivity.actionActivity(getActivity(), ForumHelper.getFeedbackForumId(), ForumActivity.DefinedForumCase.FEEDBACK);
                    break;
                case R.id.layout_about_us:
                    AboutUsActivity.action(getActivity());
                    break;
                case R.id.tv_exit:
                    // Logged-out users get no response from the exit button.
                    if (!LocalPreferences.isLoggedIn(getActivity())) {
                        break;
                    }
                    handleExit();
                    break;
            }
        }
    };

    /**
     * The dialog is built on first use and then reused. Its single item has id 0, which the switch
     * in onClick matches to start logout.
     */
    final void handleExit() {
        if (mBottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, R.string.others_main_exit, BottomDialogItem.ItemStyle.STYLE_RED));
            mBottomDialog = new BottomDialog(getActivity(), items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.id) {
                        case 0:
                            logonOffRequest();
                            break;
                    }
                }
            });

            mBottomDialog.setMessage(R.string.others_activity_exit_msg);
        }
        mBottomDialog.show();
    }

    private void logonOffRequest() {
        LogonOffRequest request = new LogonOffRequest(getActivity());
        // The logoff request is only queued. doExit runs right away without waiting for the
        // server's reply.
        executeRequest(request.call());
        doExit();
    }

    /******************************检查更新********************************/
    final void requestVersionCode() {
        VersionChecker.checkUp(getActivity(), false);
    }

    private void doExit() {
        // Local logged-in state and the session id are cleared before the message client is
        // disconnected and the logon screen is opened.
        NotificationUtils.cancelNotification(getActivity(), 1);
        // 缓存登录状态
        LocalPreferences.offLine(getActivity());
        StaticUtils.setSessionId("");


        // Only a BaseFragmentActivity host is told not to disconnect the message client on pause,
        // because the client is disconnected explicitly just below.
        if (getActivity() == null) {
            //nothing to do
        } else if (!(getActivity() instanceof BaseFragmentActivity)) {
            //nothing to do
        } else {
            ((BaseFragmentActivity)getActivity()).setDisconnectMessageClientOnPause(false);
        }
        // disconnect the message client.
        TaltevoApp.getClientController().disconnect(true);

        // The logon screen is opened and this host activity is finished, so logout does not leave
        // the settings screen on the back stack.
        LogonActivity.actionActivity(getActivity());
        getActivity().finish();
    }

    //摇一摇开关的上传
    private UpdateShakeOpenDoorRequest request;
    /**
     * Together with request, this flag keeps at most one upload in flight. Toggling on and then
     * quickly off cancels the pending "1" request and sends "0", so the last toggle wins.
     */
    private boolean isRequesting = false;

    private void uploadShakeStatus(byte shakeOpenDoor) {
        if (isRequesting && request != null)
            request.cancel();
        isRequesting = true;
        UpdateShakeOpenDoorCommand cmd = new UpdateShakeOpenDoorCommand();
        cmd.setShakeOpenDoor(shakeOpenDoor);
        request = new UpdateShakeOpenDoorRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The flag is cleared on both success and error, so the next toggle only cancels a
                // request that is still pending.
                isRequesting = false;
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                isRequesting = false;
                return false;
            }
        });
        executeRequest(request.call());
    }

    /*************************清理缓存******************************/
    class ClearCacheJob implements ThreadPool.Job, FutureListener<Boolean>{

        public ClearCacheJob() {
            // The job passes itself as both the work and the completion listener, so a single
            // object runs the clear and reacts to its result.
            TaltevoApp.getThreadPool().submit(this, this, true);
        }

        @Override
        public Object run(ThreadPool.JobContext jobContext) {
            // This runs on a pool thread and returns the Boolean result of FileManager.ClearCache,
            // which onFutureDone then reads.
            return FileManager.ClearCache(getActivity());
        }

        @Override
        public void onFutureDone(Future<Boolean> future) {
            // The progress is hidden whether the clear worked or not. The success toast appears
            // only when the future's value is true.
            hideProgress();
            if (!future.get()) {
                return;
            }
            ToastManager.showToastShort(getActivity(), R.string.toast_clear_catch_success);
        }
    }
}
