/*
 * Forwards one post into a forum as a new topic. The caller passes the post as JSON plus a target
 * forum id, and onCreate parses them and shows the post's subject. The send menu item builds a
 * NewTopicBySceneCommand from the user's note, carrying the forwarded post's subject and poster
 * url as embedded JSON. The request's callbacks drive the progress indicator. On success the
 * screen shows a toast, posts a NewPostEvent on the default EventBus and closes.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.ForwardTopicDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Forwards a post to a forum: a new post with the user's words that embeds the forwarded post's
 * summary (embedded app 22).
 */
public class PostTransferActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Extra keys written by actionActivity and read back in onCreate; the two must stay in step.
     */
    private static final String KEY_POST_JSON = "key_post_json";
    private static final String KEY_FORUM_ID = "key_forum_id";

    private Post mPost;
    private long mForumId;
    private EditText mEtContent;

    /**
     * The post travels as a JSON string and is parsed again with GsonHelper in onCreate; onCreate
     * falls back to forum id 0 when the extra is missing.
     */
    public static void actionActivity(Context context, String postJson, long forumId) {
        Intent intent = new Intent(context, PostTransferActivity.class);
        intent.putExtra(KEY_POST_JSON, postJson);
        intent.putExtra(KEY_FORUM_ID, forumId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_transfer);
        // mPost can be null here, so onCreate and the send handler both check it and its PostDTO
        // before use.
        mPost = GsonHelper.fromJson(getIntent().getStringExtra(KEY_POST_JSON), Post.class);
        mForumId = getIntent().getLongExtra(KEY_FORUM_ID, 0);
        mEtContent = (EditText) findViewById(R.id.et_content);
        // Without a post the summary TextView keeps whatever the layout gives it.
        if (mPost != null && mPost.getPostDTO() != null) {
            ((TextView) findViewById(R.id.tv_content)).setText(mPost.getPostDTO().getSubject());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_forum_create_new_topic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the send item is handled here; every other item goes to the base class.
        if (item.getItemId() != R.id.menu_forum_send) {
            return super.onOptionsItemMildSelected(item);
        }
        // Returning true consumes the click, so with nothing to forward the tap does nothing.
        if (mPost == null || mPost.getPostDTO() == null) {
            return true;
        }
        ForwardTopicDTO forward = new ForwardTopicDTO();
        forward.setSubject(mPost.getPostDTO().getSubject());
        // The poster attachment may be absent, and then the embedded card carries a null content
        // url.
        AttachmentDTO poster = Post.getPoster(mPost.getPostDTO());
        forward.setContentUrl(poster == null ? null : poster.getContentUrl());

        String words = mEtContent.getText().toString().trim();
        NewTopicBySceneCommand cmd = new NewTopicBySceneCommand();
        cmd.setForumId(mForumId);
        cmd.setSceneToken(SceneHelper.getToken());
        // A topic always gets a subject: an empty note falls back to a fixed resource string,
        // while content gets the trimmed note even when empty. For example, "  hi " gives subject
        // and content "hi".
        cmd.setSubject(TextUtils.isEmpty(words) ? getString(R.string.post_flag_transport) : words);
        cmd.setContentType(PostContentType.TEXT.getCode());
        cmd.setContent(words);
        cmd.setEmbeddedAppId(22L);
        cmd.setEmbeddedJson(GsonHelper.toJson(forward));
        NewTopicRequest request = new NewTopicRequest(this, cmd);
        // The callback is set before call() so state changes and completion reach this activity.
        request.setRestCallback(this);
        executeRequest(request.call());
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.show(this, getString(R.string.forward_done));
        EventBus.getDefault().post(new NewPostEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors leave the screen open, so the user's note is still there for another send.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress, DONE or QUIT hides it, and any other state leaves it as it
        // is.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }
}
