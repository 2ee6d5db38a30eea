/*
 * Runs a short-lived screen with no title bar that shares a forum post or a web item to WeChat,
 * WeChat moments, a contacts picker or the system send chooser, then closes. One of three static
 * action overloads packs the arguments into intent extras. onCreate reads them through
 * parseArgument, and onResume starts the share once, guarded by isRun. WeChat shares go through
 * the social SDK in umengShare, whose listener broadcasts a status locally through shareNotifier
 * and finishes. The other routes come back through onActivityResult, which finishes the screen.
 * Post shares turn the JSON of a Post into an Item through getItem.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.activity.PostTransferActivity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareActivity extends BaseFragmentActivity {

    /**
     * Keys of the extras on the local broadcast sent by shareNotifier; KEY_ID and KEY_CHANNEL also
     * key the launch extras of a web share.
     */
    public static final String KEY_STATUS = "share_status_key";
    public static final String KEY_CHANNEL = "key_channel";
    public static final String KEY_ID = "share_id_key";

    /**
     * Values put under KEY_STATUS, chosen from the SDK completion code: success, failure or
     * cancel.
     */
    public static final int STATUS_CODE_SUCCESS = 0;
    public static final int STATUS_CODE_ERROR = -1;
    public static final int STATUS_CODE_CANCEL = -3;
    private static final String KEY_ACTION_TYPE = "key_action_type";
    private static final String KEY_POST_JSON = "key_post_item";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_IS_WEB = "key_is_web";
    private static final String KEY_SUBCONTENT = "key_subcontent";
    private static final String KEY_CONTENT_URL = "key_content_url";
    private static final String KEY_IMG_URL = "key_img_url";
    private static final String KEY_IS_RUN = "key_is_run";
    private static final String TAG = ShareActivity.class.getSimpleName();
    /**
     * Request code for the system chooser and the contacts screen; any result under it simply
     * finishes this screen.
     */
    private final int REQUEST_CODE_FINISH = 0x1;

    /**
     * Request code whose OK result carries a forum id and leads on to PostTransferActivity with
     * the same post JSON.
     */
    private final static int REQUEST_CODE_TRANSFER = 2;
    /**
     * Size limit handed to UMImage.setImageSizeLimit for remote images: 1024 * 32 = 32768.
     */
    public final static int IMAGE_SIZE = 1024 * 32;
    private UMSocialService mController;

    /**
     * Chosen target: 1 is moments, 2 is WeChat, 3 does nothing, 5 is contacts, and any other value
     * uses the system send chooser.
     */
    private int mActionType;
    private String postJson;
    private boolean isRun = false;
    private boolean isWeb = false;
    private Item mItem;
    /**
     * id and channel are read only for web shares, so post shares report id 0 and a null channel
     * in their broadcast.
     */
    private int id;
    private String channel;


    public ShareActivity() {

    }

    /**
     * Route entry. The bundle must hold "requestCode" as a decimal string, which becomes the
     * action type; a missing or non-numeric value makes Integer.valueOf throw. "title" and
     * "shareContent" become the subject and content of a fresh PostDTO, which is serialized so the
     * share follows the post path. The caller's bundle is changed in place and reused as the
     * extras.
     */
    @Router("share/default")
    public static void action(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShareActivity.class);
        bundle.putInt(KEY_ACTION_TYPE, Integer.valueOf(bundle.getString("requestCode")));

        Post post = new Post();
        PostDTO postDTO = new PostDTO();
        post.setPostDTO(postDTO);
        postDTO.setSubject(bundle.getString("title"));
        postDTO.setContent(bundle.getString("shareContent"));
        bundle.putString(KEY_POST_JSON, GsonHelper.toJson(post));

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Post share: postJson should be a serialized Post, and a null value makes doPostShare finish
     * at once.
     */
    public static void action(Context context, int actionType, String postJson) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ACTION_TYPE, actionType);
        bundle.putString(KEY_POST_JSON, postJson);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Web share: isWeb true makes onResume build the share from these fields instead of from a
     * post, and id and channel come back in the status broadcast.
     */
    public static void action(Context context, boolean isWeb, int id, int actionType, String channel,
                              String title, String subContent, String contentUrl
            , String imgUrl) {

        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_WEB, isWeb);
        bundle.putInt(KEY_ID, id);
        bundle.putInt(KEY_ACTION_TYPE, actionType);
        bundle.putString(KEY_CHANNEL, channel);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_SUBCONTENT, subContent);
        bundle.putString(KEY_CONTENT_URL, contentUrl);
        bundle.putString(KEY_IMG_URL, imgUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because window features must be set before any content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Restoring isRun stops a recreated screen from launching the share a second time.
        if (savedInstanceState != null) {
            isRun = savedInstanceState.getBoolean(KEY_IS_RUN, false);
        }
        parseArgument();
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_RUN, isRun);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FINISH:
                finish();
                break;
            case REQUEST_CODE_TRANSFER:
                // Only an OK result with data moves on, and any other outcome just closes. The
                // forum id falls back to the default forum when the extra is absent.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    long forumId = data.getLongExtra("key_forum_id", ForumHelper.getDefaultForumId());
                    PostTransferActivity.actionActivity(ShareActivity.this, postJson, forumId);
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void parseArgument() {
        // Every static action overload puts a bundle, so the extras are read without a null check.
        Bundle bundle = getIntent().getExtras();
        mActionType = bundle.getInt(KEY_ACTION_TYPE, 0);
        postJson = bundle.getString(KEY_POST_JSON);
        isWeb = bundle.getBoolean(KEY_IS_WEB, false);

        // Non-web launches stop here with mItem left null, which sends onResume down the post
        // path.
        if (!isWeb)
            return;

        mItem = new Item();
        id = bundle.getInt(KEY_ID, 0);
        mItem.title = bundle.getString(KEY_TITLE);
        mItem.subContent = bundle.getString(KEY_SUBCONTENT);
        mItem.contentUrl = bundle.getString(KEY_CONTENT_URL);
        mItem.imgUrl = bundle.getString(KEY_IMG_URL);
        channel = bundle.getString(KEY_CHANNEL);
    }

    private void initViews() {
        // Touching anywhere on the content area closes the screen and consumes the event.
        View container = findViewById(android.R.id.content);
        if (container == null)
            return;

        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs again when the user returns from WeChat, the system chooser or the
        // contacts screen, so this flag, kept in saved state, makes the share start only once.
        if (isRun) {
            return;
        } else {
            isRun = true;
        }

        // A web launch with mItem present returns after its switch; otherwise control falls
        // through to doPostShare.
        if (isWeb) {
            if (mItem != null) {
                switch (mActionType) {
                    // 1: WeChat moments, 2: WeChat
                    case 1:
                    case 2:
                        umengShare(mItem, mActionType);
                        break;
                    case 3:
                        break;
                    // 5: share to contacts
                    case 5:
                        ShareToContactsActivity.actionActivityForResult(ShareActivity.this, REQUEST_CODE_FINISH, mItem);
                        break;
                    default:
                        String msg = getShareContent(mItem.title, mItem.contentUrl);
                        Intent intent = new Intent(Intent.ACTION_SEND);//调用系统的分享功能
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, msg);
                        // The chooser result is not inspected; coming back under
                        // REQUEST_CODE_FINISH just finishes the screen.
                        startActivityForResult(intent, REQUEST_CODE_FINISH);
                        break;
                }
                return;
            }
        }

        doPostShare(mActionType);


    }

    private void doPostShare(int actionType) {
        // Without post JSON there is nothing to share, so the screen closes.
        if (postJson == null) {
            finish();
            return;
        }

        switch (actionType) {
            case 1:
            case 2:
                // getItem never returns null, but its fields stay null when the JSON lacks a post
                // or a DTO.
                umengShare(getItem(postJson), actionType);
                break;
            case 3:
                break;
            case 5:
                Item item = getItem(postJson);
                ShareToContactsActivity.actionActivityForResult(ShareActivity.this, REQUEST_CODE_FINISH, item);
                break;
            default:
                Item _item = getItem(postJson);
                String msg = getShareContent(_item.title, _item.contentUrl);
                Intent intent = new Intent();//调用系统的分享功能
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivityForResult(intent, REQUEST_CODE_FINISH);
                break;
        }
    }

    /**
     * Sets up a WeChat handler for the chosen target, fills in title, text, image and link, then
     * posts through the SDK, and the result arrives in mSnsPostListener. Action types other than 1
     * and 2 close the screen without sharing.
     */
    private void umengShare(Item item, int actionType) {
        ELog.d(TAG, "umengShare, item = "+item.toString());
        mController = UMServiceFactory.getUMSocialService("andoid_post_share");

        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        BaseShareContent shareContent;

        switch (actionType) {
            case 2:
                UMWXHandler wxHandler = new UMWXHandler(this, StaticUtils.getAppIdWechat());
                wxHandler.addToSocialSDK();
                wxHandler.showCompressToast(false);
                platform = SHARE_MEDIA.WEIXIN;
                shareContent = new WeiXinShareContent();
                break;
            case 1:
                UMWXHandler wxCircleHandler = new UMWXHandler(this, StaticUtils.getAppIdWechat());
                // setToCircle sends the share to moments rather than to a chat.
                wxCircleHandler.setToCircle(true);
                wxCircleHandler.addToSocialSDK();
                wxCircleHandler.showCompressToast(false);
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareContent = new CircleShareContent();
                break;
            default:
                finish();
                return;
        }

        //set title
        shareContent.setTitle(item.title);
        //set share content
        if (Utils.isNullString(item.subContent)) {
            item.subContent = getResources().getString(R.string.share_content_default, getResources().getString(R.string.flavor_app_name));
        }
        shareContent.setShareContent(item.subContent);
        //set share SHARE_MEDIA
        if (!Utils.isNullString(item.imgUrl)) {
            UMImage urlImage = new UMImage(ShareActivity.this, item.imgUrl);
            urlImage.setImageSizeLimit(IMAGE_SIZE);
            shareContent.setShareMedia(urlImage);
        } else {
            UMImage image = new UMImage(ShareActivity.this, R.drawable.ic_link_default);
            shareContent.setShareMedia(image);
        }
        //set url
        shareContent.setTargetUrl(item.contentUrl);

        mController.setShareMedia(shareContent);
        mController.getConfig().closeToast();
        mController.postShare(ShareActivity.this, platform, mSnsPostListener);
    }


    /**
     * Maps the SDK completion code to a status, broadcasts it with id and channel, and finishes in
     * every case.
     */
    private SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
            ELog.d(TAG, "SnsPostListener.onStart ");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int code, SocializeEntity entity) {
            ELog.d(TAG, "SnsPostListener.onRestComplete ");
            // 200: success, 40000: cancelled
            if (code == 200) {
                shareNotifier(id, channel, STATUS_CODE_SUCCESS);
            } else if (code == 40000) {
                shareNotifier(id, channel, STATUS_CODE_CANCEL);
            } else {
                shareNotifier(id, channel, STATUS_CODE_ERROR);
            }
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        // mController is set only once umengShare has run, so it may still be null here.
        if (mController != null)
            mController.unregisterListener(mSnsPostListener);
        super.onDestroy();
    }

    /**
     * Holder for what is shared: title, text, link and image URL, where any field may be null.
     */
    class Item {

        public String title;
        public String subContent;
        public String contentUrl;
        public String imgUrl;

        @Override
        public String toString() {
            return "Item{" +
                    "title='" + title + '\'' +
                    ", subContent='" + subContent + '\'' +
                    ", contentUrl='" + contentUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

    /**
     * Builds an Item from post JSON and returns early, with whatever fields are filled so far,
     * when the post, its DTO or its poster attachment is missing. Example: a post with a subject
     * and a share URL but no poster yields a null imgUrl, so umengShare falls back to the default
     * icon.
     */
    private Item getItem(String postJson) {

        Item item = new Item();
        Post post = GsonHelper.fromJson(postJson, Post.class);
        if (post == null)
            return item;

        if (post.getPostDTO() == null)
            return item;

        item.title = post.getPostDTO().getSubject();
        item.subContent = post.getPostDTO().getContent();
        item.contentUrl = post.getPostDTO().getShareUrl();

        AttachmentDTO poster = Post.getPoster(post.getPostDTO());
        if (poster == null)
            return item;

        item.imgUrl = poster.getContentUrl();
        return item;
    }

    /**
     * Sends the result only within this app through LocalBroadcastManager; receivers match this
     * action string and read KEY_ID, KEY_CHANNEL and KEY_STATUS.
     */
    private void shareNotifier(int id, String channel, int res) {

        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.wx_share");
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_CHANNEL, channel);
        intent.putExtra(KEY_STATUS, res);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }

    /**
     * Formats the chooser text from the flavor string, the title and the URL, passed to the
     * resource string in that order.
     */
    private String getShareContent(String title, String url) {
        String viString = getString(R.string.flavor_vi);
        return getString(R.string.dialog_share_item_content, viString, title, url);
    }
}
