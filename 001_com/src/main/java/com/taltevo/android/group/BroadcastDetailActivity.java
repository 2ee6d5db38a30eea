/*
 * Shows one broadcast whose token arrives as an intent extra and lets the user delete it. onCreate
 * binds the text views, then sends a get request. The overflow menu opens a bottom dialog, and a
 * confirmation alert then sends a delete request. Both requests report back through
 * onRestComplete, which tells them apart by request id. A successful delete sets RESULT_OK and
 * closes the screen.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.rest.DeleteBroadcastByTokenCommand;
import com.taltevo.android.group.rest.DeleteBroadcastByTokenRequest;
import com.taltevo.android.rest.group.GetBroadcastByTokenRequest;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastDTO;
import com.taltevo.rest.group.GetBroadcastByTokenCommand;
import com.taltevo.rest.group.GetBroadcastByTokenResponse;
import com.taltevo.rest.group.GetBroadcastByTokenRestResponse;

import java.util.ArrayList;

public class BroadcastDetailActivity extends BaseFragmentActivity implements RestCallback{
    private static final String TAG = BroadcastDetailActivity.class.getSimpleName();
    /**
     * Intent extra key: both launch helpers store the token under it, and loadData reads it back.
     */
    private static final String BROADCAST_TOKEN = "broadcastToken";

    /**
     * Request ids are set on each request so onRestComplete can tell a fetch reply from a delete
     * reply, so the two values must differ.
     */
    private final int REQUEST_BRAODCAST_GET = 1;
    private final int REQUEST_BRAODCAST_REMOVE = 2;
    private TextView mTvTitle;       //标题
    private TextView mTvCreateTime;  //创建时间
    private TextView mTvCreator;     //创建人
    private TextView mTvContent;     //内容

    /**
     * Read once in loadData and reused later by the delete confirmation, so deletion always
     * targets the broadcast that was displayed.
     */
    private String mBroadcastToken;

    public static void actionActivity(Context context, String broadcastToken) {
        Intent intent = new Intent(context, BroadcastDetailActivity.class);
        intent.putExtra(BROADCAST_TOKEN, broadcastToken);
        context.startActivity(intent);
    }

    /**
     * Use this launcher when the caller needs to know about a deletion: it gets RESULT_OK only
     * after a successful delete, because a fetch never sets a result.
     */
    public static void actionActivityForResult(Activity activity, String broadcastToken, int requestCode) {
        Intent intent = new Intent(activity, BroadcastDetailActivity.class);
        intent.putExtra(BROADCAST_TOKEN, broadcastToken);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_detail);
        // Views are bound before the request is sent so that onRestComplete always has non-null
        // text views to fill.
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mTvCreator = (TextView) findViewById(R.id.tv_creator);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    private void loadData() {
        Intent intent = getIntent();
        // getStringExtra returns null if the extra is absent, and that null is passed on as the
        // token unchanged.
        mBroadcastToken = intent.getStringExtra(BROADCAST_TOKEN);
        getBroadcastByToken(mBroadcastToken);
    }

    private void getBroadcastByToken(String token) {
        GetBroadcastByTokenCommand cmd = new GetBroadcastByTokenCommand();
        cmd.setBroadcastToken(token);
        GetBroadcastByTokenRequest request = new GetBroadcastByTokenRequest(BroadcastDetailActivity.this, cmd);
        request.setId(REQUEST_BRAODCAST_GET);
        request.setRestCallback(this);
        // Because the callback is this activity, the reply arrives in onRestComplete under
        // REQUEST_BRAODCAST_GET.
        executeRequest(request.call());
    }

    private void removeBroadCast(String broadcastToken) {
        // The progress shown here is hidden either in the remove branch of onRestComplete or in
        // onRestError.
        showProgress("删除中...");
        DeleteBroadcastByTokenCommand cmd = new DeleteBroadcastByTokenCommand();
        cmd.setBroadcastToken(broadcastToken);
        DeleteBroadcastByTokenRequest request = new DeleteBroadcastByTokenRequest(this, cmd);
        request.setId(REQUEST_BRAODCAST_REMOVE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This method can run each time the menu is prepared, so the lookup keeps menu_more from
        // being inflated a second time and showing a duplicate item.
        if (menu.findItem(R.id.menu_more) == null) {
            getMenuInflater().inflate(R.menu.menu_more, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            bottomListDialog();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void bottomListDialog() {
        ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<BottomDialogItem>();
        // The id 1 here must match case 1 in the click listener below.
        bottomDialogItems.add(new BottomDialogItem(1, "删除", BottomDialogItem.ItemStyle.STYLE_RED));
        BottomDialog bottomDialog = new BottomDialog(this, bottomDialogItems, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                switch (item.id) {
                    case 1 :
                        // Deletion takes a second confirmation: only the positive button calls
                        // removeBroadCast, and the null negative listener just closes the alert.
                        new AlertDialog.Builder(BroadcastDetailActivity.this)
                                .setTitle(R.string.dialog_title_hint)
                                .setMessage("确定删除此广播消息？")
                                .setNegativeButton(R.string.dialog_cancel_button_text, null)
                                .setPositiveButton(R.string.dialog_ok_button_text,  new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        removeBroadCast(mBroadcastToken);
                                    }
                                })
                                .create().show();
                        break;
                }
            }
        });
        bottomDialog.show();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_BRAODCAST_GET :
                GetBroadcastByTokenRestResponse broadResp = (GetBroadcastByTokenRestResponse) response;
                // If the wrapper, the response or the broadcast is null, the views keep whatever
                // text the layout gave them.
                if (broadResp != null && broadResp.getResponse() != null) {
                    GetBroadcastByTokenResponse resp = broadResp.getResponse();
                    if (resp != null && resp.getBroadcast() != null) {
                        BroadcastDTO broadcast = resp.getBroadcast();
                        mTvTitle.setText(broadcast.getTitle());
                        // The creation time is turned into milliseconds and formatted by DateUtils
                        // using this activity as context.
                        mTvCreateTime.setText(DateUtils.formatTime(broadcast.getCreateTime().getTime(), this));
                        mTvCreator.setText(broadcast.getCreatorName());
                        mTvContent.setText(broadcast.getContent());
                    }
                }
                break;
            case REQUEST_BRAODCAST_REMOVE :
                hideProgress();
                // RESULT_OK reaches only callers that used actionActivityForResult, which then
                // know the broadcast is gone.
                setResult(RESULT_OK);
                finish();
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // An error on either request only clears the progress, so the screen stays open and no
        // result is set.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
