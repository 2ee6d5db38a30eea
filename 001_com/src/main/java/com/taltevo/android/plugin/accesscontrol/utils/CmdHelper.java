// Stand-in for the command link to a door lock (no Bluetooth I/O): each lock answers from its own state in BleHelper.
package com.taltevo.android.plugin.accesscontrol.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;
import com.taltevo.android.plugin.accesscontrol.model.QueryMessageManager;
import com.taltevo.android.plugin.bt.helper.BleHelper;
import com.taltevo.rest.aclink.DoorMessage;

import java.security.SecureRandom;

/**
 * Commands: 1 asks for activation (the lock's public key), 2 initialises with the server's data,
 * 8 opens, 9 sets the lock's Wi-Fi ("ssid\npassword"), 13 upgrades to the newest firmware (1.2.0.0) and reports it, 14 reads the lock clock; 3-6 are server messages (5 sets the
 * clock). Results go to the listener on the main thread: 0 success, 260 not in activation mode,
 * 1024 key missing, 1026 lock not activated; with no lock in range an open fails with 1027 and
 * other commands with 1.
 */
public class CmdHelper {
    private static CmdHelper sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CmdReadResultListener mListener;

    public interface CmdReadResultListener {
        /** what 0: a reply to command reqCommandType; what 1: send the queued messages again. */
        void cmdReadResult(int what, int result, byte reqCommandType, byte reqCmdSeq, Object data);
    }

    public static synchronized CmdHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CmdHelper();
        }
        return sInstance;
    }

    public void setCmdReadResultListener(CmdReadResultListener listener) {
        mListener = listener;
    }

    public void sendCmd(String macAddress, int cmd, byte seq, byte[] data) {
        BleHelper.Lock lock = connect(macAddress);
        int result = 0;
        Object reply = null;
        if (lock == null) {
            result = cmd == 8 ? 1027 : 1;
        } else if (cmd == 1) {
            result = lock.activated ? 260 : 0;
            reply = Base64.encodeToString(lock.address.getBytes(), Base64.NO_WRAP);
        } else if (cmd == 2) {
            lock.activated = data != null;
            result = lock.activated ? 0 : 1024;
            reply = data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
        } else if (cmd == 8) {
            result = !lock.activated ? 1026 : data == null ? 1024 : 0;
        } else if (cmd == 9) {
            result = data == null ? 1 : 0;
        } else if (cmd == 13) {
            lock.version = new byte[]{1, 2, 0, 0};
            reply = (lock.version[0] & 0xff) + "." + (lock.version[1] & 0xff) + "." + (lock.version[2] & 0xff) + "." + (lock.version[3] & 0xff);
        } else if (cmd == 14) {
            reply = (int) (System.currentTimeMillis() / 1000) + lock.clockOffset;
        }
        post(result, (byte) cmd, seq, reply);
    }

    /** Hands the queued server messages from index on to the lock; each gets its encrypted reply. */
    public void sendQueryMsgToLock(Context context, QueryMessageManager manager, int index) {
        BleHelper.Lock lock = connect(manager.getMacAddress());
        if (manager.getDoorMessageList() == null) {
            return;
        }
        for (int i = index; i < manager.getDoorMessageList().size(); i++) {
            DoorMessage message = manager.getDoorMessageList().get(i);
            manager.setHasSendCount(i + 1);
            byte cmd = message.getBody() == null || message.getBody().getCmd() == null ? 0 : message.getBody().getCmd();
            if (lock == null) {
                post(1, cmd, (byte) i, null);
                continue;
            }
            if (cmd == 5) {
                lock.clockOffset = 0;
            }
            byte[] reply = new byte[16];
            reply[0] = cmd;
            try {
                post(0, cmd, (byte) i, AESUtil.encrypt(reply, AccessConstants.aesRandomKey));
            } catch (Exception e) {
                post(1027, cmd, (byte) i, null);
            }
        }
    }

    /** Opens the link when none is open: a fresh session key is agreed. */
    private BleHelper.Lock connect(String macAddress) {
        BleHelper.Lock lock = BleHelper.getInstance().lock(macAddress);
        if (lock != null && (!AccessConstants.isConnectDevice || AccessConstants.aesRandomKey == null)) {
            AccessConstants.aesRandomKey = new byte[16];
            new SecureRandom().nextBytes(AccessConstants.aesRandomKey);
            AccessConstants.isConnectDevice = true;
        }
        return lock;
    }

    private void post(final int result, final byte cmd, final byte seq, final Object data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.cmdReadResult(0, result, cmd, seq, data);
                }
            }
        });
    }
}
