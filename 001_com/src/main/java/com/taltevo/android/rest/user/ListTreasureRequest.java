/*
 * Fetches the user's treasure summary without sending a command. After the base class has handled
 * the reply, it saves the response body as JSON in a local preference, so the summary can be read
 * later without another call.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.ListTreasureRestResponse;

public class ListTreasureRequest extends RestRequestBase {

    public ListTreasureRequest(Context context) {
        super(context);
        setApi("/user/listTreasure");
        setResponseClazz(ListTreasureRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // MainActivity reads the counts back from this preference.
        LocalPreferences.saveString(getContext(), "pref_key_treasure_info",
                GsonHelper.toJson(((ListTreasureRestResponse) getRestResponse()).getResponse()));
    }
}
