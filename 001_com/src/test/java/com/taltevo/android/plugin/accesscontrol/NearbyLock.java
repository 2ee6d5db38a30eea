// Stand-in for a Bluetooth door lock (a device): part of the phone's surroundings under Robolectric.
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.plugin.accesscontrol.utils.AESUtil;
import com.taltevo.android.plugin.bt.helper.BleHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A lock in Bluetooth range of the phone: it advertises (manufacturer data: firmware version, then
 * the lock service UUID with its bytes reversed), accepts a GATT link with a command and a reply
 * characteristic, and answers each command frame the app writes from its own state (activation,
 * key, clock, Wi-Fi), as CmdHelper describes the frames. Also answers the system's
 * enable-Bluetooth request as the user does: allow.
 */
public class NearbyLock {
    private static final List<NearbyLock> sLocks = new ArrayList<>();

    public final String address;
    public final String name;
    public boolean activated;
    public byte[] key;
    public byte[] version = {1, 1, 0, 0};
    public int clockOffset;
    public String wifi;
    /** Times the lock has opened. */
    public int opened;
    private byte[] mSession;

    private NearbyLock(String address, String name, String key) {
        this.address = address;
        this.name = name;
        this.key = key == null ? null : Base64.decode(key, Base64.DEFAULT);
        this.activated = key != null;
    }

    /** Puts a lock in range; key (Base64) is the key it was activated with, null for a new lock. */
    public static NearbyLock inRange(String address, String name, String key) {
        NearbyLock lock = new NearbyLock(address, name, key);
        sLocks.add(lock);
        hear();
        return lock;
    }

    /** The seeded surroundings: the lock of door 9101 (A栋北门), returned, and a new lock not activated yet. */
    public static NearbyLock installDefault() {
        NearbyLock door = inRange("C8:FD:19:00:00:01", "ZL-A-North", "QUxJTkstOTEwMS1LRVktMQ==");
        inRange("C8:FD:19:00:00:03", "aclink-0003", null);
        return door;
    }

    /** With Bluetooth on, the scanner hears every lock in range. */
    private static void hear() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            return;
        }
        for (NearbyLock lock : sLocks) {
            BluetoothDevice device = adapter.getRemoteDevice(lock.address);
            shadowOf(device).setName(lock.name);
            shadowOf(device).setGattConnectionInterceptor(lock::accept);
            ScanRecord record = ScanRecord.parseFromBytes(lock.advertisement());
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos()));
        }
    }

    /**
     * The user's answer to the app's request to turn Bluetooth on, if the app asked for it (a system
     * screen, kept among the device's outside intents): allowed, Bluetooth turns on and the system
     * says so; the screen that asked (on top) gets RESULT_OK.
     */
    public static boolean answerEnableRequest(AppHarness app) {
        for (Intent asked : app.outsideIntents()) {
            if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(asked.getAction())) {
                app.outsideIntents().remove(asked);
                BluetoothAdapter.getDefaultAdapter().enable();
                hear();
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
                shadowOf(app.current()).receiveResult(asked, Activity.RESULT_OK, null);
                app.settle();
                return true;
            }
        }
        return false;
    }

    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[20];
        System.arraycopy(version, 0, data, 0, 4);
        long[] halves = {BleHelper.ACLINK_SERVICE.getLeastSignificantBits(), BleHelper.ACLINK_SERVICE.getMostSignificantBits()};
        for (int i = 0; i < 16; i++) {
            data[4 + i] = (byte) (halves[i / 8] >> (8 * (i % 8)));
        }
        out.write(data.length + 3);
        out.write(0xFF);
        out.write(BleHelper.ACLINK_MANUFACTURER & 0xff);
        out.write(BleHelper.ACLINK_MANUFACTURER >> 8);
        out.write(data, 0, data.length);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    /** A phone links up: the lock offers its service and answers every frame written to it. */
    private void accept(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(BleHelper.ACLINK_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(BleHelper.ACLINK_COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic reply = new BluetoothGattCharacteristic(BleHelper.ACLINK_REPLY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        reply.addDescriptor(new BluetoothGattDescriptor(BleHelper.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(command);
        service.addCharacteristic(reply);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(reply);
        final BluetoothGattCallback phone = shadow.getGattCallback();
        final BluetoothGattCallback link = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] answer = answer(c.getValue());
                phone.onCharacteristicWrite(g, c, status);
                if (answer != null) {
                    reply.setValue(answer);
                    phone.onCharacteristicChanged(g, reply, answer);
                }
            }
        };
        shadow.setGattCallback(link);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                link.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
    }

    /** The lock's answer to a frame [command, sequence, data...]: [command, sequence, result (2 bytes), data...]. */
    byte[] answer(byte[] frame) {
        byte cmd = frame[0];
        byte seq = frame[1];
        byte[] data = Arrays.copyOfRange(frame, 2, frame.length);
        switch (cmd) {
            case 0:
                mSession = data;
                return null;
            case 1:
                return reply(cmd, seq, activated ? 260 : 0, address.getBytes(StandardCharsets.US_ASCII));
            case 2:
                key = data;
                activated = true;
                // an activated lock no longer advertises the name of a new one
                shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setName("ZL-" + address.substring(12).replace(":", ""));
                return reply(cmd, seq, 0, data);
            case 8:
                if (!activated) {
                    return reply(cmd, seq, 1026, null);
                }
                if (!Arrays.equals(key, data)) {
                    return reply(cmd, seq, 1024, null);
                }
                opened++;
                return reply(cmd, seq, 0, null);
            case 9:
                wifi = new String(data, StandardCharsets.UTF_8);
                return reply(cmd, seq, 0, null);
            case 13:
                version = new byte[]{1, 2, 0, 0};
                return reply(cmd, seq, 0, version);
            case 14:
                int now = (int) (System.currentTimeMillis() / 1000) + clockOffset;
                return reply(cmd, seq, 0, new byte[]{(byte) (now >> 24), (byte) (now >> 16), (byte) (now >> 8), (byte) now});
            case 3:
            case 4:
            case 5:
            case 6:
                if (cmd == 5) {
                    clockOffset = 0;
                }
                byte[] block = new byte[16];
                block[0] = cmd;
                try {
                    return reply(cmd, seq, 0, AESUtil.encrypt(block, mSession));
                } catch (Exception e) {
                    return reply(cmd, seq, 1027, null);
                }
            default:
                return reply(cmd, seq, 1, null);
        }
    }

    private static byte[] reply(byte cmd, byte seq, int result, byte[] data) {
        byte[] frame = new byte[4 + (data == null ? 0 : data.length)];
        frame[0] = cmd;
        frame[1] = seq;
        frame[2] = (byte) (result >> 8);
        frame[3] = (byte) result;
        if (data != null) {
            System.arraycopy(data, 0, frame, 4, data.length);
        }
        return frame;
    }

    /** Takes the locks out of range (between tests). */
    public static void reset() {
        sLocks.clear();
    }
}
