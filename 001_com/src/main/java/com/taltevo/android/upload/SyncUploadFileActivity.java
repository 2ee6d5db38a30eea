/*
 * Shows the outcome of sending one sync-upload command to the content server, and lets the user
 * confirm or leave. onCreate reads the JSON and upload id from the intent into a
 * BusinessUploadInfo, builds the views in a loading state, then sends the command through
 * SignalScanEventRequest with this activity as the callback. The success or error callback hides
 * the loading scene, shows one of two result panels and sets isSuccess. That flag drives the back
 * key, back press and home button: only after success does leaving ask for confirmation. The
 * complete button announces the upload id on EventBus before closing.
 */
package com.taltevo.android.upload;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.upload.request.SignalScanEventRequest;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfoCommand;

import org.greenrobot.eventbus.EventBus;

public class SyncUploadFileActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_JSON_STRING = "jsonString";
    private static final String KEY_UPLOAD_ID = "uploadId";

    private FrameLayout mRoot;
    private UiSceneView mUiSceneView;
    private FrameLayout mLayoutContent;

    private TextView mTvTaskId;
    private TextView mBtnUploadComplete;
    private TextView mTvFailedDes;
    private TextView mBtnRetryScan;

    private View mLayoutSuccess;
    private View mLayoutFailed;

    private BusinessUploadInfo mBusinessUploadInfo;
    String mUploadId;
    private boolean isSuccess;

    /**
     * Callers must pass JSON that Gson can map to BusinessUploadInfo; parseData reads both extras
     * back under the same keys.
     */
    public static void actionActivity(Context context, String json, String uploadId) {
        Intent intent = new Intent(context, SyncUploadFileActivity.class);
        intent.putExtra(KEY_JSON_STRING, json);
        intent.putExtra(KEY_UPLOAD_ID, uploadId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_upload_file_layout);
        setSupportHomeButtonFinish(false);
        setTitle("同步上传文件");
        // The order matters: signalScanEventRequest uses mUiSceneView even on its early-failure
        // path, so initView must run before it.
        parseData();
        initView();
        signalScanEventRequest();
    }

    private void parseData() {
        // A malformed JSON string is caught here and leaves mBusinessUploadInfo null, which the
        // request step turns into a visible failure instead of a crash.
        try {
            mBusinessUploadInfo = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON_STRING), BusinessUploadInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mUploadId = getIntent().getStringExtra(KEY_UPLOAD_ID);
    }

    private void initView() {
        mRoot = (FrameLayout) findViewById(R.id.root);
        mLayoutContent = (FrameLayout) findViewById(R.id.layout_content);

        //上传成功
        mTvTaskId = (TextView) findViewById(R.id.tv_task_id);
        mBtnUploadComplete = (TextView) findViewById(R.id.btn_upload_complete);

        //上传失败
        mTvFailedDes = (TextView) findViewById(R.id.tv_failed_des);
        mBtnRetryScan = (TextView) findViewById(R.id.btn_retry_scan);

        mLayoutSuccess = findViewById(R.id.layout_success);
        mLayoutFailed = findViewById(R.id.layout_failed);


        // Both result panels stay hidden until one of the REST callbacks picks which to show.
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);


        // The scene view wraps the content layout and is added to the root, so it can cover the
        // content while loading or failed.
        mUiSceneView = new UiSceneView(this, mLayoutContent);
        mRoot.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        setOnClickListener();
    }


    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_upload_complete:
                    // Subscribers receive the upload id, so they can tell which upload this screen
                    // completed.
                    EventBus.getDefault().post(new SyncFileCompleteEvent(mUploadId));
                    finish();
                    break;
                case R.id.btn_retry_scan:
                    finish();
                    break;
            }
        }
    };

    private void setOnClickListener() {
        mBtnUploadComplete.setOnClickListener(mMildClickListener);
        mBtnRetryScan.setOnClickListener(mMildClickListener);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBack();
                break;
            default:
                result = super.onOptionsItemMildSelected(item);
                break;
        }
        return result;
    }

    private void signalScanEventRequest() {
        // With no parsed info, the screen shows a load-failure message and no request is sent.
        if (mBusinessUploadInfo == null) {
            mUiSceneView.setFailedMsg("数据加载失败");
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return;
        }

        UploadFileInfoCommand uploadFileInfoCommand = new UploadFileInfoCommand();
        uploadFileInfoCommand.setInfos(mBusinessUploadInfo.getInfos());
        uploadFileInfoCommand.setFileExtension(mBusinessUploadInfo.getFileExtension());
        uploadFileInfoCommand.setLimitCount(mBusinessUploadInfo.getLimitCount());
        uploadFileInfoCommand.setUploadId(mUploadId);
        uploadFileInfoCommand.setUserToken(Preferences.getToken(this));
        uploadFileInfoCommand.setLimitPerSize(mBusinessUploadInfo.getLimitPerSize());

        String contentServer = Preferences.getContentServer(this);
        if (!contentServer.contains("://")) {
            Uri uri = Uri.parse("http://" + contentServer);
            contentServer = (uri.getPort() == 443 ? "https://" : "http://") + contentServer;
        }
        uploadFileInfoCommand.setContentServer(contentServer);

        SignalScanEventRequest request = new SignalScanEventRequest(this, uploadFileInfoCommand);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both callbacks set the scene to LOADING_SUCCESS to remove the loading view; the panels,
        // not the scene, tell success from failure.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        isSuccess = true;
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.VISIBLE);

        mTvTaskId.setText(getString(R.string.upload_task_id, mUploadId));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        isSuccess = false;
        mLayoutFailed.setVisibility(View.VISIBLE);
        mLayoutSuccess.setVisibility(View.GONE);
        // The server's error description is shown as is in the failure panel.
        mTvFailedDes.setText(errorDescription);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Does nothing before a success. After success, it asks for confirmation, and only the
     * positive button finishes, with the close animation. The negative button just dismisses the
     * dialog.
     */
    private void onBack(){
        if (!isSuccess) {
            return;
        }


        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("确定取消？")
                .setMessage("取消上传，本次电脑上传文件将不会同步到当前表单中")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        overridePendingTransition(R.anim.activity_close_enter, 0);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Before success, back behaves as normal; after success, it goes through the confirmation
        // dialog.
        if (isSuccess) {
            onBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reaches onBack here as well. Since onBack returns at once when isSuccess is
        // false, the key then falls through to the default handling. After success, the key is
        // consumed so the default back handling is not reached too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
            if (isSuccess) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
