package com.taltevo.android.plugin.accesscontrol.utils;

import com.taltevo.android.plugin.accesscontrol.model.QrKey;

/**
 * The text put in each QR door key, by the reader type of the door.
 */
public class QrCodeUtil {
    private static long sInitTime;

    public static void init() {
        sInitTime = System.currentTimeMillis();
    }

    /** Lingling: lift id, key, floor and the refresh period since init, so the code changes. */
    public static String createLinglingQrCode(QrKey key) {
        if (key == null || key.getQrCodeKey() == null) {
            return null;
        }
        long period = key.getQrTimeout() > 0 ? key.getQrTimeout() : 60 * 1000;
        return key.getLinglingId() + ";" + key.getQrCodeKey() + ";" + key.getAuthStorey() + ";"
                + (System.currentTimeMillis() - sInitTime) / period;
    }

    public static String createZlQrCode(String qrCodeKey) {
        return qrCodeKey;
    }

    /** Flap doors take the key with the server time window it was issued for. */
    public static String createZlQrCodeForFlapDoor(String qrCodeKey, long currentTime, long interval) {
        if (qrCodeKey == null) {
            return null;
        }
        return qrCodeKey + ";" + currentTime / Math.max(interval, 1);
    }
}
