// Stand-in for the Bluetooth side of the door locks (no Bluetooth I/O): the locks nearby are its own state.
package com.taltevo.android.plugin.bt.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The locks "in range" are read from the system property "aclink.locks" (MAC addresses, comma
 * separated; one lock by default). Scans report them, and CmdHelper talks to them through lock().
 */
public class BleHelper {
    private static final String TAG = BleHelper.class.getSimpleName();
    private static final UUID ACLINK_SERVICE = UUID.fromString("8D96A006-0001-64C2-0001-9ACC4838521C");
    public static boolean mIsBound;
    private static BleHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Lock> mLocks = new LinkedHashMap<>();
    private StartBtServiceListener mStartListener;
    private BleScanListener mScanListener;

    public interface StartBtServiceListener {
        void startBtServiceResult(int result);
    }

    public interface BleScanListener {
        /** 1: the scan started, 2: it ended. */
        void bleScanStateResult(int result);

        void bleScanResult(BluetoothDevice device, byte[] scanData, int rssi);
    }

    /** A lock: activated or not, its firmware and its clock offset from the phone's, in seconds. */
    public static class Lock {
        public final String address;
        public boolean activated;
        public byte[] version = {1, 1, 0, 0};
        public int clockOffset;

        Lock(String address) {
            this.address = address;
        }
    }

    public static synchronized BleHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BleHelper();
            for (String mac : System.getProperty("aclink.locks", "C8:FD:19:00:00:01").split(",")) {
                if (!mac.trim().isEmpty()) {
                    sInstance.mLocks.put(mac.trim().toUpperCase(), new Lock(mac.trim().toUpperCase()));
                }
            }
        }
        return sInstance;
    }

    /** The lock with this address, or null when none is in range. */
    public Lock lock(String address) {
        return address == null ? null : mLocks.get(address.toUpperCase());
    }

    public void setStartBtServiceListener(StartBtServiceListener listener) {
        mStartListener = listener;
    }

    public void setBleScanListener(BleScanListener listener) {
        mScanListener = listener;
    }

    public void startBleService(Context context) {
        mIsBound = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStartListener != null) {
                    mStartListener.startBtServiceResult(1);
                }
            }
        });
    }

    public void stopBleService(Context context) {
        mIsBound = false;
    }

    public boolean isEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Reports every lock in range, then the end of the scan after scanPeriod milliseconds. */
    public void scanDevice(boolean enable, long scanPeriod, UUID[] serviceUuids) {
        final BleScanListener listener = mScanListener;
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!enable || listener == null || adapter == null) {
            return;
        }
        listener.bleScanStateResult(1);
        for (final Lock lock : mLocks.values()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.bleScanResult(adapter.getRemoteDevice(lock.address), scanRecord(lock), -60);
                }
            });
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.bleScanStateResult(2);
            }
        }, scanPeriod);
    }

    /** Advertised data: the firmware version, then the service UUID with its bytes reversed. */
    private static byte[] scanRecord(Lock lock) {
        byte[] record = new byte[20];
        System.arraycopy(lock.version, 0, record, 0, 4);
        long[] halves = {ACLINK_SERVICE.getLeastSignificantBits(), ACLINK_SERVICE.getMostSignificantBits()};
        for (int i = 0; i < 16; i++) {
            record[4 + i] = (byte) (halves[i / 8] >> (8 * (i % 8)));
        }
        return record;
    }

    public void requestBluetoothConfigOnQueue(byte[] address) {
        ELog.i(TAG, "config requested");
    }

    public void enableBle(boolean enable, byte[] address) {
        ELog.i(TAG, "notifications " + enable);
    }

    public void resolveDoorAuth(int replyStatus, String message, boolean isAuth) {
        ELog.i(TAG, "door auth reply " + replyStatus + " " + message + " " + isAuth);
    }

    public void disconnectBleDevice(String address) {
        AccessConstants.isConnectDevice = false;
        AccessConstants.aesRandomKey = null;
    }
}
