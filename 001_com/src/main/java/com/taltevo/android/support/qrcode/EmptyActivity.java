/*
 * Shows a bare screen with only an empty-state message. actionActivity passes the text as an
 * extra, and onCreate places a UiSceneView in the root FrameLayout, gives it that text and
 * switches it to the EMPTY scene.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;

public class EmptyActivity extends BaseFragmentActivity {

    private static final String KEY_EMPTY_MSG = "KEY_EMPTY_MSG";

    public static void actionActivity(Context context, String msg) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(KEY_EMPTY_MSG, msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity_layout);

        UiSceneView uiSceneView = new UiSceneView(this, null);
        ((FrameLayout)findViewById(R.id.root)).addView(uiSceneView.getView());
        // getStringExtra yields null when the activity was started without actionActivity.
        uiSceneView.setEmptyMsg(getIntent().getStringExtra(KEY_EMPTY_MSG));
        uiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);

        // Themes without an action bar return here; otherwise the title is blanked so only the
        // message shows.
        if(getSupportActionBar() == null){
            return;
        }
        getSupportActionBar().setTitle("");
    }
}
