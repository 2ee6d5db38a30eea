/*
 * Gathers device, network and app details and sends them to the page as one JSON object. track
 * reads the values, and returnTrackInfo only places them under fixed keys.
 */
package com.taltevo.android.browser.jssdk;

import android.os.Build;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;

public class TrackApi extends ApiWrapper{

    public TrackApi(FeatureProxy featureProvider) {
        super(featureProvider);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void track(JsContext jsContext) {
        String sysVersion = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;
        // The value that later goes under the "mac" key is the address returned by
        // NetStateHelper.getIpAddress.
        String mac = NetStateHelper.getIpAddress(getContext());
        String deviceId = StaticUtils.getIMEI();
        String networkType = new NetHelper(getContext()).getCurrentNetworkType();
        String appVersion = StaticUtils.getVersion();

        // The platform is always "Android" here, and the namespace id comes from the build
        // configuration.
        jsContext.success(returnTrackInfo(BuildConfig.NAMESPACE, "Android", sysVersion, deviceModel,
                mac, deviceId, networkType, appVersion));
    }

    /**
     * Builds a new object with one entry per argument; these key names are the ones the page
     * receives, so renaming a key changes what the page sees.
     */
    public JSONObject returnTrackInfo(int namespaceId, String platform, String sysVersion, String deviceModel,
                                      String mac, String deviceId, String networkType, String appVersion) {
        JSONObject obj = new JSONObject();
        obj.put("namespaceId", namespaceId);
        obj.put("platform", platform);
        obj.put("systemVersion", sysVersion);
        obj.put("model", deviceModel);
        obj.put("mac", mac);
        obj.put("deviceId", deviceId);
        obj.put("networkType", networkType);
        obj.put("appVersion", appVersion);
        return obj;
    }


}
