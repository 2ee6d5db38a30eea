package com.taltevo.android.plugin.accesscontrol.utils;

import android.content.Context;
import android.util.Base64;

import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;
import com.taltevo.android.plugin.accesscontrol.model.QueryMessageManager;
import com.taltevo.android.plugin.bt.helper.BleHelper;
import com.taltevo.rest.aclink.DoorMessage;

import java.security.SecureRandom;

/**
 * Commands to a door lock over the Bluetooth link of BleHelper. A frame written to the lock is
 * [command, sequence, data...]; the lock answers [command, sequence, result (2 bytes, big-endian),
 * data...]. A new link first hands the lock a fresh session key (command 0). Commands: 1 asks for
 * activation (answer: the lock's public key), 2 initialises with the server's data, 8 opens, 9 sets
 * the lock's Wi-Fi ("ssid\npassword"), 13 upgrades (answer: the new firmware version, 4 bytes), 14
 * reads the lock clock (answer: seconds, 4 bytes); 3-6 are server messages, answered with 16 bytes
 * encrypted under the session key. Results go to the listener on the main thread: 0 success, 260
 * not in activation mode, 1024 key missing, 1026 lock not activated; with no lock reached an open
 * fails with 1027 and other commands with 1.
 */
public class CmdHelper implements BleHelper.DataListener {
    private static final byte CMD_SESSION = 0;
    private static CmdHelper sInstance;
    private CmdReadResultListener mListener;
    /** The command sent last, answered with a failure when the link is lost before its answer. */
    private int mWaitingCmd = -1;
    private byte mWaitingSeq;
    private String mSessionAddress;

    public interface CmdReadResultListener {
        /** what 0: a reply to command reqCommandType; what 1: send the queued messages again. */
        void cmdReadResult(int what, int result, byte reqCommandType, byte reqCmdSeq, Object data);
    }

    public static synchronized CmdHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CmdHelper();
            BleHelper.getInstance().setDataListener(sInstance);
        }
        return sInstance;
    }

    public void setCmdReadResultListener(CmdReadResultListener listener) {
        mListener = listener;
    }

    public void sendCmd(String macAddress, int cmd, byte seq, byte[] data) {
        // a command already waiting for the link to this lock being set up goes once
        if (macAddress == null || cmd == mWaitingCmd && BleHelper.getInstance().linking(macAddress)) {
            return;
        }
        connect(macAddress);
        mWaitingCmd = cmd;
        mWaitingSeq = seq;
        BleHelper.getInstance().write(macAddress, frame((byte) cmd, seq, data));
    }

    /** Hands the queued server messages from index on to the lock; each gets its encrypted reply. */
    public void sendQueryMsgToLock(Context context, QueryMessageManager manager, int index) {
        if (manager.getDoorMessageList() == null || manager.getMacAddress() == null) {
            return;
        }
        connect(manager.getMacAddress());
        for (int i = index; i < manager.getDoorMessageList().size(); i++) {
            DoorMessage message = manager.getDoorMessageList().get(i);
            manager.setHasSendCount(i + 1);
            byte cmd = message.getBody() == null || message.getBody().getCmd() == null ? 0 : message.getBody().getCmd();
            String encrypted = message.getBody() == null ? null : message.getBody().getEncrypted();
            mWaitingCmd = cmd;
            mWaitingSeq = (byte) i;
            BleHelper.getInstance().write(manager.getMacAddress(), frame(cmd, (byte) i, encrypted == null ? null : Base64.decode(encrypted, Base64.DEFAULT)));
        }
    }

    /** A new link starts with a fresh session key, which the lock keeps for this link. */
    private void connect(String macAddress) {
        if (AccessConstants.aesRandomKey != null && macAddress.equalsIgnoreCase(mSessionAddress)) {
            return;
        }
        if (mSessionAddress != null && !macAddress.equalsIgnoreCase(mSessionAddress)) {
            BleHelper.getInstance().disconnectBleDevice(mSessionAddress);
        }
        mSessionAddress = macAddress;
        AccessConstants.aesRandomKey = new byte[16];
        new SecureRandom().nextBytes(AccessConstants.aesRandomKey);
        AccessConstants.isConnectDevice = true;
        BleHelper.getInstance().write(macAddress, frame(CMD_SESSION, (byte) 0, AccessConstants.aesRandomKey));
    }

    private static byte[] frame(byte cmd, byte seq, byte[] data) {
        byte[] frame = new byte[2 + (data == null ? 0 : data.length)];
        frame[0] = cmd;
        frame[1] = seq;
        if (data != null) {
            System.arraycopy(data, 0, frame, 2, data.length);
        }
        return frame;
    }

    @Override
    public void onLockData(String address, byte[] frame) {
        if (frame.length < 4 || frame[0] == CMD_SESSION) {
            return;
        }
        byte cmd = frame[0];
        int result = ((frame[2] & 0xff) << 8) | (frame[3] & 0xff);
        byte[] data = new byte[frame.length - 4];
        System.arraycopy(frame, 4, data, 0, data.length);
        Object reply = null;
        if (result == 0 || cmd == 1) {
            if (cmd == 1 || cmd == 2) {
                reply = Base64.encodeToString(data, Base64.NO_WRAP);
            } else if (cmd == 13 && data.length >= 4) {
                reply = (data[0] & 0xff) + "." + (data[1] & 0xff) + "." + (data[2] & 0xff) + "." + (data[3] & 0xff);
            } else if (cmd == 14 && data.length >= 4) {
                reply = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
            } else if (cmd >= 3 && cmd <= 6) {
                reply = data;
            }
        }
        if (cmd == mWaitingCmd) {
            mWaitingCmd = -1;
        }
        if (mListener != null) {
            mListener.cmdReadResult(0, result, cmd, frame[1], reply);
        }
    }

    @Override
    public void onLinkLost(String address) {
        if (mSessionAddress != null && !mSessionAddress.equalsIgnoreCase(address)) {
            return;
        }
        int cmd = mWaitingCmd;
        mWaitingCmd = -1;
        mSessionAddress = null;
        AccessConstants.isConnectDevice = false;
        if (cmd >= 0 && mListener != null) {
            mListener.cmdReadResult(0, cmd == 8 ? 1027 : 1, (byte) cmd, mWaitingSeq, null);
        }
    }
}
