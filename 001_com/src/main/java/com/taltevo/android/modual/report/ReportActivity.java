/*
 * Builds a screen for reporting content. It reads the feedback type, target type and target id
 * from the launching intent, lists report reasons from a string array, and turns the tapped row
 * into a numeric content category. On confirm it sends a FeedbackCommand with those values, the
 * typed text and the user's first phone number as contact. Request callbacks move the submit
 * button between states. A response with error code 200 shows a dialog whose confirm button closes
 * the screen.
 */
package com.taltevo.android.modual.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.rest.user.FeedbackRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.ListInScrollSupporter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FeedbackCommand;
import com.taltevo.rest.user.UserInfo;

import org.apache.commons.collections.CollectionUtils;

/**
 * <p>举报，亦称投诉</p>
 */
@Router(value = "report/detail", byteParams = {"feedback_type", "target_type"}, longParams = "target_id")
public class ReportActivity extends BaseFragmentActivity implements RestCallback {

    // Extra keys shared by actionActivity and parseArgument; they repeat the parameter names
    // declared in the Router annotation.
    private static final String KEY_FEEDBACK_TYPE = "feedback_type";
    private static final String KEY_TARGET_TYPE = "target_type";
    private static final String KEY_TARGET_ID = "target_id";

    ListView mListView;
    String[] mReportItem;
    private ReportListAdapter mAdapter;
    private SubmitButton mButton;

    // Target id from the intent, sent as the command's target id whatever the target type is.
    long postId;
    Byte feedbackType;
    Byte targetType;
    // Category chosen from the list; it stays 0 until a row is tapped, so confirming without a
    // choice sends 0.
    int contentCategory;
    CleanableEditText mEditText;

    // Starts the screen with the three values that parseArgument reads back under the same keys.
    public static void actionActivity(Context context, Byte feedbackType, Byte targetType, long postId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_FEEDBACK_TYPE, feedbackType);
        intent.putExtra(KEY_TARGET_TYPE, targetType);
        intent.putExtra(KEY_TARGET_ID, postId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Arguments are parsed first so the fields are set before any listener can send a request.
        parseArgument();
        initViews();
        initData();
        initListener();
    }

    private void parseArgument() {
        // Missing extras fall back to 0 for both types and for the target id.
        feedbackType = getIntent().getByteExtra(KEY_FEEDBACK_TYPE, (byte)0);
        targetType = getIntent().getByteExtra(KEY_TARGET_TYPE, (byte)0);
        postId = getIntent().getLongExtra(KEY_TARGET_ID, 0);
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.report_lv);
        mEditText = (CleanableEditText) findViewById(R.id.report_et_content);
        mButton = (SubmitButton) findViewById(R.id.report_button_confirm);
        tvDesc = ((TextView) findViewById(R.id.textView1));
        tvDesc.setText(getString(R.string.report_notice, getString(R.string.flavor_vi)));
    }

    private void initData() {
        mReportItem = getResources().getStringArray(R.array.report_item);
        mAdapter = new ReportListAdapter(this, mReportItem);
        mListView.setAdapter(mAdapter);
        // Called after setAdapter so the helper works on a list that already has its rows.
        ListInScrollSupporter.setListViewHeightBasedOnChildren(mListView);
    }

    private void initListener() {
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mButton.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.report_button_confirm:
                    FeedbackCommand cmd = new FeedbackCommand();
                    UserInfo userInfo = UserCacheSupport.get(ReportActivity.this);
                    cmd.setFeedbackType(feedbackType);
                    cmd.setTargetId(postId);
                    cmd.setTargetType(targetType);
                    // Contact is the first phone in the cached user info when that list is
                    // non-empty, otherwise null.
                    cmd.setContact(CollectionUtils.isNotEmpty(userInfo.getPhones()) ? userInfo.getPhones().get(0) : null);
                    cmd.setContentCategory(Long.valueOf(contentCategory));
                    // Content is sent exactly as typed, with no trimming or emptiness check here.
                    cmd.setContent(mEditText.getText().toString());
                    FeedbackRequest request = new FeedbackRequest(ReportActivity.this, cmd);
                    request.setRestCallback(ReportActivity.this);
                    // The request reports back through onRestStateChanged, onRestComplete and
                    // onRestError on this activity.
                    executeRequest(request.call());
                    break;
            }
        }
    };

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Walks every report item and shows the check image only on the tapped row; other rows
            // use INVISIBLE, so they keep their layout space.
            for (int i = 0, size = mReportItem.length; i < size; i++) {
                View cart = mListView.getChildAt(i);
                ImageView mImageView = (ImageView) cart.findViewById(R.id.select_item_iv);
                if (i == position) {
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setVisibility(View.INVISIBLE);
                }
            }

            // Content category code sent with the feedback for the selected report item
            switch (position) {
                // Positions 0 to 4 map to 11 plus the position, e.g. the third row (position 2)
                // gives 13; any other position falls back to 0.
                case 0:
                    contentCategory = 11;
                    break;
                case 1:
                    contentCategory = 12;
                    break;
                case 2:
                    contentCategory = 13;
                    break;
                case 3:
                    contentCategory = 14;
                    break;
                case 4:
                    contentCategory = 15;
                    break;
                default:
                    contentCategory = 0;
                    break;
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The button is reset before the checks, so it is restored even when no dialog follows.
        mButton.updateState(1);
        if (request == null) {
            return true;
        }

        // Any code other than 200 returns without showing the success dialog.
        if (response.getErrorCode() != 200) {
            return true;
        }

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.report_dialog_content, getString(R.string.flavor_vi)))
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog with confirm ends the activity.
                finish();
            }
        }).show();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Resets the button like onRestComplete but returns false.
        mButton.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Callbacks without a request leave the button untouched.
        if (request == null) {
            return;
        }

        // RUNNING puts the button in state 2, DONE and FAILED return it to state 1, and any other
        // state changes nothing.
        switch (restState) {
            case RUNNING:
                mButton.updateState(2);
                break;
            case DONE:
            case FAILED:
                mButton.updateState(1);
                break;
        }
    }
    // Description view filled once in initViews with the notice text, formatted with the flavor
    // string.
    private TextView tvDesc;
}
