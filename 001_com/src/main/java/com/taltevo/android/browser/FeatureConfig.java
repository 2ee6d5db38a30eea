/*
 * Maps each bridge feature name to the Feature class that implements it, and when the class loads
 * it builds one FeatureInfo per entry that holds that feature's script. getInjects joins the
 * bridge asset script with every feature's script into one bootstrap string. getJsCode returns a
 * single feature's script, and getFeatureList reports the registered names. Both tables are static
 * and filled in the static initializer, so lookups need no setup call.
 */
package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.browser.features.Common;
import com.taltevo.android.browser.jssdk.BasicApi;
import com.taltevo.android.browser.jssdk.DeviceApi;
import com.taltevo.android.browser.jssdk.GroupApi;
import com.taltevo.android.browser.jssdk.ImageApi;
import com.taltevo.android.browser.jssdk.InternalApi;
import com.taltevo.android.browser.jssdk.LocationApi;
import com.taltevo.android.browser.jssdk.MessageApi;
import com.taltevo.android.browser.jssdk.PaymentApi;
import com.taltevo.android.browser.jssdk.PosApi;
import com.taltevo.android.browser.jssdk.PrinterApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.jssdk.ShareApi;
import com.taltevo.android.browser.jssdk.TrackApi;
import com.taltevo.android.browser.jssdk.UserApi;
import com.taltevo.android.browser.jssdk.WebViewApi;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.support.json.JSONArray;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class FeatureConfig {

    /**
     * Maps a feature name to its prepared FeatureInfo. The static block adds one entry for each
     * sClassMap key as it walks the map.
     */
    private static Hashtable<String, FeatureInfo> featureInfos = new Hashtable<>();
    /**
     * Maps a feature name to its implementing class. A Hashtable rejects null keys and values and
     * iterates in no set order, so the scripts and names produced below do not follow registration
     * order.
     */
    private static Hashtable<String, Class<? extends Feature>> sClassMap = new Hashtable<>();

    static {
        sClassMap.put("android.common", Common.class);
        sClassMap.put("android.api.basic", BasicApi.class);
        sClassMap.put("android.api.device", DeviceApi.class);
        sClassMap.put("android.api.image", ImageApi.class);
        sClassMap.put("android.api.location", LocationApi.class);
        sClassMap.put("android.api.message", MessageApi.class);
        sClassMap.put("android.api.payment", PaymentApi.class);
        sClassMap.put("android.api.printer", PrinterApi.class);
        sClassMap.put("android.api.scan", ScanApi.class);
        sClassMap.put("android.api.user", UserApi.class);
        sClassMap.put("android.api.webview", WebViewApi.class);
        sClassMap.put("android.api.share", ShareApi.class);
        sClassMap.put("android.api.track", TrackApi.class);
        sClassMap.put("android.api.internal", InternalApi.class);
        sClassMap.put("android.api.group", GroupApi.class);
        sClassMap.put("android.api.pos", PosApi.class);

        StringBuffer sb = new StringBuffer();
        // getConfig returns sClassMap itself, so this loop walks the sixteen registrations just
        // made.
        Hashtable<String, Class<? extends Feature>> cfg = getConfig();
        Iterator<Map.Entry<String, Class<? extends Feature>>> it = cfg.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, Class<? extends Feature>> entry = it.next();
            FeatureInfo info = new FeatureInfo();

            info.featureName = entry.getKey();
            info.className = entry.getValue();

            // jsCore is read only after inject has been called with the bridge name, both here and
            // later in getJsCode.
            info.inject("taltevoAndroidBridge");
            sb.append(info.jsCore);

            featureInfos.put(info.featureName, info);
        }
    }

    /**
     * Returns the live registration table, not a copy, so changes made through it are also seen by
     * getInjects and getFeatureList.
     */
    public static Hashtable<String, Class<? extends Feature>> getConfig() {
        return sClassMap;
    }

    public static FeatureInfo getInfo(String featureName) {
        return featureInfos.get(featureName);
    }

    /**
     * Builds the page bootstrap. It starts with the bridge script from assets, then adds an
     * immediately invoked function. That function copies every function-valued property of the
     * feature object onto window.taltevo.
     */
    public static String getInjects(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(Utiles.getStringInAssets(context, "www/js/jsBridge.js"));

        // wrap api
        sb.append("(function() {");
        sb.append("var feature=");
        // Each feature's script is appended directly after the previous one with no separator. The
        // whole run becomes the value assigned to feature, ending at the semicolon below.
        for (String featureName: sClassMap.keySet()) {
            sb.append(getJsCode(featureName));
        }
        sb.append(";");
        // Only function-valued properties are copied, so any other properties of the feature
        // object stay off window.taltevo.
        sb.append("for (var i in feature) {");
        sb.append("if (typeof feature[i] == 'function') {");
        sb.append("window.taltevo[i] = feature[i];");
        sb.append("}");
        sb.append("}");
        sb.append("})();");

        return sb.toString();
    }

    /**
     * Returns null for a name that is not in featureInfos, meaning one that was not registered in
     * sClassMap when the static block ran.
     */
    public static String getJsCode(String featureName) {
        FeatureInfo info = featureInfos.get(featureName);
        return (info != null)?info.jsCore:null;
    }

    /**
     * Serializes the registered names as a JSON array string, for example
     * ["android.common","android.api.basic",...], in Hashtable iteration order.
     */
    public static String getFeatureList() {
        JSONArray ja = new JSONArray();
        for (String featureName: sClassMap.keySet()) {
            ja.put(featureName);
        }
        return ja.toString();
    }
}
