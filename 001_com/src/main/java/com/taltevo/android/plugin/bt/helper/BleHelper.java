/*
 * Runs the Bluetooth LE client for door locks, shared through getInstance: scanning, one GATT link
 * at a time and a queue of command frames. write opens a link on demand, and the link then passes
 * through connection, service discovery and enabling reply notifications. Only after those steps
 * does ready pick the command characteristic and start sending. Frames go one at a time: flush
 * writes the head of mPending, and onCharacteristicWrite removes it and sends the next. Each GATT
 * callback is reposted to the main looper and dropped if its gatt is no longer mGatt, so events
 * from a closed link change nothing.
 */
package com.taltevo.android.plugin.bt.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;

/**
 * The phone's side of the Bluetooth door locks: scans for them (their advertisement carries the
 * lock's manufacturer data: firmware version, then the lock service UUID with its bytes reversed),
 * keeps one GATT link to a lock, writes command frames to its command characteristic and hands the
 * frames the lock notifies on its reply characteristic to the data listener (CmdHelper). The link's
 * steps are broadcast with the BleConstants actions.
 */
public class BleHelper {
    private static final String TAG = BleHelper.class.getSimpleName();
    public static final UUID ACLINK_SERVICE = UUID.fromString("8D96A006-0001-64C2-0001-9ACC4838521C");
    public static final UUID ACLINK_COMMAND = UUID.fromString("8D96A006-0002-64C2-0001-9ACC4838521C");
    public static final UUID ACLINK_REPLY = UUID.fromString("8D96A006-0003-64C2-0001-9ACC4838521C");
    /** The standard client characteristic configuration descriptor (notifications on or off). */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    /** Manufacturer id under which the locks advertise their data. */
    public static final int ACLINK_MANUFACTURER = 0x05A1;
    /**
     * Set by startBleService and cleared by stopBleService.
     */
    public static boolean mIsBound;
    private static BleHelper sInstance;

    /**
     * Main-looper handler that runs the GATT callbacks, the scan timeout and the start result.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Application context set by startBleService; write reports the link lost while it is null,
     * and every broadcast needs it.
     */
    private Context mContext;
    private StartBtServiceListener mStartListener;
    private BleScanListener mScanListener;
    /**
     * Callback of the running scan, or null; the timeout compares against it to learn whether its
     * own scan is still the running one.
     */
    private ScanCallback mScanCallback;
    private DataListener mDataListener;
    /**
     * The one open link, or null when none is open.
     */
    private BluetoothGatt mGatt;
    /**
     * Upper-case address of the current or most recent link.
     */
    private String mAddress;
    /**
     * Null until ready runs; being non-null is what lets flush send frames and what ends linking.
     */
    private BluetoothGattCharacteristic mCommand;
    /** Frames waiting for the link to be ready, then for the previous write to end. */
    private final LinkedList<byte[]> mPending = new LinkedList<>();
    /**
     * True from a writeCharacteristic call until its onCharacteristicWrite; flush waits while it
     * is set.
     */
    private boolean mWriting;
    /** Addresses of the locks heard by the scans. */
    private final Set<String> mHeard = new HashSet<>();

    public interface StartBtServiceListener {
        void startBtServiceResult(int result);
    }

    public interface BleScanListener {
        /** 1: the scan started, 2: it ended. */
        void bleScanStateResult(int result);

        void bleScanResult(BluetoothDevice device, byte[] scanData, int rssi);
    }

    /** Frames from the lock, and the end of a link. */
    public interface DataListener {
        void onLockData(String address, byte[] frame);

        void onLinkLost(String address);
    }

