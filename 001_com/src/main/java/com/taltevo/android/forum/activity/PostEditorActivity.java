/*
 * Composes and submits a new forum post. The screen's settings come from Intent extras, which
 * parseArgument reads into fields; those fields pick and configure a PostEditor, which fills the
 * sub, header and footer layouts. Sending goes through postPrepare, then attachTransaction
 * (uploads local attachments), then embedTransaction (uploads poll covers or rewrites the activity
 * JSON), then post, which sends a NewTopicBySceneCommand. The upload callbacks share counters,
 * maps and embedJson with those methods, and reaching a zero count moves work to the next stage.
 * The REST callbacks either finish the screen or reset state and re-enable the send menu, while
 * isPosting blocks a second send.
 */
package com.taltevo.android.forum.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.editor.post.PostEditorConfigs;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityPostCommand;
import com.taltevo.rest.app.AppConstants;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.AttachmentDescriptor;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.poll.PollItemDTO;
import com.taltevo.rest.poll.PollPostCommand;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 新建帖子
 */
@Router(value = {"post/new"},
        longParams = {"forumId", "actionCategory", "contentCategory", "visibleRegionId", "embedAppId"},
        stringParams = {"entityTag", "displayName", "creatorEntityTag", "targetEntityTag"},
        byteParams = "visibleRegionType")
