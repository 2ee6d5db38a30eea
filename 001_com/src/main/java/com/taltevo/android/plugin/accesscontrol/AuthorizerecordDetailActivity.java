/*
 * Shows one door grant that was passed as JSON and, after the user confirms, sends
 * DeleteDoorAuthRequest for its id. The activity is the request's own RestCallback. On success it
 * hides progress, shows a toast, sets RESULT_OK and finishes. On error it only hides progress and
 * returns false, so the screen stays open and no result is set, which the caller receives as
 * RESULT_CANCELED if the user then leaves.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.adapter.AuthorizerecordAdapter;
import com.taltevo.android.plugin.accesscontrol.rest.DeleteDoorAuthRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DeleteDoorAuthCommand;
import com.taltevo.rest.aclink.DoorAuthDTO;

import java.text.SimpleDateFormat;

/**
 * One door grant; it can be withdrawn, which returns RESULT_OK so the history reloads.
 */
public class AuthorizerecordDetailActivity extends BaseFragmentActivity implements RestCallback {
    private static final String INTENT_DATA = "auth_data";
    private DoorAuthDTO mDto;

    /**
     * The grant travels as a Gson string under INTENT_DATA; the caller gets requestCode back in
     * its onActivityResult.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, DoorAuthDTO dto) {
        Intent intent = new Intent(activity, AuthorizerecordDetailActivity.class);
        intent.putExtra(INTENT_DATA, GsonHelper.toJson(dto));
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorizerecord_detail);
        setTitle("授权详情");
        // A missing or unparsable extra gives null; the screen closes at once because every field
        // shown below and deleteAuth read mDto.
        mDto = GsonHelper.fromJson(getIntent().getStringExtra(INTENT_DATA), DoorAuthDTO.class);
        if (mDto == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_door_name)).setText(mDto.getDoorName());
        ((TextView) findViewById(R.id.tv_user)).setText(mDto.getUserName());
        ((TextView) findViewById(R.id.tv_phone)).setText(mDto.getPhone());
        ((TextView) findViewById(R.id.tv_type)).setText(mDto.getAuthType() != null && mDto.getAuthType() == 1 ? "APP授权" : "短信授权");
        ((TextView) findViewById(R.id.tv_time)).setText(AuthorizerecordAdapter.formatValidity(new SimpleDateFormat("yyyy-MM-dd HH:mm"), mDto));
        ((TextView) findViewById(R.id.tv_organization)).setText(mDto.getOrganization());
        ((TextView) findViewById(R.id.tv_description)).setText(mDto.getDescription());
        // Deleting always goes through a confirmation dialog first.
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button has no listener, so it only dismisses the dialog; only the
                // positive button calls deleteAuth.
                new AlertDialog.Builder(AuthorizerecordDetailActivity.this).setMessage("确定取消该授权？")
                        .setNegativeButton(R.string.button_cancel, null)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAuth();
                            }
                        }).show();
            }
        });
    }

    /**
     * The progress shown here is hidden in both onRestComplete and onRestError, so every path out
     * of the request clears it.
     */
    final void deleteAuth() {
        showProgress("正在取消授权");
        DeleteDoorAuthCommand cmd = new DeleteDoorAuthCommand();
        // The command identifies the grant only by mDto's id.
        cmd.setAuthId(mDto.getId());
        DeleteDoorAuthRequest request = new DeleteDoorAuthRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        ToastManager.showToastShort(this, "已取消授权");
        // Set before finish() so that RESULT_OK reaches the caller, which reloads its history.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgress();
        // Returning false lets the base request handling deal with the error message; the screen
        // stays open so the user can try again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
