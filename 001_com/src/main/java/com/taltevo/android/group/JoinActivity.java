/*
 * Sends a join request for one group with the text the user typed, then closes. The submit click
 * builds a RequestToJoinGroupCommand and runs it behind a progress indicator; onRestComplete hides
 * it, confirms with a toast, posts events so the user's clubs and the all-clubs list reload, and
 * finishes, while onRestError only hides the progress.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.RefreshAllClubEvent;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks to join a club that needs approval, with a few words for its managers.
 */
public class JoinActivity extends BaseFragmentActivity implements RestCallback {

    private Long mGroupId;
    private EditText mEtRequestText;

    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, JoinActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        setTitle(getString(R.string.club_join_apply));
        // Read as a serializable Long; without the extra it is null and goes into the command as
        // is.
        mGroupId = (Long) getIntent().getSerializableExtra("group_id");
        mEtRequestText = (EditText) findViewById(R.id.et_request_text);
        findViewById(R.id.btn_submit).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
                cmd.setGroupId(mGroupId);
                // Trimmed text; an empty box still sends, with an empty string.
                cmd.setRequestText(mEtRequestText.getText().toString().trim());
                RequestToJoinRequest request = new RequestToJoinRequest(JoinActivity.this, cmd);
                request.setRestCallback(JoinActivity.this);
                // Shown before sending; both callbacks hide it, so each request ends with the
                // indicator gone.
                showProgress();
                executeRequest(request.call());
            }
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        ToastManager.showToastShort(this, R.string.club_join_apply_sent);
        // isDelete is false, since nothing was left or deleted.
        EventBus.getDefault().post(new RefreshMyClubEvent(false));
        // AllClubActivity sets its title again on this event.
        EventBus.getDefault().post(new RefreshAllClubEvent());
        // Closes only after success; on error the screen stays so the text can be sent again.
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
