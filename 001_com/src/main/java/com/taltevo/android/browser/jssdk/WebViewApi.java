/*
 * Lets a page control its hosting activity: show or hide the navigation bar and menu, set the
 * title, close the window, and install custom menus. configMenuList and replaceMenuWithItems turn
 * the "configs" array into MenuConfig items and pass them to a WebViewActivity. Each then stores
 * the caller's JsContext under a new id tagged OPTION_MENU_CLICK, after expiring the one kept in
 * mJsContextId. The receiver registered in the constructor answers those tagged contexts whenever
 * a menu-click broadcast arrives. The receiver is released in onRecycle.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebViewApi extends ApiWrapper {

    final String TAG = WebViewApi.class.getSimpleName();

    private BroadcastReceiver mReceiver;
    /**
     * Tags contexts that should hear menu clicks; the receiver scans optionIds for this value.
     */
    private final String OPTION_MENU_CLICK = "menu_click";

    /**
     * Id of the context registered by the latest menu configuration; it is 0 until the first one.
     */
    private int mJsContextId;

    public WebViewApi(FeatureProxy featureProvider) {
        super(featureProvider);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (intent.getAction().equalsIgnoreCase("com.taltevo.android.chuneng.park.localaction.webview_menu_click")) {
                        ELog.d(TAG, "onReceive, action = " + intent.getAction());
                        // Every stored context tagged for menu clicks gets the event, not just one
                        // id; entries whose context is gone are skipped.
                        for (Map.Entry<Integer, String> entry : optionIds.entrySet()) {
                            if (entry.getValue() != null && entry.getValue().equalsIgnoreCase(OPTION_MENU_CLICK)) {
                                JsContext jsContext = getJsContext(entry.getKey());
                                if (jsContext == null) continue;
                                // Example: a broadcast with index 2 sends {"index":2}; a missing
                                // extra gives index 0.
                                int index = intent.getIntExtra("index", 0);
                                JSONObject object = new JSONObject();
                                object.put("index", index);
                                jsContext.success(object, false);
                            }
                        }
                    }
                }
            }
        };
        // Registered with the local broadcast manager, so only in-app menu-click broadcasts
        // arrive; released in onRecycle.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter("com.taltevo.android.chuneng.park.localaction.webview_menu_click"));
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void hideNavbar() {
        if (getActivity() == null) return;
        // A WebViewActivity hides its own navigation bar; any other activity falls back to its
        // support action bar.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity)getActivity()).hideNavigationBar();
        } else {
            // With no action bar there is nothing to hide, so the call does nothing.
            if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) return;
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void showNavbar() {
        if (getActivity() == null) return;
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity)getActivity()).showNavigationBar();
        } else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) return;
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindow() {
        // Closing the window finishes the hosting activity, which ends this page.
        if (getActivity() == null) return;
        getActivity().finish();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void hideMenu(){
        if (getActivity() == null) return;
        // Menus exist only on WebViewActivity; on any other activity this call does nothing.
        if(getActivity() instanceof WebViewActivity){
            ((WebViewActivity) getActivity()).hideMenu();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void showMenu(){
        if (getActivity() == null) return;
        if(getActivity() instanceof WebViewActivity){
            ((WebViewActivity) getActivity()).showMenu();
        }
    }

    //注册自定义菜单
    @JsInterface(RunOnType.UI_THREAD)
    public void configMenuList(JsContext jsContext) {
        // With no activity the method returns before any context is stored, so the page never gets
        // click callbacks.
        if (getActivity() == null) return ;
        JSONObject args = jsContext.getArg();
        JSONArray menuArray = args.optJSONArray("configs");
        // A missing "configs" array also returns early, with no menu change and no context stored.
        if(menuArray == null)return;
        List<MenuConfig> confs = new ArrayList<>();
        for(int i = 0, len = menuArray.length(); i < len; i++){
            try {
                JSONObject jo = menuArray.getJSONObject(i);
                // Null entries and entries that throw JSONException are skipped, so the list may
                // be shorter than the array.
                if (jo==null) continue;
                MenuConfig item = GsonHelper.fromJson(jo.toString(), MenuConfig.class);
                confs.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The parsed list is applied only on a WebViewActivity, but the context below is
        // registered either way.
        if(getActivity() instanceof WebViewActivity){
            ((WebViewActivity) getActivity()).configMenus(confs);
        }

        //remove prev menu add webMenu
        expiredJsContext(mJsContextId);
        // The id is created after the earlier one was expired; before the first configuration that
        // earlier id is the initial 0.
        mJsContextId = contextIdGenerator();
        newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);

    }

    //替换为自定义菜单
    @JsInterface(RunOnType.UI_THREAD)
    public void replaceMenuWithItems(JsContext jsContext) {
        // Same parsing, early returns and context handover as configMenuList; the only difference
        // is that the list goes to replaceMenus instead of configMenus.
        if (getActivity() == null) return ;
        JSONObject args = jsContext.getArg();
        JSONArray menuArray = args.optJSONArray("configs");
        if(menuArray == null)return;
        List<MenuConfig> confs = new ArrayList<>();
        for(int i = 0, len = menuArray.length(); i < len; i++){
            try {
                JSONObject jo = menuArray.getJSONObject(i);
                if (jo==null) continue;
                MenuConfig item = GsonHelper.fromJson(jo.toString(), MenuConfig.class);
                confs.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(getActivity() instanceof WebViewActivity){
            ((WebViewActivity) getActivity()).replaceMenus(confs);
        }

        //remove prev menu add webMenu
        expiredJsContext(mJsContextId);
        mJsContextId = contextIdGenerator();
        newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);

    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configTitle(JsContext jsContext) {

        try {
            if (getActivity() == null) return;
            // Without a support action bar the title cannot be set, so the call does nothing.
            if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) return;
            JSONObject jsonObject = jsContext.getArg();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(jsonObject.getString("title"));

        } catch (JSONException e) {

            // A "title" that getString cannot read is caught here, and the current title stays
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Releases the menu-click receiver registered in the constructor.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }
}
