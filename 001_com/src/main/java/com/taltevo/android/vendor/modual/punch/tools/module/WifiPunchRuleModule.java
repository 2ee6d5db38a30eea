/*
 * Reads the device's current Wi-Fi connection and reports it to the server as a punch Wi-Fi.
 * getPunchRuleInfo fills mWifi and keeps the listener. addPunchRuleInfo then acts on the status
 * the screen shows: status 0 sends mWifi, status 1 opens the system Wi-Fi settings, and any other
 * status reads the connection again with the kept listener. So getPunchRuleInfo has to run before
 * addPunchRuleInfo. A successful report adds a row to the shared adapter.
 */
package com.taltevo.android.vendor.modual.punch.tools.module;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;

import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.vendor.modual.punch.rest.AddPunchWiFisRequest;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfo;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.AddPunchWiFisCommand;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.Collections;

/**
 * Collects the connected Wi-Fi (name and MAC address) as a punch Wi-Fi.
 */
public class WifiPunchRuleModule extends PunchRuleModule {
    /**
     * The Wi-Fi from the last successful read. Each success replaces it; a failed read leaves it
     * as it was.
     */
    private PunchWiFiDTO mWifi;
    /**
     * Kept so that a retry from the button reports to the same listener.
     */
    private GetPunchRuleInfoListener mListener;

    public WifiPunchRuleModule(Context context) {
        super(context);
    }

    @Override
    public String getActionBarTitle() {
        return "采集打卡WiFi";
    }

    @Override
    public String getPunchRuleInfoTitle() {
        return "当前连接的WiFi";
    }

    @Override
    public String getPunchRuleInfoKey1() {
        return "名称";
    }

    @Override
    public String getPunchRuleInfoKey2() {
        return "MAC地址";
    }

    @Override
    public String getPunchRuleInfoHint() {
        return "请连接需要设为打卡WiFi的无线网络后上报";
    }

    @Override
    public String getPunchRuleInfoLoadingHint() {
        return "正在获取WiFi信息";
    }

    @Override
    public String getPunchRuleListTitle() {
        return "已上报的WiFi";
    }

    @Override
    public String getPunchRuleInfoFunctionNotOpenTitle() {
        return "未连接WiFi";
    }

    @Override
    public String getPunchRuleInfoFunctionNotOpenContent() {
        return "请先连接需要设为打卡WiFi的无线网络";
    }

    @Override
    public String getPunchRuleInfoError() {
        return "获取WiFi信息失败";
    }

    @Override
    public String getAddPunchRuleInfoText(int status) {
        // Maps the display status to the button label: 0 reports, 1 goes to connect, and anything
        // else (for example 2) fetches again.
        return status == 0 ? "上报此WiFi" : status == 1 ? "去连接WiFi" : "重新获取";
    }

    @Override
    public void getPunchRuleInfo(GetPunchRuleInfoListener listener) {
        mListener = listener;
        String macAddress = NetHelper.getCurrentWifiMacAddress(mContext);
        // Needs both a connection and a non-empty MAC. Connected but with an empty MAC counts as
        // not connected and fails with code 1, the "function not open" status.
        if (NetHelper.isWifiConnected(mContext) && !TextUtils.isEmpty(macAddress)) {
            mWifi = new PunchWiFiDTO();
            mWifi.setSsid(NetHelper.getCurrentWifiSSID(mContext));
            mWifi.setMacAddress(macAddress);
            listener.success(new PunchRuleInfo(mWifi.getSsid(), macAddress));
        } else {
            listener.failure(1, getPunchRuleInfoFunctionNotOpenTitle());
        }
        // complete runs after success and after failure alike, and the whole read finishes before
        // this method returns.
        listener.complete();
    }

    @Override
    public void addPunchRuleInfo(Button button, int status) {
        if (status == 1) {
            mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            return;
        }
        // Any status other than 0 and 1 retries the read.
        if (status != 0) {
            getPunchRuleInfo(mListener);
            return;
        }
        // A final copy, so the callback adds the Wi-Fi that was sent even if a later read replaces
        // mWifi before the reply arrives.
        final PunchWiFiDTO wifi = mWifi;
        AddPunchWiFisCommand cmd = new AddPunchWiFisCommand();
        cmd.setQrToken(getToken());
        cmd.setWifis(Collections.singletonList(wifi));
        AddPunchWiFisRequest request = new AddPunchWiFisRequest(mContext, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Only this success path touches the list; the error path returns false and adds
                // nothing.
                mAdapter.addPunchRuleInfo(new PunchRuleInfo(wifi.getSsid(), wifi.getMacAddress()));
                ToastManager.showToastShort(mContext, "上报成功");
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), mContext);
    }
}
