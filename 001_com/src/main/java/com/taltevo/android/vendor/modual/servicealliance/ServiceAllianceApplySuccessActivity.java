/*
 * Shows a fixed confirmation screen after a service alliance application is submitted;
 * actionActivity starts it with no extras and onCreate only sets the layout.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * 服务联盟 - 提交成功
 */
public class ServiceAllianceApplySuccessActivity extends BaseFragmentActivity {

    public ServiceAllianceApplySuccessActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_apply_success);
    }

    /**
     * Takes only a Context because the screen reads no arguments.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, ServiceAllianceApplySuccessActivity.class);
        context.startActivity(intent);
    }
}
