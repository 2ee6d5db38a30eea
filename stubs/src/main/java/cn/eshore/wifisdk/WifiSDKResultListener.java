// Stand-in for the eshore Wi-Fi SDK's result callback (not served by any registry).
package cn.eshore.wifisdk;

public interface WifiSDKResultListener {
    /** msg is the service's JSON reply, e.g. {"code":"0","password":"..."}. */
    void onResult(boolean isSuccess, String msg);
}
