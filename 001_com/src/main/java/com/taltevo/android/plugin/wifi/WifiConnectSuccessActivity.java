/*
 * Shows a success screen for a Wi-Fi session: the icon and hint texts appear after a short delay,
 * and a pull on PullAnimView logs the account out through WifiSDK. The account comes in through
 * the Intent built by actionActivity and is read, along with the SDK instance, in initData. A pull
 * reaches onPullAnimStarted and then wifiLogout, which reports each outcome back to the pull view
 * with updateView. On success, changeView switches the screen to its logged-out look in steps
 * posted with timed delays.
 */
package com.taltevo.android.plugin.wifi;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eshore.wifisdk.WifiSDK;
import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.wifi.view.PullAnimView;
import com.taltevo.android.tools.NetHelper;

public class WifiConnectSuccessActivity extends BaseFragmentActivity implements PullAnimView.OnPullAnimListener {

    private static final String TAG = WifiConnectSuccessActivity.class.getSimpleName();
    private PullAnimView pullAnimView;
    private TextView tvSlogan;
    private TextView tvPullDown;
    private TextView tvWifiHint;
    private ImageView imgWifi;
    private Button btnBack;
    private WifiSDK wifiSDK;

    /**
     * actionActivity writes the account under this extra key and initData reads it back;
     * "displayName" is written under a literal key that this class never reads.
     */
    private static String KEY_USER_ACCOUNT = "key_user_account";
    private String account;
    /**
     * ARGB values: SKY_BLUE and GREY_DARK have alpha 0xff and are opaque, while NO_COLOR has alpha
     * 0 and is fully transparent.
     */
    public static final int SKY_BLUE= 0xff4acdde;
    public static final int GREY_DARK = 0xff8f8f95;
    public static final int NO_COLOR = 0x00000000;

    private static String appKey = "YOUR_APP_KEY";
    private static String appSecret = "YOUR_APP_SECRET";

    public static void actionActivity(Context context, String account, String displayName) {
        Intent intent = new Intent(context, WifiConnectSuccessActivity.class);
        intent.putExtra(KEY_USER_ACCOUNT, account);
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect_success);
        setTitle(mActionBarTitle);
        // initView registers the pull listener, and initData runs in the same onCreate so that
        // wifiSDK and account are set before any pull can reach wifiLogout.
        initView();
        initData();
	}

    private void initView() {
        pullAnimView = (PullAnimView) findViewById(R.id.id_pull_anim);
        pullAnimView.setColor(Color.WHITE);
        pullAnimView.setOnPullAnimListener(this);
        pullAnimView.setEnabled(true);

        imgWifi = (ImageView) findViewById(R.id.img_wifi);
        tvWifiHint = (TextView) findViewById(R.id.tv_wifi_hint);
        tvPullDown = (TextView) findViewById(R.id.tv_pull_down);
        tvSlogan = (TextView) findViewById(R.id.tv_slogan);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiConnectSuccessActivity.this.finish();
            }
        });

        // The four views start GONE and are shown 100 ms later; the icon, hint and pull-down text
        // then fade from alpha 0 to 1 over 200 ms, so they are fully visible about 300 ms after
        // initView, while tvSlogan appears without a fade.
        imgWifi.setVisibility(View.GONE);
        tvWifiHint.setVisibility(View.GONE);
        tvPullDown.setVisibility(View.GONE);
        tvSlogan.setVisibility(View.GONE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgWifi.setVisibility(View.VISIBLE);
                tvWifiHint.setVisibility(View.VISIBLE);
                tvPullDown.setVisibility(View.VISIBLE);
                tvSlogan.setVisibility(View.VISIBLE);

                // The three animators are started one after another in the same run, so they fade
                // together.
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgWifi, "alpha", 0.0f, 1.0f);

                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(200);
                animator.start();

                animator = ObjectAnimator.ofFloat(tvWifiHint, "alpha", 0.0f, 1.0f);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(200);
                animator.start();

                animator = ObjectAnimator.ofFloat(tvPullDown, "alpha", 0.0f, 1.0f);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(200);
                animator.start();
            }
        }, 100);
    }

    private void initData() {
        ELog.d(TAG, "initData() appKey = " + appKey);
        // This is null when the activity was started without the extra; wifiLogout then reports
        // failure without calling the SDK.
        account = getIntent().getStringExtra(KEY_USER_ACCOUNT);
        wifiSDK = new WifiSDK(this, appKey, appSecret);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each path calls pullAnimView.updateView once: directly on an early return, or from the SDK
     * listener once logout completes.
     */
    private void wifiLogout() {
        ELog.d(TAG, "wifiLogout() account = " + account);
        // Build-type check: only debug builds skip the SDK logout on the test networks
        if ( "release".equalsIgnoreCase("debug") ) {
            String currentWifiSSID = NetHelper.getCurrentWifiSSID(WifiConnectSuccessActivity.this).replace("\"", "");
            if ( currentWifiSSID.equals("taltevo")
                || currentWifiSSID.equals("taltevo1_5G")) {
                ELog.d(TAG, "wifiLogout() debug mode, wifiName = " + currentWifiSSID);
                changeView();
                pullAnimView.updateView(true);
                return;
            }
        }
        // A missing or empty account returns before any SDK call and reports a failed result to
        // the pull view.
        if ( account == null || account.isEmpty() ) {
            pullAnimView.updateView(false);
            return;
        }
        ELog.d(TAG, "wifiLogout() wifiSDK.logout");
        // The logout result arrives through the listener, and both outcomes are passed to
        // updateView; a failure also shows a short toast and leaves the view unchanged.
        wifiSDK.logout(account, new WifiSDKResultListener() {
            @Override
            public void onResult(boolean result, String msg) {
                if ( !result ) {
                    ToastManager.showToastShort(WifiConnectSuccessActivity.this, R.string.toast_wifi_logout_error);
                } else {
                    changeView();
                }
                pullAnimView.updateView(result);
            }
        });
    }

    @Override
    public void onPullAnimStarted() {
        wifiLogout();
    }

    /**
     * All steps are posted to one Handler, so their delays count from this call: the three texts
     * hide at once, the icon swaps at 300 ms, the hint reappears with new text in grey at 14 at
     * 400 ms, and at 500 ms the pull view turns transparent and the back button fades in over 200
     * ms, ending at about 700 ms.
     */
    private void changeView() {
        Handler handler = new Handler();
        tvSlogan.setVisibility(View.GONE);
        tvPullDown.setVisibility(View.GONE);
        tvWifiHint.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgWifi.setImageResource(R.drawable.ic_wifi_dark);
            }
        }, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvWifiHint.setVisibility(View.VISIBLE);
                tvWifiHint.setText("您已成功下线");
                tvWifiHint.setTextColor(GREY_DARK);
                tvWifiHint.setTextSize(14);
            }
        }, 400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // NO_COLOR is fully transparent, which makes the pull view draw nothing visible
                // once logout has succeeded.
                pullAnimView.setColor(NO_COLOR);

                btnBack.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(btnBack, "alpha", 0.0f, 1.0f);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(200);
                animator.start();
            }
        }, 500);
    }

}
