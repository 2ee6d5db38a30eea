/*
 * Turns an action's JSON payload into forum and topic ids, fetches that topic from the server and
 * opens its detail screen with ForumHelper. action() parses the payload and hands the ids to
 * loadPost, which builds the command, adds the current community id and queues the request. The
 * callback's state changes drive one progress dialog kept in a field, so the dialog shown on
 * RUNNING is the same one dismissed on DONE or FAILED.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.app.ProgressDialog;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.PostDetailActionData;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

public class ActionPostDetail extends ActionBase {

    @SuppressWarnings("FieldCanBeLocal")
    private ProgressDialog mProgressDialog;

    public ActionPostDetail(Activity context, byte contentTypeKey, String actionData, String rawString, boolean forwardSupport) {
        super(context, contentTypeKey, actionData, rawString, forwardSupport);
    }

    @Override
    void action() {
        PostDetailActionData actionData = GsonHelper.fromJson(this.actionData, PostDetailActionData.class);
        // A null parse result ends the action quietly, with no request sent.
        if (actionData == null) {
            return;
        }
        loadPost(actionData.getForumId(), actionData.getTopicId());
    }

    private void loadPost(Long forumId, Long topicId) {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(topicId);
        // The topic is looked up in the community that is current when the action runs, not one
        // taken from the payload.
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        GetTopicRequest request = new GetTopicRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                GetTopicRestResponse restResponse = (GetTopicRestResponse) response;
                PostDTO postDTO = restResponse.getResponse();
                // A reply with no post still counts as handled, but no screen opens.
                if (postDTO == null) {
                    return true;
                }
                ForumHelper.gotoDetail(context, postDTO);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only RUNNING, DONE and FAILED are acted on; any other state leaves the dialog as
                // it is.
                switch(state){
                    case RUNNING:
                        showProgress(context.getString(R.string.waiting));
                        break;
                    case DONE:
                    case FAILED:
                        hideProgress();
                        break;
                }
            }
        });
        // The request is queued with an empty tag.
        RestRequestManager.addRequest(request.call(), "");
    }

    protected void showProgress(String message) {
        // No dialog is shown over an activity that is already finishing.
        if (!context.isFinishing()) {
            if (mProgressDialog == null) {
                // The dialog is created on first use and reused for later messages.
                mProgressDialog = new ProgressDialog(context);
            }
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    protected void hideProgress() {
        // Hiding before anything was shown does nothing.
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.dismiss();
    }

}