    /**
     * Created lazily on first call; synchronized so two threads cannot both create one.
     */
    public static synchronized BleHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BleHelper();
        }
        return sInstance;
    }

    public void setStartBtServiceListener(StartBtServiceListener listener) {
        mStartListener = listener;
    }

    public void setBleScanListener(BleScanListener listener) {
        mScanListener = listener;
    }

    public void setDataListener(DataListener listener) {
        mDataListener = listener;
    }

    public void startBleService(Context context) {
        mContext = context.getApplicationContext();
        mIsBound = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStartListener != null) {
                    // Answers 1 when the device has a Bluetooth adapter and 0 otherwise; the
                    // answer is posted, so the listener runs later on the main looper, not inside
                    // this call.
                    mStartListener.startBtServiceResult(BluetoothAdapter.getDefaultAdapter() != null ? 1 : 0);
                }
            }
        });
    }

    public void stopBleService(Context context) {
        // Stops any scan and closes the current link, dropping its waiting frames.
        scanDevice(false, 0, null);
        disconnectBleDevice(mAddress);
        mIsBound = false;
    }

    public boolean isEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Scans for scanPeriod milliseconds, reporting each lock heard; enable false stops a scan. */
    public void scanDevice(boolean enable, long scanPeriod, UUID[] serviceUuids) {
        // The listener is captured now, so a later setBleScanListener does not redirect this
        // scan's results.
        final BleScanListener listener = mScanListener;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Any running scan is stopped first. Its timeout then finds a different callback and does
        // nothing, so that scan's listener never gets state 2.
        if (mScanCallback != null) {
            scanner.stopScan(mScanCallback);
            mScanCallback = null;
        }
        if (!enable || listener == null) {
            return;
        }
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanRecord record = result.getScanRecord();
                // Only advertisers with manufacturer data under ACLINK_MANUFACTURER are reported,
                // with that raw data.
                byte[] data = record == null ? null : record.getManufacturerSpecificData(ACLINK_MANUFACTURER);
                if (data != null) {
                    // Stored upper-case so inRange matches any case; entries are only ever added.
                    mHeard.add(result.getDevice().getAddress().toUpperCase());
                    listener.bleScanResult(result.getDevice(), data, result.getRssi());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                ELog.i(TAG, "scan failed " + errorCode);
            }
        };
        mScanCallback = callback;
        listener.bleScanStateResult(1);
        // No filter list is passed, so every advertiser nearby reaches onScanResult.
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if this scan is still the running one; the scanner is stopped only
                // while Bluetooth is still on.
                if (mScanCallback == callback) {
                    if (isEnable()) {
                        scanner.stopScan(callback);
                    }
                    mScanCallback = null;
                    listener.bleScanStateResult(2);
                }
            }
        }, scanPeriod);
    }

    /** True if a scan has heard this lock. */
    public boolean inRange(String address) {
        return address != null && mHeard.contains(address.toUpperCase());
    }

    /** True while the link to this lock is open but not yet ready for frames. */
    public boolean linking(String address) {
        return mGatt != null && mCommand == null && address.equalsIgnoreCase(mAddress);
    }

    /** Writes a frame to the lock, opening the link to it first when none is open. */
    public void write(String address, byte[] frame) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || mContext == null) {
            // The frame is dropped and the listener hears the link is lost.
            lost(address);
            return;
        }
        if (mGatt != null && !address.equalsIgnoreCase(mAddress)) {
            // Only one link exists, so writing to another lock closes the current link and drops
            // its waiting frames.
            disconnectBleDevice(mAddress);
        }
        // Queued before any connection, so it goes out once the link is ready.
        mPending.add(frame);
        if (mGatt == null) {
            mAddress = address.toUpperCase();
            mCommand = null;
            mWriting = false;
            BluetoothDevice device = adapter.getRemoteDevice(mAddress);
            // autoConnect false makes a direct connection attempt; the callbacks take over from
            // here.
            mGatt = device.connectGatt(mContext, false, mGattCallback);
        } else {
            // On an open link, the frame goes out now if the link is ready and idle; otherwise it
            // waits.
            flush();
        }
    }

    private void flush() {
        if (mCommand == null || mWriting || mPending.isEmpty()) {
            return;
        }
        mWriting = true;
        // Peeked rather than removed, so the frame stays at the head until its write completes.
        mCommand.setValue(mPending.peek());
        if (!mGatt.writeCharacteristic(mCommand)) {
            ELog.i(TAG, "write refused");
            // When the stack refuses a write, every waiting frame is dropped and the link is
            // reported lost.
            mPending.clear();
            mWriting = false;
            lost(mAddress);
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        broadcast(BleConstants.ACTION_GATT_CONNECTED, BluetoothGatt.STATE_CONNECTED);
                        // Connected, so the next step is service discovery, answered in
                        // onServicesDiscovered.
                        requestBluetoothConfigOnQueue(null);
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        String address = mAddress;
                        // A dropped connection closes the link state and tells the listener.
                        disconnectBleDevice(address);
                        lost(address);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    BluetoothGattService service = gatt.getService(ACLINK_SERVICE);
                    // A device without the lock service is closed at once.
                    if (service == null) {
                        ELog.i(TAG, "no lock service on " + mAddress);
                        String address = mAddress;
                        disconnectBleDevice(address);
                        lost(address);
                        return;
                    }
                    broadcast(BleConstants.ACTION_SERVICES_DISCOVERED, 0);
                    // Turns on reply notifications, which leads to ready here or in
                    // onDescriptorWrite.
                    enableBle(true, null);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the write that enabled notifications matters; the callback for a
                    // disabling write is ignored.
                    if (gatt != mGatt || !Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        ready();
                    } else {
                        String address = mAddress;
                        disconnectBleDevice(address);
                        lost(address);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    // The head frame is the one just written; it is removed whatever the status,
                    // so a failed frame is not sent again before the next one.
                    mWriting = false;
                    if (!mPending.isEmpty()) {
                        mPending.poll();
                    }
                    Intent intent = new Intent(BleConstants.ACTION_DATA_WRITED);
                    intent.putExtra(BleConstants.EXTRA_ADDRESS, mAddress);
                    intent.putExtra("write", status == BluetoothGatt.GATT_SUCCESS);
                    mContext.sendBroadcast(intent);
                    flush();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Filtered before posting. The value is cloned on the callback thread so the posted
            // runnable keeps this frame even if the characteristic's value changes first.
            if (!ACLINK_REPLY.equals(characteristic.getUuid()) || characteristic.getValue() == null) {
                return;
            }
            final byte[] frame = characteristic.getValue().clone();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    Intent intent = new Intent(BleConstants.ACTION_DATA_AVAILABLE);
                    intent.putExtra(BleConstants.EXTRA_ADDRESS, mAddress);
                    intent.putExtra("data", frame);
                    mContext.sendBroadcast(intent);
                    if (mDataListener != null) {
                        mDataListener.onLockData(mAddress, frame);
                    }
                }
            });
        }
    };

    /**
     * Sends the action with the link address and a connection-state extra; needs mContext to be
     * set.
     */
    private void broadcast(String action, int state) {
        Intent intent = new Intent(action);
        intent.putExtra(BleConstants.EXTRA_ADDRESS, mAddress);
        intent.putExtra("connectedState", state);
        mContext.sendBroadcast(intent);
    }

    private void lost(String address) {
        if (mDataListener != null) {
            mDataListener.onLinkLost(address);
        }
    }

    /** Looks up the lock's services on the open link (the address is that of the link). */
    public void requestBluetoothConfigOnQueue(byte[] address) {
        // Acts only while a link is open and not yet ready.
        if (mGatt != null && mCommand == null && !mGatt.discoverServices()) {
            ELog.i(TAG, "service discovery refused");
        }
    }

    /**
     * Turns the lock's reply notifications on or off (on the lock too, through its client
     * configuration descriptor); on, the link is ready once the lock has taken it, and waiting
     * frames go.
     */
    public void enableBle(boolean enable, byte[] address) {
        if (mGatt == null) {
            return;
        }
        BluetoothGattService service = mGatt.getService(ACLINK_SERVICE);
        BluetoothGattCharacteristic reply = service == null ? null : service.getCharacteristic(ACLINK_REPLY);
        // Without the lock service or the reply characteristic, nothing changes and the link stays
        // not ready.
        if (reply == null) {
            return;
        }
        mGatt.setCharacteristicNotification(reply, enable);
        BluetoothGattDescriptor config = reply.getDescriptor(CLIENT_CONFIG);
        // The descriptor is written when disabling, or when enabling on a link that is not yet
        // ready. If the stack accepts the write, ready waits for onDescriptorWrite.
        if (config != null && (!enable || mCommand == null)) {
            config.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            if (mGatt.writeDescriptor(config)) {
                return;
            }
        }
        // With no descriptor, a refused write or a link that is already ready, enabling calls
        // ready directly.
        if (enable) {
            ready();
        }
    }

    private void ready() {
        // Repeated calls do nothing once the command characteristic is set; the first call
        // broadcasts that the link is configured and sends any waiting frames.
        if (mCommand == null) {
            mCommand = mGatt.getService(ACLINK_SERVICE).getCharacteristic(ACLINK_COMMAND);
            broadcast(BleConstants.ACTION_GATT_CONFIGURED, 0);
            flush();
        }
    }

    /**
     * Only logs the reply.
     */
    public void resolveDoorAuth(int replyStatus, String message, boolean isAuth) {
        ELog.i(TAG, "door auth reply " + replyStatus + " " + message + " " + isAuth);
    }

    public void disconnectBleDevice(String address) {
        // A null address closes whatever link is open; otherwise the link closes only when the
        // address matches, ignoring case.
        if (mGatt != null && (address == null || address.equalsIgnoreCase(mAddress))) {
            BluetoothGatt gatt = mGatt;
            // Fields are cleared before closing, so callbacks still on their way from this gatt
            // fail the mGatt check.
            mGatt = null;
            mCommand = null;
            mPending.clear();
            mWriting = false;
            gatt.disconnect();
            gatt.close();
            if (mContext != null) {
                broadcast(BleConstants.ACTION_GATT_DISCONNECTED, BluetoothGatt.STATE_DISCONNECTED);
            }
        }
        // These shared flags are reset on every call, even when no link was closed.
        AccessConstants.isConnectDevice = false;
        AccessConstants.aesRandomKey = null;
    }
}
