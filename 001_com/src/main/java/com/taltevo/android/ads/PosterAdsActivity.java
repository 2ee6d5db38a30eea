/*
 * The extras are read once in onCreate, and a one-second handler tick then counts mSecondsLeft
 * down, updating the skip label. Whichever comes first closes the screen: the count reaching zero,
 * a skip tap, or a content tap that forwards the action. showContent is the hook a subclass
 * overrides to present other content.
 */
package com.taltevo.android.ads;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * The launch poster (route internal/ads/poster): the preloaded image ("url") for "timeout" seconds,
 * 3 when none is given. A tap on it opens the ad's action; with "supportSkip" a button shows the
 * seconds left and closes the ad.
 */
public class PosterAdsActivity extends BaseFragmentActivity {

    private static final int DEFAULT_TIMEOUT = 3;

    protected String mUrl;
    private byte mAction;
    private String mActionData;
    private int mSecondsLeft;
    private TextView mSkip;
    private final Handler mHandler = new Handler();

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Trace with timeout 3: ticks at 0s, 1s and 2s show 3, 2 and 1, and the tick at 3s
            // finishes.
            if (mSecondsLeft <= 0) {
                finish();
                return;
            }
            // Post-decrement: the label shows the current count, and the count drops afterwards.
            mSkip.setText(getString(R.string.ads_skip, mSecondsLeft--));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_launch_ads);

        // Without extras every read gets its default: null url and action data, action 0, timeout
        // 0 (so 3 seconds is used) and a hidden skip button.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mUrl = extras.getString("url");
        mAction = extras.getByte("action");
        mActionData = extras.getString("actionData");
        mSecondsLeft = extras.getInt("timeout") > 0 ? extras.getInt("timeout") : DEFAULT_TIMEOUT;

        mSkip = (TextView) findViewById(R.id.ads_skip);
        mSkip.setVisibility(extras.getBoolean("supportSkip") ? View.VISIBLE : View.GONE);
        mSkip.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
        showContent().setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                DispatchingController.forward(PosterAdsActivity.this, mAction, null, mActionData);
                finish();
            }
        });
        mHandler.post(mTick);
    }

    /** Shows the ad and returns the view that takes the tap. */
    protected View showContent() {
        ImageView poster = (ImageView) findViewById(R.id.ads_poster);
        poster.setImageBitmap(BitmapFactory.decodeFile(mUrl));
        return poster;
    }

    @Override
    protected void onDestroy() {
        // Null removes every pending tick, so no tick calls finish or updates the label after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
