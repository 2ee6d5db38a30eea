/*
 * Base activity for the app's screens that reacts to login-state changes and handles shared screen
 * chores. Auth events arrive on the EventBus, are queued on a main-thread Handler with a 200 ms
 * delay, and then go to authStatusChanged. That method re-verifies access, logs on again by token,
 * shows a kick-off prompt, or logs out to the logon screen. The lifecycle methods connect the
 * message client on resume, disconnect it on pause, and record analytics; onDestroy undoes the
 * registrations and cancels requests. The class also reuses one progress dialog, sends activity
 * results to the calling fragment, pins font scale and throttles repeated menu clicks.
 */
package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.rest.user.LogonByTokenRequest;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonByTokenCommand;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragmentActivity extends AppCompatActivity implements Constant {

    /**
     * Fragment that last started an activity with a non-negative request code; onActivityResult
     * hands it the next result and then clears it.
     */
    private Fragment mFragmentCaller;
    protected ProgressDialog mProgressDialog;
    /**
     * When true, the action bar home item finishes the activity before any click throttling
     * applies.
     */
    protected boolean mSupportHomeMenuFinish = true;
    private boolean mConnectMessageClientOnResume = true;
    /**
     * The logout paths set this false before calling disconnect(true), so the onPause that follows
     * does not also call disconnect(false).
     */
    private boolean mDisconnectMessageClientOnPause = true;

    /**
     * Filled from the "displayName" intent extra in parseArguments; this class only stores it.
     */
    protected String mActionBarTitle;

    private static final String TAG = BaseFragmentActivity.class.getSimpleName();
    private static final String KEY_AUTH_STATE = "state";
    private static final String KEY_AUTH_DESC = "desc";
    private static final int MSG_CODE_AUTH_STATUS_CHANGED = 1;

    /**
     * Runs authStatusChanged for queued auth messages; messages are posted only from
     * onAuthStatusChangedEvent and cleared in onDestroy.
     */
    Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CODE_AUTH_STATUS_CHANGED:
                    Bundle data = msg.getData();
                    // A message without data skips the callback but still clears the queue below.
                    if (data != null) {
                        int status = data.getInt(KEY_AUTH_STATE);
                        String desc = data.getString(KEY_AUTH_DESC);
                        authStatusChanged(AuthorizationState.fromCode(status), desc);
                    }
                    // Clears any copy of the message queued meanwhile, so one delivery handles the
                    // whole burst.
                    mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread; together with removeMessages and the 200 ms delay, events at
     * t=0 and t=100 ms produce one call at t=300 ms with the second event's state. Any exception
     * is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatusChangedEvent(AuthChangedEvent event){
        if (event == null){
            return;
        }
        try {
            int status = event.status;
            AuthorizationState state;
            String desc;

            state = AuthorizationState.fromCode(status);
            desc = event.desc;

            if (mMainHandler == null) {
                return;
            }
            // Only the activity holding window focus, or showing its own progress dialog, reacts,
            // so activities lower in the back stack do not each open a dialog or start a re-login.
            if (!hasWindowFocus() && !(mProgressDialog != null && mProgressDialog.isShowing())) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt(KEY_AUTH_STATE, state.code);
            bundle.putString(KEY_AUTH_DESC, desc);

            Message m = new Message();
            m.what = MSG_CODE_AUTH_STATUS_CHANGED;
            m.setData(bundle);

            // drop any pending auth status message before queuing the new one
            mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
            mMainHandler.sendMessageDelayed(m, 200);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Analytics, then the intent extras, then the action bar up button with zero elevation,
        // then event registration.
        super.onCreate(savedInstanceState);

        Utils.doAnalysis();

        parseArguments();

        // SupportActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        //event Msg
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes network state before the message client reconnects below.
        TaltevoApp.getNetHelper().updateState();

        //connect to server
        if (mConnectMessageClientOnResume) {
            TaltevoApp.getClientController().connect();
        }

        //UM帐户统计
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //UM帐户统计
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);

        // Dismissed on every pause, so a dialog never stays over a screen that is leaving the
        // foreground.
        hideProgressDialog();

        // Cleared by the logout paths, which have already disconnected with true.
        if (!mDisconnectMessageClientOnPause) {
            return;
        }
        TaltevoApp.getClientController().disconnect(false);


    }

    @Override
    protected void onDestroy() {
        // Drops the dialog reference; show methods create a new one if needed.
        mProgressDialog = null;

        // Unregistered first so no further auth events arrive, then pending auth messages are
        // removed so authStatusChanged cannot run after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
        }

        // Cancels image and REST requests tied to this activity, the same object executeRequest
        // passes to RestRequestManager.addRequest.
        RequestManager.cancelAll(this);
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    protected void setSupportHomeButtonFinish(boolean set) {
        mSupportHomeMenuFinish = set;
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // A negative request code means no result is expected, so the fragment is not recorded.
        if (requestCode >= 0) {
            mFragmentCaller = fragment;
        }
        // Calls the activity's own startActivityForResult, so the request code reaches the result
        // unchanged and onActivityResult routes it by mFragmentCaller instead.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only one fragment is held, so the result goes to whichever fragment recorded itself
        // last; otherwise normal activity handling applies.
        if (mFragmentCaller != null) {
            mFragmentCaller.onActivityResult(requestCode, resultCode, data);
            mFragmentCaller = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Guarantee that resources are font scaled to the normal 1.0 factor,
     * regardless of the system setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults resets every configuration field, not only fontScale, before
        // updateConfiguration applies it to the shared resources.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void showProgress() {
        // Same dialog as showProgress(String), with the R.string.waiting text.
        showProgress(getString(R.string.waiting));
    }

    /**
     * A null text or a finishing activity shows nothing; otherwise the single dialog instance is
     * created once and reused.
     */
    public void showProgress(String text) {
        if (text == null){
            return;
        }
        if (isFinishing()){
            return;
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        mProgressDialog.setMessage(text);
        // Outside touches do not cancel it and the key listener swallows back, so the dialog
        // closes only through hideProgressDialog or onPause.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    public void showWaitingDialog(){
        // Passes message type 7 through to Utils.getProgressDialogMsg.
        showProgressDialog(7);
    }

    /**
     * Same behavior as showProgress(String), but the text comes from Utils.getProgressDialogMsg
     * for the given type.
     */
    public void showProgressDialog(int msgType){
        if (isFinishing()){
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        mProgressDialog.setMessage(Utils.getProgressDialogMsg(msgType));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever created; dismiss keeps the instance for the next show.
     */
    public void hideProgressDialog() {
        if (mProgressDialog == null) {
            return;
        }

        mProgressDialog.dismiss();
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    public void executeRequest(Request request) {
        // Registers the request against this activity, so onDestroy's cancelAll(this) covers it.
        RestRequestManager.addRequest(request, this);
    }

    public void executeRequest(Object request, RestCallback callback, int requestId){
        // Passes this activity both as context and as the final argument to
        // RestConfigs.executeCommand.
        RestConfigs.executeCommand(this, request, callback, requestId, this);
    }

    private void parseArguments() {
        mActionBarTitle = getIntent().getStringExtra("displayName");
    }

    /**
     * Leaves the title unchanged when there is no action bar or Utils.isNullString reports the
     * title empty.
     */
    public void setTitle(String title) {
        if (getSupportActionBar() == null){
            return;
        }
        if (Utils.isNullString(title)){
            return;
        }

        getSupportActionBar().setTitle(title);
    }

    /**
     * Returns without action if the input service, the focused view or its window token is
     * missing.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) TaltevoApp.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null){
            return;
        }

        View view = getCurrentFocus();
        if (view == null) {
            return;
        }

        IBinder binder = view.getWindowToken();
        if (binder == null) {
            return;
        }

        imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes back so the progress dialog cannot be dismissed by the user; other keys
            // pass on.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        }
    };

    public void setConnectMessageClientOnResume(boolean mConnectMessageClientOnResume) {
        this.mConnectMessageClientOnResume = mConnectMessageClientOnResume;
    }

    public void setDisconnectMessageClientOnPause(boolean mDisconnectMessageClientOnPause) {
        this.mDisconnectMessageClientOnPause = mDisconnectMessageClientOnPause;
    }

    /**
     * 当登录状态改变的时候被调用.
     * @param state 推送下来的账户状态.
     */
    final void authStatusChanged(AuthorizationState state, String desc) {
        // Dispatch by state: IDLE asks AccessController to verify AUTH access, SUCCESS does
        // nothing, INVALID logs on again with the stored token, KICK_OFF prompts, and EXIT logs
        // out.
        if (state == null){
            return;
        }

        if (isFinishing()){
            return;
        }
        switch (state) {
            case IDLE:
                AccessController.verify(this, Access.AUTH);
                break;
            case SUCCESS:
                //do nothing
                break;
            case INVALID:
                // Re-logon uses the locally stored token and the namespace from the build config.
                LogonByTokenCommand cmd2 = new LogonByTokenCommand();
                cmd2.setLoginToken(LocalPreferences.getToken(this));
                cmd2.setNamespaceId(BuildConfig.NAMESPACE);
                LogonByTokenRequest request2 = new LogonByTokenRequest(this, cmd2);
                request2.setRestCallback(new RestCallback() {
                    @Override
                    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                        //登录成功后.补传一个登录成功的event
                        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.SUCCESS.code));
                        return true;
                    }

                    @Override
                    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
                        // Failed re-logon: clear notification 1 and the session id, mark offline,
                        // disconnect with true after turning off the pause disconnect, open the
                        // logon screen and finish.
                        NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);

                        StaticUtils.setSessionId("");
                        LocalPreferences.offLine(BaseFragmentActivity.this);
                        setDisconnectMessageClientOnPause(false);
                        TaltevoApp.getClientController().disconnect(true);

                        LogonActivity.actionActivity(BaseFragmentActivity.this);

                        finish();
                        return true;
                    }

                    @Override
                    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

                    }
                });
                // When call() yields a request it is marked setIgnoreHistory(true) before queuing;
                // otherwise null is passed to executeRequest.
                executeRequest(request2.call() == null ? null : request2.call().setIgnoreHistory(true));
                break;
            case KICK_OFF:
                // Prompts only when the user is logged in or a token is stored, using the event's
                // desc as the message.
                if (LocalPreferences.isLoggedIn(this) || !Utils.isNullString(LocalPreferences.getToken(this))){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.prompt_dialog_title).setMessage(desc)
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                                            LocalPreferences.offLine(BaseFragmentActivity.this);
                                            setDisconnectMessageClientOnPause(false);
                                            TaltevoApp.getClientController().disconnect(true);
                                            LogonActivity.actionActivity(BaseFragmentActivity.this);
                                        }
                                    }
                            );
                    AlertDialog alertDialog = builder.create();
                    // Neither back nor outside touches close it, so confirm is the only exit.
                    // Confirm goes offline and opens the logon screen but, unlike EXIT, neither
                    // clears the session id nor finishes this activity.
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
                break;
            case EXIT:
                // The logon screen itself is skipped, so it does not relaunch and finish itself on
                // EXIT.
                if (!(this instanceof LogonActivity)) {
                    NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                    StaticUtils.setSessionId("");
                    LocalPreferences.offLine(this);
                    setDisconnectMessageClientOnPause(false);
                    TaltevoApp.getClientController().disconnect(true);
                    LogonActivity.actionActivity(this);
                    finish();
                }
                break;
        }
    }

    /**
     * Menu item id mapped to the time in milliseconds of its last accepted click.
     */
    private Map<Integer, Long> mClickTimeMap = new HashMap<Integer, Long>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mSupportHomeMenuFinish) {
            if (item.getItemId() == android.R.id.home) {
                finish();
                return true;
            }
        }

        // ignore repeated clicks on the same item within 350 ms
        long currentTime = System.currentTimeMillis();
        long lastClickTime = 0;
        if (mClickTimeMap.containsKey(item.getItemId())) {
            if (mClickTimeMap.get(item.getItemId()) != null) {
                lastClickTime = mClickTimeMap.get(item.getItemId());
            }
        }
        // The first click compares against 0 and always passes. Example: accepted at 1000, click
        // at 1200 gives 200, not over 350, so it is rejected; a click at 1400 gives 400 and is
        // accepted.
        if (currentTime - lastClickTime > 350) {
            mClickTimeMap.put(item.getItemId(), currentTime);
            return onOptionsItemMildSelected(item);
        }
        // Rejected clicks leave the stored time unchanged, so the 350 ms window counts from the
        // last accepted click.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hook for subclasses to handle throttled menu clicks; the default handles nothing and returns
     * false.
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return false;
    }
}
