/*
 * Tracks one firmware upgrade for the lock at mAddress. loadUpgradeMsg sets mUpgrading and sends
 * command 13, and reStartUpgrade resends only while that flag is set. upgradeVerify, or a GATT
 * disconnect from that same address, clears the flag. Replies go to the SmartAccessFragment, which
 * is set as CmdHelper's listener on every send, so setAddress has to run before any send.
 */
package com.taltevo.android.plugin.accesscontrol.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.fragment.SmartAccessFragment;
import com.taltevo.android.plugin.accesscontrol.utils.CmdHelper;
import com.taltevo.android.plugin.bt.helper.BleConstants;

/**
 * Firmware upgrade of one lock: command 13 asks the lock to take its newest firmware; the lock's
 * reply (the version it runs) reaches upgradeVerify through the fragment.
 */
public class UpgradeController {
    private final Context mContext;
    private final SmartAccessFragment mFragment;
    private String mAddress;
    /**
     * True from loadUpgradeMsg until upgradeVerify or a disconnect from mAddress.
     */
    private boolean mUpgrading;
    /**
     * Guards both calls, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A disconnect from another lock, or one that arrives while idle, is ignored.
            if (mUpgrading && mAddress != null && mAddress.equals(intent.getStringExtra(BleConstants.EXTRA_ADDRESS))) {
                mUpgrading = false;
                ToastManager.showToastShort(mContext, "门禁连接断开，升级中止");
            }
        }
    };

    public UpgradeController(Context context, SmartAccessFragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    public void registerReceiver(Context context) {
        if (!mRegistered) {
            context.registerReceiver(mReceiver, new IntentFilter(BleConstants.ACTION_GATT_DISCONNECTED));
            mRegistered = true;
        }
    }

    public void unregisterReceiver(Context context) {
        if (mRegistered) {
            context.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    public void setAddress(String address, long doorId) {
        mAddress = address;
    }

    public void loadUpgradeMsg() {
        mUpgrading = true;
        ToastManager.showToastShort(mContext, "开始升级门禁固件");
        sendUpgradeCmd(upgradeCmdData());
    }

    public void reStartUpgrade() {
        if (mUpgrading) {
            sendUpgradeCmd(upgradeCmdData());
        }
    }

    public byte[] upgradeCmdData() {
        return new byte[]{0, 0};
    }

    public void sendUpgradeCmd(byte[] data) {
        // Set again on every send, because other users of CmdHelper replace the listener.
        CmdHelper.getInstance().setCmdReadResultListener(mFragment);
        CmdHelper.getInstance().sendCmd(mAddress, 13, (byte) 0, data);
    }

    public void upgradeVerify(String version) {
        // Ends the upgrade, so any later reStartUpgrade call does nothing.
        mUpgrading = false;
        ToastManager.showToastShort(mContext, "升级完成，当前版本 " + version);
    }
}
