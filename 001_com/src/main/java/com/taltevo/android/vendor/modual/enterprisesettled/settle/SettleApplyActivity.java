/*
 * Hosts the enterprise apply forms and sends the commands they build. actionActivity packs the
 * apply type, source type, source id and optional extra data into the intent. onCreate picks a
 * fragment from the apply type and gives it those same extras as arguments. The fragment builds a
 * command and calls request, which runs an ApplyEntryRequest with this activity as the callback.
 * The state callbacks drive the progress indicator, and a completed response either finishes the
 * activity or offers to open the returned url before finishing.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ApplyEntryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntryResponse;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.EntryApplyEntryRestResponse;

public class SettleApplyActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Argument keys shared with the fragments, which read them back from their arguments.
     */
    public static final String KEY_APPLY_TYPE = "key_apply_type";
    public static final String KEY_SOURCE_TYPE = "key_source_type";
    public static final String KEY_SOURCE_ID = "key_source_id";
    public static final String EXTRA_DATA = "extra_data";

    /**
     * The fragment most recently placed, and the intent extras that are reused as fragment
     * arguments.
     */
    private SettleApplyBaseFragment fragment;
    private Bundle bundle;

    public static void actionActivity(Context context, ApplyEntryApplyType applyType, ApplyEntrySourceType sourceType, long sourceId) {
        // Without extra data, EXTRA_DATA is stored as null.
        actionActivity(context, applyType, sourceType, sourceId, null);
    }

    public static void actionActivity(Context context, ApplyEntryApplyType applyType, ApplyEntrySourceType sourceType, long sourceId, String extraTotalPay) {
        Intent intent = new Intent(context, SettleApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByte(KEY_APPLY_TYPE, applyType.getCode());
        bundle.putString(KEY_SOURCE_TYPE, sourceType.getCode());
        bundle.putLong(KEY_SOURCE_ID, sourceId);
        // BookingHouseFragment parses this value as BuildingForRentDTO JSON.
        bundle.putString(EXTRA_DATA, extraTotalPay);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    private void parseArguments() {
        bundle = getIntent().getExtras();
        // A missing apply type defaults to APPLY, which shows SettleApplyInFragment.
        ApplyEntryApplyType applyEntryApplyType = ApplyEntryApplyType.fromType(bundle.getByte(KEY_APPLY_TYPE, ApplyEntryApplyType.APPLY.getCode()));
        switch (applyEntryApplyType) {
            case APPLY:
                settleApplyIn();
                break;
            case EXPANSION:
                settleApplyExpand();
                break;
            case RENEW:
                settleApplyRelet();
                break;
            // BAIHUI and MAKER_ZONE use the same form as APPLY.
            case BAIHUI:
            case MAKER_ZONE:
                settleApplyIn();
                break;
        }
    }

    /**
     * 申请入驻
     */
    private void settleApplyIn() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tag = SettleApplyInFragment.class.getName();
        // Fragment.instantiate passes the activity's extras as the fragment's arguments, so the
        // fragment reads the keys that actionActivity set.
        fragment = (SettleApplyBaseFragment) Fragment.instantiate(this, tag, bundle);
        // Replacing in android.R.id.content swaps out any form already shown there for this one.
        transaction.replace(android.R.id.content, fragment, tag);
        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost of the change not being kept across a restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 预约看房
     */
    private void settleApplyExpand() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tag = BookingHouseFragment.class.getName();
        fragment = (SettleApplyBaseFragment) Fragment.instantiate(this, tag, bundle);
        transaction.replace(android.R.id.content, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 续租 && 转租
     */
    private void settleApplyRelet() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tag = SettleApplyReletFragment.class.getName();
        fragment = (SettleApplyBaseFragment) Fragment.instantiate(this, tag, bundle);
        transaction.replace(android.R.id.content, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public void request(EnterpriseApplyEntryCommand cmd) {
        // A null command is ignored and no request starts.
        if (cmd == null) {
            return;
        }
        ApplyEntryRequest request = new ApplyEntryRequest(this, cmd);
        // With the activity as the callback, the result and state methods below handle the request
        // of every form.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        final ApplyEntryResponse resp = ((EntryApplyEntryRestResponse) response).getResponse();
        // With no response body or no url there is nothing to follow up, so the activity closes at
        // once.
        if (resp == null) {
            finish();
            return true;
        }
        if (TextUtils.isEmpty(resp.getUrl())) {
            finish();
            return true;
        }
        // When a url is present, the user chooses between closing and opening it, and both buttons
        // finish the activity.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.enterprise_settle_alert_sucess_message)
                .setNegativeButton(R.string.enterprise_settle_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.enterprise_settle_go_to, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = resp.getUrl();
                        // Opens the url through the app router first, then closes this activity.
                        Router.open(SettleApplyActivity.this, url);
                        finish();
                    }
                }).create();
        // Outside taps are ignored, and a back-key cancel also finishes, so every way out of the
        // dialog closes the activity.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.show();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Nothing is done on error, so unlike the success path the activity stays open.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // States other than RUNNING, QUIT and DONE are ignored.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            // QUIT and DONE both hide the progress indicator.
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }
}
