/*
 * Caches device identity, screen metrics, the server address and the session id in static fields,
 * and offers helpers that build URLs, device identifiers, a user-agent string and version checks
 * from them. init(Context) has to run first: it fills the device ids and manifest metadata values,
 * reads the display metrics, picks the server base from the build type, loads the session id and
 * switches logging on or off. Most getters only return what init stored, so calling them earlier
 * yields null or zero. getIMEI and getImsi instead query the telephony service lazily through the
 * application context. setServerBase and setSessionId update the cached value and persist it
 * through SharedPreferenceManager.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.common.ActivityListStyleFlag;
import com.taltevo.rest.version.VersionDTO;

import java.lang.reflect.Method;

/**
 * 该类用来缓存静态数据和常用的静态方法
 */
final public class StaticUtils {

    private static final String TAG = StaticUtils.class.getSimpleName();

    /**
     * Compared case-insensitively against "debug", "beta" and "release" to choose the servers and
     * the debug mode; with this value the release branches apply.
     */
    private static final String BUILD_TYPE = "release";
    /**
     * Preference key under which setServerBase saves a changed server base; init reads it back
     * only in debuggable builds.
     */
    private static final String KEY_DEVELOPER_SERVER_BASE = "key_developer_server_base";

    private static boolean isDebuggable = false;//debug 构建时为 true
    public static byte authPopupConfig;
    private static int trackPid;
    private static String androidID;//android id
    private static String serailID;//序列号
    private static String macAddress;
    private static String imei;//手机硬件信息
    private static String imsi;
    private static String channel;
    private static String appIdWechat;
    private static float sPixelDensity;
    private static int displayWidth;//屏幕宽度
    private static int displayHeight;//屏幕高度

    private static String serverBase;
    private static String sessionId;

    private static byte activityDefaultListStyle=ActivityListStyleFlag.ZUOLIN_COMMON.getCode();

