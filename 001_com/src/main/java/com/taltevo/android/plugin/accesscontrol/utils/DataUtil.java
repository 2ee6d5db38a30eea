package com.taltevo.android.plugin.accesscontrol.utils;

import com.taltevo.android.plugin.accesscontrol.model.LockDevice;

import java.util.ArrayList;
import java.util.LinkedList;

public class DataUtil {

    /** "C8:FD:19:00:00:01" gives the six address bytes. */
    public static byte[] changeHexStrToByte(String hex) {
        if (hex == null) {
            return null;
        }
        String s = hex.replace(":", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Queues each scanned lock that is not queued yet. */
    public static void mergeList(LinkedList<LockDevice> queue, ArrayList<LockDevice> devices) {
        for (LockDevice device : devices) {
            if (!queue.contains(device)) {
                queue.add(device);
            }
        }
    }

    /** The firmware version heads the advertised data. */
    public static byte[] parseVersion(byte[] scanData) {
        byte[] version = new byte[4];
        System.arraycopy(scanData, 0, version, 0, Math.min(4, scanData.length));
        return version;
    }

    /** Upper-case hex of the bytes in reverse order. */
    public static String reverseByteArrayToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = data.length - 1; i >= 0; i--) {
            sb.append(String.format("%02X", data[i]));
        }
        return sb.toString();
    }
}
