/*
 * Bridges a page's share request to the native share dialog and returns the dialog's outcome
 * later. share stores the caller's JsContext under a fresh numeric id tagged OPTION_SHARE, then
 * opens a ShareDialog with that id. The result comes back as a local broadcast carrying the same
 * id, and the receiver registered in the constructor uses it to find, expire and answer the stored
 * context. The receiver stays registered until onRecycle.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.support.json.JSONObject;

public class ShareApi extends ApiWrapper {

    private static final String TAG = ShareApi.class.getSimpleName();

    /**
     * Listens for the share-result local broadcast; it is registered in the constructor and
     * released in onRecycle.
     */
    protected BroadcastReceiver mShareReceiver;

    /**
     * Tags contexts created by share; the receiver only answers contexts stored with this option.
     */
    private static final String OPTION_SHARE = "option_share";


    public ShareApi(FeatureProxy proxy){
        super(proxy);
        mShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(!action.equals("com.taltevo.android.chuneng.park.localaction.wx_share"))return;

                Bundle bundle = intent.getExtras();
                // 0 is the default when the extra is missing, so it is treated as no request and
                // the broadcast is dropped.
                int contextId = bundle.getInt("share_id_key",0);
                if(contextId==0)return;

                JsContext jsContext = getJsContext(contextId);
                if(jsContext==null)return;
                String option = getOption(contextId);
                // The option is read before the context is expired, because the option check below
                // still needs it.
                expiredJsContext(contextId);

                String channelValue = bundle.getString("key_channel");
                int status = bundle.getInt("share_status_key");
                JSONObject jsonObject;
                // Example: share_id_key 5, share_status_key 0 and key_channel "wx" resolve context
                // 5 with {"channel":"wx"}; an empty channel gives an empty object; any status
                // other than 0, -1 or -3 sends no callback.
                if(option.equals(OPTION_SHARE)){
                    // status: 0 success, -1 failure, -3 cancelled
                    switch(status){
                        case -3:
                            jsContext.cancel();
                            break;
                        case 0:

                            jsonObject = new JSONObject();
                            if(TextUtils.isEmpty(channelValue)){
                                //nothing
                            }else{
                                jsonObject.put("channel", channelValue);
                            }

                            jsContext.success(jsonObject);
                            break;
                        case -1:
                            jsContext.fail();
                            break;
                    }
                }

            }
        };
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach the receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mShareReceiver,new IntentFilter("com.taltevo.android.chuneng.park.localaction.wx_share"));
    }

    /**
     * 从web调用原生弹出分享面板方法: share(dict)
     * <p>
     * {"channel": "wx|message|both"}
     * {"title": ""}
     * {"desc": ""}
     * {"link": ""}
     * {"imgUrl": ""}
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void share(JsContext jsContext){
        JSONObject jsonObject = jsContext.getArg();
        String channel = jsonObject.optString("channel");
        String title = jsonObject.optString("title");
        String desc = jsonObject.optString("desc");
        String link = jsonObject.optString("link");
        String imgUrl = jsonObject.optString("imgUrl");

        // The context is stored before the dialog is shown, so a result broadcast for this id can
        // already find it.
        final int contextId = contextIdGenerator();
        newJsContext(contextId, jsContext, OPTION_SHARE);

        ShareDialog dialog = new ShareDialog(getContext(), contextId, channel, title, desc, link, imgUrl, true);
        dialog.show();

    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Releases the receiver registered in the constructor; without this it would stay attached
        // to the local broadcast manager after the API is recycled.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mShareReceiver);
    }
}
