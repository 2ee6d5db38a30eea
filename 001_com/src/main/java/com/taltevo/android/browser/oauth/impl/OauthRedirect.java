/*
 * Runs an OAuth authorize flow for a URI that carries client_id and other query parameters, then
 * loads the server's redirect into the WebView. oauthStrategy first asks the server whether the
 * client_id belongs to a trusted app, and onRestComplete routes both REST replies by request id. A
 * trusted app goes straight to oAuth; otherwise a consent dialog asks the user, and confirming
 * calls oAuth. A REST error or a user refusal posts a ReceivedErrorEvent for the WebView on the
 * default EventBus.
 */
package com.taltevo.android.browser.oauth.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.IOauthStrategy;
import com.taltevo.android.browser.oauth.OauthStrategyBase;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.rest.appkey.IsTrustAppRequest;
import com.taltevo.android.rest.user.OAuth2AuthroizeRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.app.TrustedAppCommand;
import com.taltevo.rest.oauth2.AuthorizationCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * 带有redirect的授权
 */
public class OauthRedirect extends OauthStrategyBase implements IOauthStrategy, RestCallback{
    /**
     * These ids tag each request so onRestComplete can tell the trust-check reply from the
     * authorize reply, so the two must stay distinct.
     */
    private static final int REST_ID_IS_TRUST_APP = 1001;
    private static final int REST_ID_OAUTH2AUTHROIZE = 1002;
    /**
     * Read once at class load from the application context, so that context must exist before this
     * class is first used.
     */
    private static String sOAuthTitle = TaltevoApp.getContext().getResources().getString(R.string.oauth_title);
    private static String sOAuthContent = TaltevoApp.getContext().getResources().getString(R.string.oauth_scope_base);
    public OauthRedirect(Activity context, WebView webView, String uriString) {
        super(context, webView, uriString);
    }

    @Override
    public boolean oauthStrategy() {
        // Always reports the URI as handled, because the outcome arrives later through the
        // RestCallback methods.
        isTrustApp();
        return true;
    }

    private void isTrustApp() {
        // A missing client_id yields null, which is passed to the trust check unchanged.
        String appKey = uri.getQueryParameter("client_id");
        TrustedAppCommand cmd = new TrustedAppCommand();
        cmd.setAppKey(appKey);
        IsTrustAppRequest request = new IsTrustAppRequest(context, cmd);
        request.setId(REST_ID_IS_TRUST_APP);
        request.setRestCallback(OauthRedirect.this);
        RestRequestManager.addRequest(request.call(), this);
    }


    private void oAuth() {
        // The dialog's confirm button can call this after the activity has gone, so a null or
        // finishing activity silently drops the request.
        if (null == context){
            return;
        }
        if (context.isFinishing()){
            return;
        }
        // Each parameter is copied as-is from the incoming URI, and absent ones become null in the
        // command.
        String clientId = uri.getQueryParameter("client_id");
        String redirectUri = uri.getQueryParameter("redirect_uri");
        String responseType = uri.getQueryParameter("response_type");
        String scope = uri.getQueryParameter("scope");
        String state = uri.getQueryParameter("state");
        AuthorizationCommand cmd = new AuthorizationCommand();
        cmd.setclient_id(clientId);
        cmd.setredirect_uri(redirectUri);
        cmd.setresponse_type(responseType);
        cmd.setScope(scope);
        cmd.setState(state);
        OAuth2AuthroizeRequest request = new OAuth2AuthroizeRequest(context, cmd);
        request.setId(REST_ID_OAUTH2AUTHROIZE);
        request.setRestCallback(OauthRedirect.this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_IS_TRUST_APP: {
                String result = ((StringRestResponse) response).getResponse();
                // Only the exact string "YES" counts as trusted; null or any other text, including
                // "yes", leads to the consent dialog.
                boolean resultBoolean = result == null ? false : (result.equals("YES"));

                if (resultBoolean) {
                    oAuth();
                } else {
                    oAuthPage(sOAuthContent);
                }
            }
            break;

            case REST_ID_OAUTH2AUTHROIZE: {

                // The body of the authorize reply is treated as the URL to load next.
                String redirectUrl = ((StringRestResponse) response).getResponse();
                webView.loadUrl(redirectUrl);

            }

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String s) {
        // A failure of either request is turned into the same error event, carrying the message
        // string passed in here.
        EventBus.getDefault().post(new ReceivedErrorEvent(webView, s));
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private void oAuthPage(String content) {
        // Uses the same guard as oAuth, so no dialog is built or shown for a null or finishing
        // activity.
        if (null == context){
            return;
        }
        if (context.isFinishing()){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.setTitle(sOAuthTitle)
                .setMessage(content)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without choosing a button counts as refusal, just
                        // like the cancel button.
                        EventBus.getDefault().post(new ReceivedErrorEvent(webView, "用户未授权"));
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new ReceivedErrorEvent(webView, "用户未授权"));

                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Once consent is given, the authorize request proceeds exactly as it does
                        // for a trusted app.
                        oAuth();
                    }
                })
                .create();
        dialog.show();
    }
}
