/*
 * Runs the app's upgrade check as two chained REST calls, both answered through this object's
 * onRestComplete and onRestError. getUpgradeInfo sends the running version, and the reply's target
 * version and force flag go to update. If StaticUtils reports an upgrade, loadVersionUrls asks for
 * the info and download links. That reply opens a VersionUpdateDialog and records the time in
 * shared preferences. mSilent, set in start, hides the toasts, and mForced carries the server's
 * force flag from the first reply to the dialog; this object is also the dialog's VersionUpdate
 * listener.
 */
package com.taltevo.android.app.version;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.version.GetUpgradeInfoRequest;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.version.GetUpgradeInfoRestResponse;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.UpgradeInfoResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;
import com.taltevo.rest.version.VersionUrlResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class VersionChecker implements VersionUpdateDialog.VersionUpdate, Constant, RestCallback {
    private final static String TAG = VersionChecker.class.getSimpleName();

    /**
     * Both requests share this object as their callback, so these ids are the only way the
     * callbacks tell an upgrade-info reply from a URL reply.
     */
    public static final int REST_UPGRADE_INFO = 0x01;
    public static final int REST_VERSION_URLS = 0x02;

    /**
     * Preference key under which saveTime stores the time of the last finished URL lookup, in
     * milliseconds since the epoch; this class only writes it, it never reads it.
     */
    private static final String SHARED_KEY = "last-time-check-version";

    private boolean mSilent = false;
    /**
     * Stays false until the first reply reaches update, and is read only later when the dialog is
     * built.
     */
    private boolean mForced = false;
    private final Activity mActivity;

    public VersionChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each call builds a fresh checker, so silent and forced state never carry over from one check
     * to the next.
     */
    public static void checkUp(final Activity activity, boolean isSilent){
        VersionChecker versionChecker = new VersionChecker(activity);
        versionChecker.start(isSilent);
    }

    private void saveTime() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("taltevo_education", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long now = System.currentTimeMillis();
        editor.putLong(SHARED_KEY, now);
        // commit writes to disk on the calling thread and returns a success flag that is ignored
        // here.
        editor.commit();
    }

    private void start(boolean silent) {
        mSilent = silent;
        getUpgradeInfo();
    }

    private void update(final VersionDTO version,  byte forceFlag) {
        boolean hasUpgradle = StaticUtils.hasUpgradle(version);
        // Only a flag of exactly 1 means forced; 0, 2 or any other value gives a dismissible
        // dialog. It is set even when no upgrade follows.
        mForced = (forceFlag == 1)?true:false;
        if(hasUpgradle) {
            loadVersionUrls(version);
        } else if (!mSilent) {
            ToastManager.showToastShort(mActivity, R.string.version_upgrade_noneed);
        }
    }

    @Override
    public void updateNow(boolean isOpenUrl,final String url) {
        // Opens the given link with ACTION_VIEW. With isOpenUrl true, which is what the dialog's
        // button passes, it then posts an EXIT auth event and finishes the activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mActivity.startActivity(new Intent(intent));
        if(!isOpenUrl){

        }else{
            EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
            mActivity.finish();
        }
    }

    /*版本检查*/
    private void getUpgradeInfo() {
        VersionDTO version = new VersionDTO();
        version.setMajor(StaticUtils.getMajor());
        version.setMinor(StaticUtils.getMinor());
        version.setRevision(StaticUtils.getRevision());
        VersionRequestCommand command = new VersionRequestCommand();
        command.setCurrentVersion(version);
        // Locale.CHINA.toString() sends "zh_CN", and the same locale and realm are used again in
        // loadVersionUrls.
        command.setLocale(Locale.CHINA.toString());
        command.setRealm("Android_Chuneng");

        GetUpgradeInfoRequest request = new GetUpgradeInfoRequest(mActivity, command);
        request.setId(REST_UPGRADE_INFO);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), request.getClass().getSimpleName());
    }

    /*版本链接获取*/
    private void loadVersionUrls(VersionDTO version) {
        // A null target version ends the flow quietly: no dialog, no toast and no saved time.
        if (version == null) {
            return;
        }
        VersionRequestCommand command = new VersionRequestCommand();
        command.setCurrentVersion(version);
        command.setLocale(Locale.CHINA.toString());
        command.setRealm("Android_Chuneng");

        GetVersionUrlsRequest request = new GetVersionUrlsRequest(mActivity, command);
        request.setId(REST_VERSION_URLS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), request.getClass().getSimpleName());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        switch (request.getId()) {
            case REST_UPGRADE_INFO:
                GetUpgradeInfoRestResponse getUpgradeInfoRestResponse = (GetUpgradeInfoRestResponse) restResponse;
                UpgradeInfoResponse upgradeInfoResponse = getUpgradeInfoRestResponse.getResponse();
                // The target version and force flag both come from the same reply, and update uses
                // the flag only to set mForced.
                VersionDTO version = upgradeInfoResponse.getTargetVersion();
                byte forceFlag = upgradeInfoResponse.getForceFlag();
                update(version, forceFlag);
                break;
            case REST_VERSION_URLS:
                GetVersionUrlsRestResponse getVersionUrlsRestResponse = (GetVersionUrlsRestResponse) restResponse;
                VersionUrlResponse versionUrlResponse = getVersionUrlsRestResponse.getResponse();
                // A null URL reply skips both the dialog and saveTime.
                if(versionUrlResponse == null){
                    break;
                }else {
                    // The dialog is shown only while the activity is still live, since showing a
                    // dialog on a finishing activity has no valid window. The time is saved after
                    // this check whether or not the dialog appears.
                    if (mActivity == null) {

                    }else if(mActivity.isFinishing()){

                    }else{
                        VersionUpdateDialog dialog = new VersionUpdateDialog(mActivity,mForced
                                ,versionUrlResponse.getInfoUrl()
                                ,versionUrlResponse.getDownloadUrl()
                                ,this);
                        dialog.show();
                    }

                }
                //保存升级信息请求时间
                saveTime();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String s) {
        // Only upgrade-info failures are reported, and only when not silent; URL-lookup failures
        // produce no message. Error code 0x01 shows the same "no upgrade needed" toast as a normal
        // check with nothing newer.
        switch (request.getId()) {
            case REST_UPGRADE_INFO:
                if(mSilent)
                    break;
                if(errorCode == 0x01){
                    ToastManager.showToastShort(mActivity, R.string.version_upgrade_noneed);
                }else{
                    ToastManager.showToastShort(mActivity, R.string.version_upgrade_fail);
                }
                break;
        }
        return true;
    }

    /**
     * Request state changes are ignored; only completion and error matter here.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

}
