/*
 * Fetches an owner's Wi-Fi settings and then, in the background-result hook, replaces that owner's
 * cached list. The owner type and id are read back from the request's own parameters; the id comes
 * back as text and is turned into a Long, so "12" becomes 12.
 */
package com.taltevo.android.plugin.wifi.rest;

import android.content.Context;

import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.wifi.ListWifiSettingCommand;
import com.taltevo.rest.wifi.ListWifiSettingRestResponse;

public class ListWifiSettingRequest extends RestRequestBase {

    public ListWifiSettingRequest(Context context, ListWifiSettingCommand cmd) {
        super(context, cmd);
        setApi("/wifi/listWifiSetting");
        setResponseClazz(ListWifiSettingRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListWifiSettingRestResponse response = (ListWifiSettingRestResponse) getRestResponse();
        // A reply without a body leaves the cache as it was.
        if (response.getResponse() == null) {
            return;
        }
        // The owner's cached list, which WifiConnectActivity shows on its next start.
        WifiSettingListCache.updateAll(getContext(), getParams().get("ownerType"), Long.valueOf(getParams().get("ownerId")),
                response.getResponse().getRequests());
    }
}
