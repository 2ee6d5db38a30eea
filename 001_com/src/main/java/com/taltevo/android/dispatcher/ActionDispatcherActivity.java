/*
 * Takes an action type and data from its start intent, hands them to DispatchingController to open
 * the matching route, and closes at once without showing a screen.
 */
package com.taltevo.android.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Runs the action that a notification carries, then closes.
 */
public class ActionDispatcherActivity extends Activity {

    private static final String KEY_ACTION_TYPE = "action_type";
    private static final String KEY_ACTION_DATA = "action_data";

    public static Intent getIntent(Context context, byte actionType, String actionData) {
        Intent intent = new Intent(context, ActionDispatcherActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_ACTION_DATA, actionData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type extra reads as 0, and the action name is always passed empty.
        DispatchingController.forward(this, getIntent().getByteExtra(KEY_ACTION_TYPE, (byte) 0), "",
                getIntent().getStringExtra(KEY_ACTION_DATA));
        // finish runs whether or not forward found a route.
        finish();
    }
}
