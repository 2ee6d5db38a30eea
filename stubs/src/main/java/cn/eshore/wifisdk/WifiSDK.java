// Stand-in for the eshore Wi-Fi SDK (not served by any registry): a network service answering from its own state.
package cn.eshore.wifisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Accounts register once and get a password; login needs it (code "0"; a wrong one is
 * "13001000"; an account online on another device, set by the system property
 * "eshore.wifi.occupied", is "13002000"); logout ends the session of a known account. Replies arrive on the main thread.
 */
public class WifiSDK {
    private static final Map<String, String> sPasswords = new HashMap<>();
    private static final Set<String> sOnline = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public WifiSDK(Context context, String appKey, String appSecret) {
    }

    public void register(String account, String password, String type, WifiSDKResultListener listener) {
        String reply;
        synchronized (sPasswords) {
            if (!sPasswords.containsKey(account)) {
                sPasswords.put(account, String.format("%06d", new Random().nextInt(1000000)));
            }
            reply = "{\"code\":\"0\",\"password\":\"" + sPasswords.get(account) + "\"}";
        }
        answer(listener, true, reply);
    }

    public void login(String account, String password, String type, WifiSDKResultListener listener) {
        String code;
        synchronized (sPasswords) {
            if (account.equals(System.getProperty("eshore.wifi.occupied"))) {
                code = "13002000";
            } else if (password == null || !password.equals(sPasswords.get(account))) {
                code = "13001000";
            } else {
                sOnline.add(account);
                code = "0";
            }
        }
        answer(listener, "0".equals(code), "{\"code\":\"" + code + "\"}");
    }

    public void logout(String account, WifiSDKResultListener listener) {
        boolean wasOnline;
        synchronized (sPasswords) {
            wasOnline = sOnline.remove(account) || sPasswords.containsKey(account);
        }
        answer(listener, wasOnline, "{\"code\":\"" + (wasOnline ? "0" : "13003000") + "\"}");
    }

    private void answer(final WifiSDKResultListener listener, final boolean success, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(success, msg);
            }
        });
    }
}
