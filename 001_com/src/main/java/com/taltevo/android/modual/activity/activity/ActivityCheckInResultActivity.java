/*
 * Turns a check-in response into a success flag and an optional server message, carried as two
 * intent extras, and shows one line of text from them. onCreate only reads those extras, so
 * actionActivity is the way to open this screen. If an extra is missing, the screen falls back to
 * failure with the generic failed text.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.activity.CheckinRestResponse;

/**
 * Shows whether the check-in to an activity succeeded, with the server's message when it did not.
 */
public class ActivityCheckInResultActivity extends BaseFragmentActivity {

    private static final String KEY_SUCCESS = "key_success";
    private static final String KEY_MESSAGE = "key_message";

    public static void actionActivity(Context context, CheckinRestResponse response) {
        Intent intent = new Intent(context, ActivityCheckInResultActivity.class);
        // Android requires this flag to start an activity from a non-Activity context, such as a
        // service or the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Success means the response exists and its error code is exactly 200. Writing
        // Integer.valueOf(200).equals(...) avoids unboxing, so a null code gives false instead of
        // throwing. For example, code 500 or a null code leads to the failure branch.
        boolean success = response != null && Integer.valueOf(200).equals(response.getErrorCode());
        intent.putExtra(KEY_SUCCESS, success);
        // A null response or a null description stores a null message. onCreate then shows the
        // generic failed string.
        intent.putExtra(KEY_MESSAGE, response == null ? null : response.getErrorDescription());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_result);
        setTitle(R.string.activity_check_in);
        // The default of false makes an intent without this extra read as a failed check-in.
        boolean success = getIntent().getBooleanExtra(KEY_SUCCESS, false);
        String message = getIntent().getStringExtra(KEY_MESSAGE);
        ((TextView) findViewById(R.id.tv_result)).setText(success ? getString(R.string.activity_check_in_success)
                : (message == null ? getString(R.string.activity_check_in_failed) : message));
    }
}
