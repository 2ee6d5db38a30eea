/*
 * Sends a lock's Wi-Fi name and password through CmdHelper and waits for the lock's reply. The
 * activity sets itself as CmdHelper's listener just before each send and clears it in onDestroy.
 * cmdReadResult ignores any reply that is not what 0 for command 9. A matching reply hides
 * progress, then either shows success and finishes or shows the failure code.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.utils.CmdHelper;

/**
 * Gives a lock the Wi-Fi network it goes online through (command 9: "ssid\npassword").
 */
public class WifiSettingActivity extends BaseFragmentActivity implements CmdHelper.CmdReadResultListener {
    private static final String KEY_DEVICE_ADDRESS = "key_device_address";
    private static final String KEY_DEVICE_NAME = "key_device_name";
    private static final String KEY_DOOR_ID = "key_door_id";

    private String mDeviceAddress;
    private EditText mEtSsid;
    private EditText mEtPassword;

    /** The context must be an Activity, for the transition. */
    public static void actionActivity(Context context, String macAddress, String deviceName, long doorId) {
        Intent intent = new Intent(context, WifiSettingActivity.class);
        intent.putExtra(KEY_DEVICE_ADDRESS, macAddress);
        intent.putExtra(KEY_DEVICE_NAME, deviceName);
        intent.putExtra(KEY_DOOR_ID, doorId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_wifi_setting);
        setTitle("门禁WIFI设置");
        // The lock CmdHelper writes to; when no name extra is given, the name row shows this
        // address instead.
        mDeviceAddress = getIntent().getStringExtra(KEY_DEVICE_ADDRESS);
        String name = getIntent().getStringExtra(KEY_DEVICE_NAME);
        ((TextView) findViewById(R.id.tv_name)).setText(name == null ? mDeviceAddress : name);
        mEtSsid = (EditText) findViewById(R.id.et_ssid);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        ((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed and must not be empty. The password is sent exactly as typed
                // and may be empty: ssid Home with no password sends the bytes of "Home\n".
                String ssid = mEtSsid.getText().toString().trim();
                if (TextUtils.isEmpty(ssid)) {
                    ToastManager.showToastShort(WifiSettingActivity.this, "请输入WIFI名称");
                    return;
                }
                showProgress("正在设置");
                // Set before each send, because ShakeController and UpgradeController also call
                // setCmdReadResultListener on the same CmdHelper instance.
                CmdHelper.getInstance().setCmdReadResultListener(WifiSettingActivity.this);
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                CmdHelper.getInstance().sendCmd(mDeviceAddress, 9, (byte) 0,
                        (ssid + "\n" + mEtPassword.getText().toString()).getBytes());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared so the CmdHelper singleton no longer calls into this activity after it is
        // destroyed.
        CmdHelper.getInstance().setCmdReadResultListener(null);
        super.onDestroy();
    }

    @Override
    public void cmdReadResult(int what, int result, byte reqCommandType, byte reqCmdSeq, Object data) {
        // Other message kinds and other commands' replies pass through untouched and leave
        // progress showing.
        if (what != 0 || reqCommandType != 9) {
            return;
        }
        hideProgress();
        if (result == 0) {
            ToastManager.showToastShort(this, "设置成功");
            finish();
        } else {
            // A nonzero result is appended to the text, for example 设置失败3; the screen stays open
            // for another try.
            ToastManager.showToastShort(this, "设置失败" + result);
        }
    }
}
