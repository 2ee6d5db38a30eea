/*
 * Shows the queue ranking, passed in as a string and displayed unchanged, and closes when
 * confirmed.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Shown after a card application went into the queue: the applicant's place in it.
 */
public class ParkApplyResultActivity extends BaseFragmentActivity {
    private static final String KEY_RANKING = "ranking";

    /**
     * The ranking is passed as text; UploadIDActivity turns the server's number into a string with
     * String.valueOf.
     */
    public static void actionActivity(Context context, String ranking) {
        Intent intent = new Intent(context, ParkApplyResultActivity.class);
        intent.putExtra(KEY_RANKING, ranking);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_apply_result);
        setTitle("申请结果");
        ((TextView) findViewById(R.id.tv_ranking_num)).setText(getIntent().getStringExtra(KEY_RANKING));
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only closes this screen; UploadIDActivity has already finished after sending the
                // application.
                finish();
            }
        });
    }
}
