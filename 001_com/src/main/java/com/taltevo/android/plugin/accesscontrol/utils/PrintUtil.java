/*
 * Logs a byte array at info level as two-digit uppercase hex values, each followed by a space, or
 * logs null when the array is null.
 */
package com.taltevo.android.plugin.accesscontrol.utils;

import com.taltevo.android.developer.ELog;

public class PrintUtil {

    public static void printArray(String tag, byte[] data) {
        if (data == null) {
            ELog.i(tag, "null");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b));
        }
        ELog.i(tag, sb.toString());
    }
}
