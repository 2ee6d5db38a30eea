/*
 * Shows the screen a user sees once Wi‑Fi is connected, and lets them pull a PullAnimView to log
 * out of the Wi‑Fi service. The hint views start hidden and fade in 100 ms after creation. A pull
 * start runs wifiLogout through WifiWebSDK. Every SDK callback tells the pull view whether logout
 * worked. On a result of "0", changeView swaps the screen to an offline look in timed steps.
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

import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.wifi.view.PullAnimView;

/**
 * Listens to its own pull view, so pulling the view is what starts a logout request.
 */
public class WifiConnectSuccessActivity1 extends BaseFragmentActivity implements PullAnimView.OnPullAnimListener {
    private static final String TAG = WifiConnectSuccessActivity1.class.getSimpleName();

    /**
     * Opaque ARGB grey used for the hint text after a successful logout.
     */
    public static final int GREY_DARK = 0xff8f8f95;
    /**
     * Passed to the pull view's setColor once logout finishes; as an ARGB int, 0 is fully
     * transparent.
     */
    public static final int NO_COLOR = 0;

    private WifiWebSDK wifiWebSDK;
    private PullAnimView pullAnimView;
    private ImageView imgWifi;
    private TextView tvWifiHint;
    private TextView tvPullDown;
    private TextView tvSlogan;
    private Button btnBack;

    public static void actionActivity(Context context, String title) {
        Intent intent = new Intent(context, WifiConnectSuccessActivity1.class);
        // The title is stored under the "displayName" extra key.
        intent.putExtra("displayName", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every field there comes from
        // findViewById.
        setContentView(R.layout.activity_wifi_connect_success);
        setTitle(mActionBarTitle);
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
            public void onClick(View view) {
                finish();
            }
        });

        // All four views start hidden so that they first appear with the delayed fade below.
        imgWifi.setVisibility(View.GONE);
        tvWifiHint.setVisibility(View.GONE);
        tvPullDown.setVisibility(View.GONE);
        tvSlogan.setVisibility(View.GONE);
        // After 100 ms, all four views become visible, and the icon, hint and pull-down text fade
        // from alpha 0 to 1 over 200 ms at a linear rate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgWifi.setVisibility(View.VISIBLE);
                tvWifiHint.setVisibility(View.VISIBLE);
                tvPullDown.setVisibility(View.VISIBLE);
                tvSlogan.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgWifi, "alpha", 0, 1);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setDuration(200);
                objectAnimator.start();

                objectAnimator = ObjectAnimator.ofFloat(tvWifiHint, "alpha", 0, 1);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setDuration(200);
                objectAnimator.start();

                objectAnimator = ObjectAnimator.ofFloat(tvPullDown, "alpha", 0, 1);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setDuration(200);
                objectAnimator.start();
            }
        }, 100);
    }

    private void initData() {
        // The SDK is built after the views and must exist before any pull reaches wifiLogout.
        wifiWebSDK = new WifiWebSDK(this);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the home item closes the screen, but true is returned for every item, so each item
        // is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen through finish without calling the superclass handler.
        finish();
    }

    private void wifiLogout() {
        ELog.d(TAG, "wifiLogout() ");
        {
            ELog.d(TAG, "wifiLogout() wifiSDK.logout");
            wifiWebSDK.logout(new WifiSDKResultListener() {
                @Override
                public void onResult(boolean isSuccess, String result) {
                    // A failed call, or a successful call whose result is anything but "0", shows
                    // the same logout error toast.
                    if (!isSuccess) {
                        ToastManager.showToastShort(WifiConnectSuccessActivity1.this, R.string.toast_wifi_logout_error);
                    } else {
                        ELog.d(TAG, "wifiLogout() " + result);
                        if ("0".equals(result)) {
                            changeView();
                        } else {
                            ToastManager.showToastShort(WifiConnectSuccessActivity1.this, R.string.toast_wifi_logout_error);
                            // Clears the flag so the pull view is told logout failed, even though
                            // the SDK call itself succeeded.
                            isSuccess = false;
                        }
                    }
                    // Runs on every path, so the pull view always learns the outcome of the
                    // request.
                    pullAnimView.updateView(isSuccess);
                }
            });
        }
    }

    @Override
    public void onPullAnimStarted() {
        // Each pull start sends one logout request.
        wifiLogout();
    }

    private void changeView() {
        // One Handler schedules all three steps from the same moment: the grey icon at 300 ms, the
        // text at 400 ms and the back button at 500 ms, so each step comes 100 ms after the last.
        final Handler handler = new Handler();
        //slogan、提示文字隐藏
        tvSlogan.setVisibility(View.GONE);
        tvPullDown.setVisibility(View.GONE);
        tvWifiHint.setVisibility(View.GONE);
        //灰色wifi出现
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgWifi.setImageResource(R.drawable.ic_wifi_dark);
            }
        }, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //文字出现
                tvWifiHint.setVisibility(View.VISIBLE);
                tvWifiHint.setText("您已成功下线");
                tvWifiHint.setTextColor(GREY_DARK);
                // setTextSize with a bare float uses sp units.
                tvWifiHint.setTextSize(14);
            }
        }, 400);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the pull view's colour, then fades the back button in over 200 ms with a
                // slowing curve.
                pullAnimView.setColor(NO_COLOR);
                //btnBack
                btnBack.setVisibility(View.VISIBLE);
                ObjectAnimator oa = ObjectAnimator.ofFloat(btnBack, "alpha", 0, 1);
                oa.setInterpolator(new DecelerateInterpolator());
                oa.setDuration(200);
                oa.start();
            }
        }, 500);

    }
}
