/*
 * Shows the steps for uploading from a PC. The screen displays a link that copies itself to the
 * clipboard when tapped, and a button that opens the QR scanner. The JSON string it was started
 * with is held unchanged. When a ScanUploadIdSucEvent arrives, that string and the scanned upload
 * id go to SyncUploadFileActivity. A SyncFileCompleteEvent closes the screen. Both subscribers run
 * on the main thread, and the slide-in transition set at launch is paired with the slide-out in
 * finish.
 */
package com.taltevo.android.upload;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PcUploadStepActivity extends BaseFragmentActivity {

    /**
     * Shared by actionActivity and parseData, so both must use this same key.
     */
    private static final String KEY_JSON_STRING = "jsonString";

    private Toolbar mToolbar;
    private TextView mTvPcLink;
    private TextView mBtnScan;

    private String mJsonStr;
    private static final String LINK = "https://upload.example";

    /**
     * Starts the screen with the slide-in transition from the bottom, which finish later reverses.
     */
    public static void actionActivity(Activity activity, String jsonStr) {
        Intent intent = new Intent(activity, PcUploadStepActivity.class);
        intent.putExtra(KEY_JSON_STRING, jsonStr);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_upload_step_layout);

        parseData();
        initView();
    }

    private void parseData() {
        // May be null if the extra is missing; it is passed on to the next screen as-is, without
        // parsing.
        mJsonStr = getIntent().getStringExtra(KEY_JSON_STRING);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Valid only after setSupportActionBar. Home, title and up are hidden so the toolbar shows
        // just the close label added below.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setElevation(0.0f);

        TextView textView = new TextView(this);
        textView.setTextAppearance(this, R.style.Sdk_TextAppearance_Black_Light_Large);
        textView.setText("关闭");
        textView.setGravity(Gravity.CENTER);
        // Wrap width and parent height keep the label vertically centred in the toolbar.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Goes through the overridden finish, so the close animation plays.
                finish();
            }
        });
        mToolbar.addView(textView);

        mTvPcLink = (TextView) findViewById(R.id.tv_pc_link);
        SpannableStringBuilder textSb = new SpannableStringBuilder(getString(R.string.pc_upload_link, LINK));
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击复制，弹窗提示
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", LINK);
                clipboard.setPrimaryClip(clip);
                // Confirms the copy by showing the copied link in a dialog.
                AlertDialog dialog = new AlertDialog.Builder(PcUploadStepActivity.this).setTitle("链接复制成功").setMessage(LINK).setPositiveButton(R.string.known, null).create();
                dialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.sdk_color_099));
                // Colours the link and removes the default underline.
                ds.setUnderlineText(false);
            }
        };
        // The span runs from the first occurrence of LINK to the end of the text, so the resource
        // must contain LINK. If it does not, indexOf returns -1 and setSpan throws.
        int indexHttp = textSb.toString().indexOf(LINK);
        int len = textSb.length();
        textSb.setSpan(linkSpan, indexHttp, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPcLink.setText(textSb);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        mTvPcLink.setMovementMethod(LinkMovementMethod.getInstance());

        mBtnScan = (TextView) findViewById(R.id.btn_scan);
        mBtnScan.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // This screen receives the scanned upload id in onScanUploadIdSucEvent.
                CaptureActivity.actionActivityForFileUploadScan(PcUploadStepActivity.this);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every exit path, including the close label and the completion event.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent syncFileCompleteEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanUploadIdSucEvent(ScanUploadIdSucEvent event) {
        // This screen stays in the back stack until a SyncFileCompleteEvent finishes it.
        SyncUploadFileActivity.actionActivity(this, mJsonStr, event.getUploadId());
    }
}