    /**
     * 初始化设备信息、屏幕信息、服务器地址、session id 和日志设置
     *
     * @param context
     */
    public static void init(Context context) {
        // Every step in this try shares one catch, so a failure skips the remaining steps and
        // leaves those fields at their earlier values. Examples are a null metaData bundle or
        // failed reflection. The display, server and logging setup below still runs.
        try {
            context.getApplicationInfo();
            if (BUILD_TYPE != null && BUILD_TYPE.equalsIgnoreCase("debug")) {
                isDebuggable = true;
            }
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // SystemProperties is reached by reflection; invoke passes the class as receiver,
            // which a static method ignores, and "unknown" is the default when the property is
            // unset.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class );
            serailID = (String) ( get.invoke(c, "ro.serialno", "unknown" ) );

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();

            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt yields 0 when the key is absent, and getString yields null for the two
            // keys below.
            trackPid = applicationInfo.metaData.getInt("TALTEVO_PID");
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            appIdWechat = applicationInfo.metaData.getString("APP_ID_WECHAT");

            // Called only to fill the imei cache early; the returned value is discarded.
            getIMEI();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Width and height are the pixel size of the default display in the orientation current at
        // init time; density is later used by dpToPixel.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        sPixelDensity = dm.density;
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;

        serverBase = getDefaultServerBase();
        // Only debuggable builds replace the default with a saved override, falling back to the
        // build-type server when none is stored.
        if (isDebuggable) {
            //测试服务器地址持久化
            serverBase = SharedPreferenceManager.getString(context, KEY_DEVELOPER_SERVER_BASE, serverBase);
        }
        //获取session id
        sessionId = SharedPreferenceManager.getSessionId(context);
        // Kept non-null because setSessionId calls equals on this field.
        if (sessionId == null) {
            sessionId = "";
        }

        //-----log settings. begin-----
        if (isDebuggable()) {// all log, network log, debug info log and SD card log open.
            ELog.setLoggable(true);
            ELog.setNetworkLoggable(true);
            ELog.setDebugInfoLoggable(true);
            ELog.setPushServerLoggable(false);
            ELog.setWebSocketLoggable(false);
            ELog.setWriteLogToSDCard(true);
            VolleyTrigger.setCheckoutLogToSDCard(true);
        } else {// all log closed.
            ELog.setLoggable(false);
            ELog.setNetworkLoggable(false);
            ELog.setDebugInfoLoggable(false);
            ELog.setPushServerLoggable(false);
            ELog.setWebSocketLoggable(false);
            ELog.setWriteLogToSDCard(false);
            VolleyTrigger.setCheckoutLogToSDCard(false);
        }
        //-----log settings. end-----

    }

    /**
     * 根据构建类型返回默认服务器地址
     *
     * @return
     */
    public static String getDefaultServerBase() {
        String serverBase;
        // debug picks testServer, beta picks betaServer, release a fixed address, and any other
        // value the plain server from the build configs.
        if (BUILD_TYPE.equalsIgnoreCase("debug")) {
            serverBase = TaltevoApp.getBuildConfigs().testServer;
        } else if (BUILD_TYPE.equalsIgnoreCase("beta")) {
            serverBase = TaltevoApp.getBuildConfigs().betaServer;
        } else if (BUILD_TYPE.equalsIgnoreCase("release")){
            serverBase = "https://core.app-server.example";
        } else {
            serverBase = TaltevoApp.getBuildConfigs().server;
        }
        return serverBase;
    }

    public static String getPayServerBase() {
        String serverBase;
        // Same selection as getDefaultServerBase, but for the pay server addresses.
        if (BUILD_TYPE.equalsIgnoreCase("debug")) {
            serverBase = TaltevoApp.getBuildConfigs().zlPayTest;
        } else if (BUILD_TYPE.equalsIgnoreCase("beta")) {
            serverBase = TaltevoApp.getBuildConfigs().zlPayBeta;
        } else if (BUILD_TYPE.equalsIgnoreCase("release")){
            serverBase = "https://pay.app-server.example/EDS_PAY";
        } else {
            serverBase = TaltevoApp.getBuildConfigs().zlPay;
        }
        return serverBase;
    }

    /**
     * 判断是否为测试模式
     */
    public static boolean isDebuggable() {
        return isDebuggable;
    }

    /**
     * 版本名
     */
    public static String getVersionName() {
        // Fixed string that matches what getVersion assembles from getMajor, getMinor and
        // getRevision.
        return "4.10.3";
    }

    public static String getPackageName(){
        return "com.taltevo.android.chuneng.park";
    }

    /**
     * 版本代码
     */
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * 版本号
     */
    public static String getVersion() {
        // With major 4, minor 10 and revision 3 this gives "4.10.3".
        return getMajor() + "." + getMinor() + "." + getRevision();
    }

    /**
     * 返回渠道
     */
    public static String getChannel() {
        return channel;
    }

    /**
     * 获取当前设备的IMEI码
     *
     * @return
     */
    public static String getIMEI() {
        // The telephony service is queried only while Utils.isNullString reports the cached value
        // as empty. An exception, such as a missing permission, is printed and leaves the value
        // unset. Null is then stored as "", so callers never receive null.
        if (Utils.isNullString(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) TaltevoApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (null == imei) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取当前设备的IMSI码
     *
     * @return
     */
    public static String getImsi() {
        // Same lazy lookup and null-to-empty rule as getIMEI, using the subscriber id.
        if (Utils.isNullString(imsi)) {
            try {
                TelephonyManager tm2 = (TelephonyManager) TaltevoApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tm2.getSubscriberId();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (null == imsi) {
            imsi = "";
        }
        return imsi;
    }

    public static String getAndroidID() {
        return androidID;
    }

    public static String getSerailID() {
        return serailID;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static int getMajor() {
        return Integer.parseInt("4");
    }

    public static int getRevision() {
        return Integer.parseInt("3");
    }

    public static int getMinor() {
        return Integer.parseInt("10");
    }

    /**
     * With an IMEI the result is "imei-pid". Otherwise it is "serial;mac;androidId-pid": for
     * example, an empty IMEI and pid 7 give "<serial>;<mac>;<androidId>-7". The fallback values
     * may print as "null" if init did not set them.
     */
    public static String getDeviceSignature() {
        String deviceSignature;
        if (!Utils.isNullString(getIMEI())) {
            deviceSignature = getIMEI() + "-" + getTrackPid();
        } else {
            deviceSignature = getSerailID()+ ";" + getMacAddress() + ";" + getAndroidID() + "-" + getTrackPid();
        }
        return deviceSignature;
    }

    /**
     * 根据屏幕分辨率返回某个size对应到手机上的size
     *
     * @param size
     */
    public static int dpToPixel(int size) {
        // Rounds density times size: density 2.0 and size 15 give 30, while 1.5 and 15 give 22.5,
        // rounded to 23. Before init the density is 0, so every result is 0.
        return Math.round(sPixelDensity * (float) size);
    }

    public static String getServerBase() {
        return serverBase;
    }

    /**
     * Joins base and path with exactly one slash when at most one slash sits on each side. Base
     * "b" with path "/x" gives "b/x", and base "b/" with path "x" gives "b/x". Only one leading
     * slash is removed, so "//x" still yields "b//x".
     */
    public static String getUrl(String path) {
        StringBuffer sb = new StringBuffer(serverBase);
        if (serverBase.endsWith("/")) {
            //already ends with "/"
        } else {
            //no "/" in the end
            sb.append("/");
        }
        if (path.startsWith("/")) {//去掉第一个"/"
            sb.append(path.substring(1));
        } else {//不会出现斜杠的问题
            sb.append(path);
        }

        return sb.toString();
    }

    /**
     * Writes to preferences only when the address changes, then reinitialises the network layer's
     * Preferences with the new base, the build prefix and the cache directory, so later requests
     * go to the new server.
     */
    public static void setServerBase(String serverBase) {
        if (!serverBase.equals(StaticUtils.serverBase)) {
            //地址保存
            SharedPreferenceManager.saveString(TaltevoApp.getContext(), KEY_DEVELOPER_SERVER_BASE, serverBase);
        }
        StaticUtils.serverBase = serverBase;
        //网络层请求入参修改
        Preferences.initialize(TaltevoApp.getContext(), serverBase, TaltevoApp.getBuildConfigs().prefix, CacheUtil.generateCacheDir(TaltevoApp.getContext()));
    }

    public static int getTrackPid() {
        return trackPid;
    }

    public static int getDisplayWidth() {
        return displayWidth;
    }

    public static int getDisplayHeight() {
        return displayHeight;
    }

    public static String getAppIdWechat() {
        return appIdWechat;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Null is stored as an empty string. An unchanged id returns before persisting, and this
     * requires init to have set the field to a non-null value first.
     */
    public static void setSessionId(String sessionId) {
        if (sessionId == null) {
            sessionId = "";
        }

        if (StaticUtils.sessionId.equals(sessionId)) {
            return;
        }
        StaticUtils.sessionId = sessionId;
        //持久化
        SharedPreferenceManager.saveSessionId(TaltevoApp.getContext(), sessionId);
    }

    /**
     * 生成各种id功能
     */
    public static String getDeviceID(Context context){
        // A NAMESPACE of 0 keeps the older id, capped at 128 characters. Any other value gives
        // "ns:<ns>:" plus a 110-character tail, so namespace 5 yields "ns:5:" followed by the
        // tail.
        int ns = BuildConfig.NAMESPACE;
        String deviceStr = "";
        if (ns == 0) {
            //如果是0 默认使用之前的设备id
            deviceStr = compatDeviceID(context);
        }else {
            StringBuffer deviceID = new StringBuffer();
            deviceID.append("ns:").append(ns).append(":").append(genarateDeviceId(context));
            deviceStr = deviceID.toString();
        }
        return deviceStr;
    }

    /**
     * 之前生成设备ID的算法，向前兼容使用  这种方式是根据手机当前状态自动获取字符串
     */
    private static String compatDeviceID(Context context) {
        StringBuffer tmpBuff = originalDeviceId(context);
        String deviceStr = "";
        // Keeps the end of the string: a 150-character buffer becomes characters 22 to 149, so the
        // manufacturer prefix is the part dropped.
        int totalSize = tmpBuff.toString().length();
        if (totalSize > 128) {
            deviceStr = tmpBuff.toString().substring(totalSize - 128, totalSize);
        } else {
            deviceStr = tmpBuff.toString();
        }
        return deviceStr;
    }

    /**
     * 这种方式是根据手机当前状态自动获取字符串
     */
    private static String genarateDeviceId(Context context) {

        StringBuffer tmpBuff = originalDeviceId(context);

        String deviceStr = "";
        int totalSize = tmpBuff.toString().length();

        // Same tail-keeping as compatDeviceID but capped at 110 characters, leaving room for the
        // "ns:" prefix that getDeviceID adds.
        if (totalSize > 110) {
            deviceStr = tmpBuff.toString().substring(totalSize - 110, totalSize);
        } else {
            deviceStr = tmpBuff.toString();
        }

        return deviceStr;
    }

    private static StringBuffer originalDeviceId(Context context) {

        StringBuffer tmpBuff = new StringBuffer();
        tmpBuff.append("manufacturer:").append(android.os.Build.MANUFACTURER);
        tmpBuff.append(",brand:").append(android.os.Build.BRAND);
        tmpBuff.append(",model:").append(android.os.Build.MODEL);
        tmpBuff.append(",serial:").append(android.os.Build.SERIAL);
        try {
            // The IMEI is appended last, so it survives truncation; it may be empty when
            // unavailable.
            tmpBuff.append(",deviceId:").append(StaticUtils.getIMEI());
        } catch (SecurityException e) {

        }

        return tmpBuff;
    }

    /**
     * 判断服务器返回的版本是否比当前版本新
     */
    public static boolean hasUpgradle(VersionDTO version){
        // Compares major, then minor, then revision against the built-in version. A null or equal
        // version gives false. For example, 4.11.0 against 4.10.3 gives true, while 3.99.99 gives
        // false because its major is lower.
        boolean flag = false;
        if (version == null) {
            flag = false;
        }else {
            if (version.getMajor() > getMajor()) {
                flag = true;
            }else if (version.getMajor() == getMajor() && version.getMinor() > getMinor()) {
                flag = true;

            }else if (version.getMajor() == getMajor() && version.getMinor() == getMinor()
                    && version.getRevision() > getRevision()) {
                flag = true;

            }else{
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Produces "name/version ns/999990 netType/deviceId"; an empty IMEI leaves the string ending
     * in a slash.
     */
    public static String getUserAgent() {
        String appName = "Android_Parkhub".trim();
        String appVersion = getVersion().trim();
        String netType = new NetHelper(TaltevoApp.getContext()).getCurrentNetworkType().trim();
        String deviceId = getIMEI().trim();
        // imei异常不处理
        return appName + "/" + appVersion + " ns/999990 " + netType + "/" + deviceId;
    }


    /**
     * 在开始设置页面获取列表样式的时候将列表样式缓存起来
     */
    public static byte getActivityDefaultListStyle(){
        return activityDefaultListStyle;
    }
    
    /**
     * A null style is ignored and the previous value kept; otherwise the Byte is unboxed into the
     * cached field.
     */
    public static void setActivityDefaultListStyle(Byte style){
        if (style == null) {
            return;
        }
        activityDefaultListStyle = style;
    }

}
