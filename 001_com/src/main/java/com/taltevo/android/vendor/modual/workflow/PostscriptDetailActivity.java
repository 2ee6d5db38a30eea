/*
 * Fetches one flow subject by id with GetFlowSubjectRequest, then shows its content in a text view
 * and its images as a row of thumbnails. Tapping a thumbnail opens the full image viewer.
 * actionActivity passes the id as an Intent extra, the activity is its own RestCallback, and the
 * request's state changes show and hide the progress indicator.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowSubjectRequest;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowSubjectDTO;
import com.taltevo.rest.flow.GetFlowSubjectCommand;
import com.taltevo.rest.flow.GetFlowSubjectRestResponse;

/**
 * Shows the opinion text and images that were entered with one step of a flow case.
 */
public class PostscriptDetailActivity extends BaseFragmentActivity implements RestCallback {
    private static final String EXTRA_SUBJECT_ID = "subjectId";

    private TextView mTvContent;
    private LinearLayout mPictureContainer;

    /**
     * A null subject id opens nothing, so callers can pass a missing id without checking it first.
     */
    public static void actionActivity(Activity activity, Long subjectId) {
        if (subjectId == null) {
            return;
        }
        Intent intent = new Intent(activity, PostscriptDetailActivity.class);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId.longValue());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postscript_detail);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mPictureContainer = (LinearLayout) findViewById(R.id.picture_container);

        GetFlowSubjectCommand cmd = new GetFlowSubjectCommand();
        // A missing extra reads as 0, and that value is still sent in the command.
        cmd.setSubjectId(getIntent().getLongExtra(EXTRA_SUBJECT_ID, 0));
        GetFlowSubjectRequest request = new GetFlowSubjectRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        FlowSubjectDTO subject = ((GetFlowSubjectRestResponse) response).getResponse();
        // A response without a subject leaves the text and the images untouched and returns false.
        if (subject == null) {
            return false;
        }
        mTvContent.setText(subject.getContent());
        // Old thumbnails are removed first, so a second response does not add the images twice.
        mPictureContainer.removeAllViews();
        if (subject.getImages() != null) {
            // Each thumbnail is 80dp square with an 8dp gap on its right. The size is converted to
            // pixels once for all the images.
            int size = StaticUtils.dpToPixel(80);
            for (final String url : subject.getImages()) {
                NetworkImageView image = new NetworkImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(0, 0, StaticUtils.dpToPixel(8), 0);
                mPictureContainer.addView(image, params);
                RequestManager.applyPortrait(image, url);
                // The click listener captures url, which is final, so each thumbnail opens its own
                // image.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageViewerActivity.activeActivity(PostscriptDetailActivity.this, url);
                    }
                });
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // The progress indicator shows while the request runs and hides on either DONE or
            // QUIT.
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
