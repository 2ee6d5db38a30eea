package com.taltevo.android.plugin.accesscontrol.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the lock link: 16-byte blocks under the session key of AccessConstants.aesRandomKey.
 */
public class AESUtil {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /** Raw notifications of the lock are only logged; replies come through CmdHelper. */
    public static void didNotifyBluetoothSend(byte[] data) {
        PrintUtil.printArray("didNotifyBluetoothSend", data);
    }
}