public class PostEditorActivity extends BaseFragmentActivity implements OnRequest, RestCallback, UploadRestCallback, AppConstants
        , PermissionUtils.PermissionListener {

    // Tag passed to every ELog call in this class.
    private static final String TAG = PostEditorActivity.class.getName();

    // Extra keys; all but KEY_DEFAULT_FORUM_ID match a name listed in the @Router annotation, and
    // KEY_DEFAULT_FORUM_ID is written only by buildIntent.
    private static final String KEY_TITLE = "displayName";
    private static final String KEY_ACTION_CATEGORY = "actionCategory";
    private static final String KEY_CONTENT_CATEGORY = "contentCategory";
    private static final String KEY_TARGET_FORUM_ID = "forumId";
    private static final String KEY_DEFAULT_FORUM_ID = "default_forum_id";
    private static final String KEY_EMBED_APP_ID = "embedAppId";
    private static final String KEY_TAG = "entityTag";
    private static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
    private static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";
    private static final String KEY_TARGET_TAG = "targetEntityTag";

    private String mTitle;
    // For these ids zero means unset; post() sends the action category and the intent's visible
    // region only when they are nonzero.
    private long mTargetForumId = 0;
    private long mDefaultForumId = 0;
    private long mActionCategory = 0;
    private long mContentCategory = 0;
    private long mEmbedAppId = 0;
    private long mVisibleRegionId = 0;
    private byte mVisibleRegionType = 0;

    private String mTargetTag;

    private PostEditor mEditor;

    private OnRequestListener onRequestListener;
    private MenuItem mMenuSend;
    private PostHandler mPostHandler;

    private String mTag;

    // True while uploads or the post request are in flight. It is set by the upload start and by
    // post(), and cleared on resume, pause, cancel, errors, failed uploads and the REST states
    // DONE and FAILED.
    private volatile boolean isPosting = false;
    // Attachment uploads still pending; onUploadComplete decrements it, and at zero it moves on to
    // embedTransaction or post.
    private volatile int attacmentCount = 0;
    // Maps each upload request id to its source AttachmentDTO, so a completion can recover the
    // content type; ids missing from the map are ignored.
    private HashMap<Integer, AttachmentDTO> attachMap = new HashMap<>();
    // Descriptors carrying the server URIs of finished attachment uploads, in completion order;
    // post() sends this list.
    private List<AttachmentDescriptor> attachments = new ArrayList<>();
    // Poll cover uploads still pending; the poll is posted only when this returns to zero.
    private int pollEmbedImgCount = 0;
    // Every poll item keyed by a random id; items with a cover share that id with their upload
    // request.
    private HashMap<Integer, PollItemDTO> pollItemDTOHashMap = new HashMap<>();
    // Embedded-app payload taken from the editor, then rewritten with uploaded cover URLs or
    // activity fields before post() sends it.
    private String embedJson = null;
    // URI of the first image attachment to finish uploading; embedTransaction copies it into an
    // activity command as the poster.
    private String mPosterUri = null;

    public PostEditorActivity() {}

    // Starts this screen with the intent from buildIntent, without an entity tag.
    public static void actionActivity(Context context, PostCategory postCategory, long targetForumId, long defaultForumId) {
        context.startActivity(buildIntent(context, postCategory, targetForumId, defaultForumId));
    }

    public static Intent buildIntent(Context context, PostCategory postCategory, long targetForumId, long defaultForumId) {
        return buildIntent(context, postCategory, targetForumId, defaultForumId, null);
    }

    public static void actionActivity(Context context, PostCategory postCategory, long targetForumId, long defaultForumId, String entityTag) {
        context.startActivity(buildIntent(context, postCategory, targetForumId, defaultForumId, entityTag));
    }

    // Only the title, forum ids, content category, embed app id and tag are set here, so action
    // category, visible region and target tag read back as 0 or null. For content category 1010,
    // 1011 or -2 the category name gets the "新建" prefix: category "X" with id 1011 gives the title
    // "新建X".
    public static Intent buildIntent(Context context, PostCategory postCategory, long targetForumId, long defaultForumId, String entityTag) {
        Intent intent = new Intent(context, PostEditorActivity.class);
        String title = postCategory.getCategory();
        long contentCategory = postCategory.getContentCategoryId();
        if (contentCategory == 1010L
                || contentCategory == 1011L
                || contentCategory == -2L) {
            title = "新建" + title;
        }
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TARGET_FORUM_ID, targetForumId);
        intent.putExtra(KEY_DEFAULT_FORUM_ID, defaultForumId);
        intent.putExtra(KEY_CONTENT_CATEGORY, postCategory.getContentCategoryId());
        intent.putExtra(KEY_EMBED_APP_ID, postCategory.getEmbedAppId());
        intent.putExtra(KEY_TAG, entityTag);
        return intent;
    }

    // parseArgument must run before inflateSubLayout, which chooses the editor from the parsed
    // ids. prepare must run before it too, because the editor is handed mPostHandler, which would
    // otherwise still be null.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hardware
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // soft keyboard hidden at start, layout resized when shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // action bar
        setSupportHomeButtonFinish(false);

        // layout
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and set as content only after the editor has filled its three
        // sub-containers.
        View view = inflater.inflate(R.layout.activity_post_editor, null, false);

        // prepare
        parseArgument();
        prepare();

        // editor layouts
        inflateSubLayout(inflater, (LinearLayout) view.findViewById(R.id.subLayout));
        inflateHeaderLayout(inflater, (LinearLayout) view.findViewById(R.id.header));
        inflateFooterLayout(inflater, (LinearLayout) view.findViewById(R.id.footer));

        setContentView(view);
    }

    @Override
    protected void onResume() {
        // Clearing the flag here lets a send be retried after the user leaves and returns
        // mid-post.
        super.onResume();
        // 重置发送状态
        isPosting = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_forum_create_new_topic, menu);
        // Kept so the send item can be disabled and retitled during a send; it stays null until
        // the menu is created.
        mMenuSend = menu.findItem(R.id.menu_forum_send);
        return super.onCreateOptionsMenu(menu);
    }

    // Send goes to postPrepare, and home goes through onBackPressed so the discard dialog is
    // shown; anything else is left to the superclass.
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
        case R.id.menu_forum_send:
            postPrepare();
            break;
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            handled = super.onOptionsItemMildSelected(item);
        }
        return handled;
    }

    // Missing numeric extras read as 0 and missing strings as null; the title is applied to the
    // screen here.
    private void parseArgument() {
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mTargetForumId = getIntent().getLongExtra(KEY_TARGET_FORUM_ID, 0);
        mDefaultForumId = getIntent().getLongExtra(KEY_DEFAULT_FORUM_ID, 0);
        mActionCategory = getIntent().getLongExtra(KEY_ACTION_CATEGORY, 0);
        mContentCategory = getIntent().getLongExtra(KEY_CONTENT_CATEGORY, 0);
        mEmbedAppId = getIntent().getLongExtra(KEY_EMBED_APP_ID, 0);
        mTargetTag = getIntent().getStringExtra(KEY_TARGET_TAG);
        mTag = getIntent().getStringExtra(KEY_TAG);
        mVisibleRegionType = getIntent().getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0);
        mVisibleRegionId = getIntent().getLongExtra(KEY_VISIBLE_REGION_ID, 0);

        setTitle(mTitle);
    }

    private void prepare() {
        // Handler given to the editor for its own send path: onHandle copies the text and calls
        // toPrepare, and onPrepared receives the prepared results and runs the same upload, embed
        // or post steps as postPrepare.
        mPostHandler = new PostHandler(this) {

            private List<AttachmentDTO> mAttachments;
            private boolean isPrepared = false;

            @Override
            public void onCancel() {
                // Drops partial upload state and restores the send item so the user can try again.
                attachMap.clear();
                attachments.clear();
                isPosting = false;
                isPrepared = false;
                resetAll();
                mMenuSend.setEnabled(true);
                mMenuSend.setTitle(R.string.menu_forum_send);
            }

            @Override
            public void onPrepared(int what, Object obj) {
                // mAttachments is replaced only when what is ATTACHMENTS; any other result keeps
                // the previous list.
                isPrepared = true;
                if (what == ATTACHMENTS) {
                    mAttachments = (List<AttachmentDTO>) obj;
                }

                // Once uploads or the post have started, further onPrepared calls do nothing, so
                // uploads are not issued twice.
                if (isPosting) return;

                if (AccessController.verify(PostEditorActivity.this, new Access[]{Access.AUTH, Access.FORUM}, String.valueOf(mEditor.getScopeId()))) {
                    if (checkValid()) {
                        mMenuSend.setEnabled(false);
                        mMenuSend.setTitle(R.string.menu_forum_sending);
                        // With attachments, this runs the same upload loop as attachTransaction,
                        // and the last completion continues the chain. Without attachments it
                        // tries the embed step and posts directly if nothing is embedded.
                        if (mAttachments != null && mAttachments.size() > 0) {
                            PostEditorActivity.this.showProgress(getString(R.string.uploading));
                            isPosting = true;
                            attachments.clear();
                            mPosterUri = null;
                            attacmentCount = mAttachments.size();
                            attachMap.clear();
                            for (AttachmentDTO attachment : mAttachments) {
                                // A random int id ties this upload's completion back to its
                                // attachment through attachMap.
                                int id = UUID.randomUUID().hashCode();
                                attachMap.put(id, attachment);
                                UploadRequest uploadRequest = new UploadRequest(PostEditorActivity.this, attachment.getContentUri(), PostEditorActivity.this);
                                uploadRequest.setId(id);
                                uploadRequest.setNeedCompress(true);
                                uploadRequest.call();
                            }
                        } else {
                            // false means no embed took over posting, so the plain post is sent
                            // here.
                            if (embedTransaction() == false)
                                post();
                        }
                    }
                }
            }

            @Override
            public void onHandle() {
                // The current field text is copied into the editor first, so checkValid judges
                // what is on screen.
                String subject = getText(mEditor.getSubjectView());
                String content = getText(mEditor.getContentView());
                mEditor.setSubject(subject);
                mEditor.setContent(content);
                if (checkValid()) {
                    toPrepare(mEditor.getAttachments());
                } else {
                    // Invalid input leaves nothing in flight, so the send item is restored
                    // immediately.
                    mMenuSend.setEnabled(true);
                    mMenuSend.setTitle(R.string.menu_forum_send);
                }
            }
        };
    }

    private void inflateSubLayout(LayoutInflater inflater, LinearLayout parent) {
        // PostEditorConfigs picks the editor from category, embed app, forum ids and tag, and the
        // same values are then set on it before it inflates.
        mEditor = PostEditorConfigs.getEditor(this, mContentCategory, mEmbedAppId, mTargetForumId, mDefaultForumId, mTag);
        mEditor.setPostHandler(mPostHandler);
        mEditor.setTargetForum(mTargetForumId);
        mEditor.setDefaultForum(mDefaultForumId);
        mEditor.setContentCategory(mContentCategory);
        mEditor.setTag(mTag);
        mEditor.inflateSubLayout(this, inflater, parent);
    }

    private void inflateHeaderLayout(LayoutInflater inflater, LinearLayout parent) {
        mEditor.inflateHeaderLayout(this, inflater, parent);
    }

    private void inflateFooterLayout(LayoutInflater inflater, LinearLayout parent) {
        mEditor.inflateFooterLayout(this, inflater, parent);
    }

    protected String getText(EditText editText) {
        return editText.getText().toString();
    }

    // Validation is entirely the editor's; a false result stops both send paths before any upload.
    private boolean checkValid() {
        return mEditor.checkValid();
    }

    @Override
    protected void onPause() {
        // Pausing clears the posting flag and interrupts the editor's own work.
        isPosting = false;
        mEditor.interrupt();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mEditor.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The negative button only dismisses the dialog; only confirming finishes the screen and
        // discards the draft.
        new AlertDialog.Builder(this).setTitle(R.string.prompt_dialog_title).setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener stored by onRequest receives exactly one result and is then cleared;
        // without a listener, the result goes to the superclass.
        if (onRequestListener != null) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        this.onRequestListener = onRequestListener;

        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, intent)) {
            startActivityForResult(intent, requestCode);
        } else {
            PermissionUtils.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            }, null, null, 1);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils consumes the result when it returns true; otherwise the superclass
        // handles it.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this))
            return;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Checks run in a fixed order: scope chosen (a scope id of 0 shows a hint), no send in flight,
    // access to that scope, then editor validity. Only after all pass is the send item disabled.
    private void postPrepare() {
        if (0 == mEditor.getScopeId()) {
            ToastManager.showToastShort(this, getString(R.string.post_visible_scope_hint));
            return;
        }
        if (isPosting) {
            ToastManager.showToastShort(this, getString(R.string.posting));
            return;
        }
        if (!AccessController.verify(this, new Access[]{Access.AUTH, Access.FORUM}, String.valueOf(mEditor.getScopeId())))
            return;
        if (!checkValid())
            return;

        mMenuSend.setEnabled(false);
        mMenuSend.setTitle(R.string.menu_forum_sending);

        // true means uploads were started; the embed step and post then happen from
        // onUploadComplete, not here.
        if (attachTransaction())
            return;
        if (embedTransaction())
            return;
        post();
    }

    // Shared state is reset and attacmentCount is set to the full size before any call(), so every
    // completion decrements from the right total. Three attachments give a count of 3, and the
    // third completion moves on.
    private boolean attachTransaction() {
        ArrayList<AttachmentDTO> attachments = mEditor.getAttachments();
        if (attachments == null || attachments.size() == 0)
            return false;
        // 发帖非顺序排列，成功与否，与列表顺序无关
        //upload
        showProgress(getString(R.string.uploading));
        this.attachments.clear();
        mPosterUri = null;
        attacmentCount = attachments.size();
        attachMap.clear();
        for (AttachmentDTO attachment : attachments) {
            int id = UUID.randomUUID().hashCode();
            attachMap.put(id, attachment);
            UploadRequest uploadRequest = new UploadRequest(this, attachment.getContentUri(), this);
            uploadRequest.setId(id);
            uploadRequest.setNeedCompress(true);
            uploadRequest.call();
        }

        return true;//如果还有本地图片upload在进行，就直接return了，不post
    }

    // Returns true when it has taken over posting, either by posting or by starting cover uploads;
    // it returns false when there is no embed, the app id is not handled, or the activity JSON
    // parses to null.
    private boolean embedTransaction() {
        ELog.d(TAG, "embedTransaction");
        Long embedAppId = mEditor.getEmbedAppId();
        embedJson = mEditor.getEmbedJson();
        if (embedAppId == null || embedJson == null)
            return false;
        // For embed app 14 the JSON is read as a poll. Each item with a cover URL gets an upload
        // and adds one to pollEmbedImgCount, and every item is stored under its id either way.
        if (14L == embedAppId) {
            //upload
            showProgress(getString(R.string.uploading));
            PollPostCommand pollCmd = GsonHelper.fromJson(embedJson, PollPostCommand.class);
            int itemSum = pollCmd.getItemList().size();
            pollItemDTOHashMap.clear();
            for (int i = 0; i < itemSum; i++) {
                PollItemDTO pollItemDTO = pollCmd.getItemList().get(i);
                int id = UUID.randomUUID().hashCode();
                if (pollItemDTO.getCoverUrl() != null) {
                    pollEmbedImgCount++;
                    UploadRequest uploadRequest = new UploadRequest(this, pollItemDTO.getCoverUrl(), this);
                    uploadRequest.setId(id);
                    uploadRequest.setNeedCompress(true);
                    uploadRequest.call();
                } else {
                    pollItemDTO.setCoverUrl(null);
                }
                pollItemDTOHashMap.put(id, pollItemDTO);
            }
            //没有图片的情况下，直接post
            if (pollEmbedImgCount == 0) {
                post();
            }
            return true;
        } else if (3L == embedAppId) {
            ELog.d(TAG, "embedTransaction, app_activity");
            // For embed app 3 the JSON is read as an activity command, filled with subject, poster
            // URI and namespace, re-serialized and posted. mPosterUri is non-null only if an image
            // attachment was uploaded first.
            ActivityPostCommand activityCmd = GsonHelper.fromJson(embedJson, ActivityPostCommand.class);
            if (activityCmd != null) {
                activityCmd.setSubject(mEditor.getSubject());
                activityCmd.setPosterUri(mPosterUri);
                activityCmd.setNamespaceId(BuildConfig.NAMESPACE);
                ELog.e(TAG, "postUri = " + mPosterUri);
                embedJson = GsonHelper.toJson(activityCmd);
                post();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // isPosting is set before the request is built, so postPrepare refuses a second send while
    // this one runs.
    private void post() {
        // post
        isPosting = true;
        NewTopicBySceneCommand cmd = new NewTopicBySceneCommand();
        cmd.setForumId(mEditor.getScopeId());
        cmd.setSceneToken(SceneHelper.getToken());
        // Zero categories are left out of the command rather than sent as 0.
        if (0 != mActionCategory) {
            cmd.setActionCategory(mActionCategory);
        }
        if (0 != mEditor.getContentCategory()) {
            cmd.setContentCategory(mEditor.getContentCategory());
        }
        cmd.setSubject(mEditor.getSubject());
        cmd.setContentType(PostContentType.TEXT.getCode());
        cmd.setContent(mEditor.getContent());
        cmd.setEmbeddedAppId(mEditor.getEmbedAppId());
        cmd.setEmbeddedJson(embedJson);
        cmd.setTargetTag(mTargetTag);
        cmd.setAttachments(attachments);

        // The editor's visible region wins, and the intent's is the fallback; if both are 0
        // neither is set. For example, editor 0 and intent region 5 of type 2 sends 5 and 2.
        if (0 != mEditor.getVisibleRegionId()) {
            cmd.setVisibleRegionId(mEditor.getVisibleRegionId());
            cmd.setVisibleRegionType(mEditor.getVisibleRegionType());
        } else if (mVisibleRegionId != 0) {
            cmd.setVisibleRegionId(mVisibleRegionId);
            cmd.setVisibleRegionType(mVisibleRegionType);
        }

        cmd.setTag(mEditor.getTags());

        // This activity receives the request's state changes, success and error callbacks.
        NewTopicRequest request = new NewTopicRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // Clears upload and embed state only; callers reset isPosting and the send item themselves.
    private void resetAll() {
        attachments.clear();
        attachMap.clear();
        attachments.clear();
        pollItemDTOHashMap.clear();
        pollEmbedImgCount = 0;
        mPosterUri = null;
        embedJson = null;
        mPosterUri = null;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        isPosting = false;
        setResult(RESULT_OK);
        ToastManager.show(this, "发布成功");
        EventBus.getDefault().post(new NewPostEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        isPosting = false;
        resetAll();
        mMenuSend.setEnabled(true);
        mMenuSend.setTitle(R.string.menu_forum_send);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // READY shows progress. DONE restores the send item and then falls through to FAILED,
        // which clears the flag and hides progress.
        switch (state) {
        case READY:
            showProgress();
            break;
        case DONE:
            mMenuSend.setEnabled(true);
            mMenuSend.setTitle(R.string.menu_forum_send);
            // falls through
        case FAILED:
            isPosting = false;
            hideProgress();
            break;
        default:
            break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (response == null) {
            onUploadFailed(request, null);
            return;
        }
        //attach image
        if (attachMap != null && attachMap.containsKey(request.getId())) {
            synchronized (this) {
                attacmentCount--;
            }
            AttachmentDescriptor attachment = new AttachmentDescriptor();
            attachment.setContentType(attachMap.get(request.getId()).getContentType());
            attachment.setContentUri(response.getResponse().getUri());
            attachments.add(attachment);
            ELog.e(TAG, "xxxxx, attachType = " + attachMap.get(request.getId()).getContentType());
            // The first image to finish uploading becomes the poster, so which image it is depends
            // on completion order, not list order.
            if (mPosterUri == null && attachMap.get(request.getId()).getContentType().equals(PostContentType.IMAGE.getCode())) {
                mPosterUri = response.getResponse().getUri();
                ELog.e(TAG, "postUri = " + mPosterUri);
            }

            // After the last attachment, embedTransaction runs so an activity embed can use
            // mPosterUri; if nothing embedded takes over, the plain post is sent.
            if (attacmentCount == 0) {
                if (embedTransaction() == false) {
                    post();
                    return;
                }
            }
        }

        //poll image
        if (pollItemDTOHashMap != null && pollItemDTOHashMap.containsKey(request.getId())) {
            synchronized (this) {
                pollEmbedImgCount--;
            }
            PollItemDTO pollItemDTO = pollItemDTOHashMap.get(request.getId());
            pollItemDTOHashMap.remove(pollItemDTO);
            pollItemDTO.setCoverUrl(response.getResponse().getUri());
            pollItemDTOHashMap.put(request.getId(), pollItemDTO);
            if (pollEmbedImgCount != 0) {
                return;
            }
            // HashMap iteration order is undefined, so the items are sorted by item id to put the
            // poll options back in order.
            List<PollItemDTO> pollItemDTOList = new ArrayList<>();
            for (Map.Entry<Integer, PollItemDTO> obj : pollItemDTOHashMap.entrySet()) {
                pollItemDTOList.add(obj.getValue());
            }
            Collections.sort(pollItemDTOList, new Comparator<PollItemDTO>() {

                @Override
                public int compare(final PollItemDTO item1, final PollItemDTO item2) {
                    return item1.getItemId().compareTo(item2.getItemId());
                }
            });

            // The stored JSON is parsed again and its item list replaced with the items carrying
            // uploaded cover URLs before posting.
            PollPostCommand pollCmd = GsonHelper.fromJson(embedJson, PollPostCommand.class);
            pollCmd.setItemList(pollItemDTOList);
            embedJson = GsonHelper.toJson(pollCmd);
            post();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String response) {
        hideProgress();
        isPosting = false;
        attachMap.clear();
        attachments.clear();
        attacmentCount = 0;
        pollItemDTOHashMap.clear();
        pollEmbedImgCount = 0;
        mPosterUri = null;
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
        mMenuSend.setEnabled(true);
        mMenuSend.setTitle(R.string.menu_forum_send);
    }

}
