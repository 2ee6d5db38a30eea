package com.taltevo.android.plugin.accesscontrol.common;

public class AccessConstants {
    /** Scan time of one Bluetooth scan, in milliseconds. */
    public static final long COMMON_SCAN_PERIOD = 3000;
    /** Locks advertising a name that contains this are not activated yet. */
    public static final String DEVICE_INITTIAL_NAME = "aclink";
    /** True while a Bluetooth link to the current lock is open. */
    public static boolean isConnectDevice;
    /** Session key agreed with the connected lock; null until a link is open. */
    public static byte[] aesRandomKey;
}
