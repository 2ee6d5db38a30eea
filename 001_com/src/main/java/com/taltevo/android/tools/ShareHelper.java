/*
 * Builds the share menu entries and routes a chosen entry either to ShareActivity or to system
 * intents and the Umeng social SDK. shareItems returns the Item list for the dialog, keyed by the
 * POST_ constants; the same constants are switched on in share, which maps the chosen one to a
 * channel name and numeric code and launches ShareActivity. The three-argument share puts post
 * JSON in the postJson field for one call, which makes the nine-argument share pick the JSON form
 * of ShareActivity.action. The share2 methods send text through SMS, email or a chooser, or post
 * to WeChat and WeChat Moments through UMSocialService.
 */
package com.taltevo.android.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

public class ShareHelper {

    private final String TAG;

    /**
     * These values are both the Item ids from shareItems and the case labels of the switch in
     * share, so they must stay distinct; a type matched by TRANSPOND, QQ or WEIBO, or not matched
     * at all, launches nothing.
     */
    public static final int POST_SHARE_TO_QQ = 0x00000004;          //QQ好友
    public static final int POST_SHARE_TO_WEIBO = 0x00000003;       //新浪微博
    public static final int POST_SHARE_TO_MOMENTS = 0x00000100;     //微信朋友圈
    public static final int POST_SHARE_TO_WECHAT = 0x00000200;      //微信好友
    public static final int POST_SHARE_TO_CONTACTS = 0x00000300;    //邻里好友
    public static final int POST_OTHER = -0x00000001;                    //其他
    public static final int POST_TRANSPOND = 0;                    //转发

    /**
     * Non-null only inside the three-argument share; while set, the nine-argument share passes it
     * to ShareActivity in place of the title, description, image and URL.
     */
    private String postJson;

    public ShareHelper() {
        TAG = ShareHelper.class.getSimpleName();
    }

    /**
     * List order is display order: inside the platform with reposting it is WeChat, Moments,
     * contacts, other (four items); without reposting contacts is left out (three); outside the
     * platform only WeChat and Moments (two).
     */
    public ArrayList<Item> shareItems(boolean innerPlatform, boolean needRepost) {
        ArrayList<Item> list = new ArrayList<>();
        if (innerPlatform) {
            if (needRepost) {
                list.add(new Item(POST_SHARE_TO_WECHAT, R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat));
                list.add(new Item(POST_SHARE_TO_MOMENTS, R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments));
                list.add(new Item(POST_SHARE_TO_CONTACTS, R.drawable.selector_logo_contacts, R.string.dialog_share_to_contacts));
                list.add(new Item(POST_OTHER, R.drawable.selector_logo_other, R.string.dialog_share_to_other));
            } else {
                list.add(new Item(POST_SHARE_TO_WECHAT, R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat));
                list.add(new Item(POST_SHARE_TO_MOMENTS, R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments));
                list.add(new Item(POST_OTHER, R.drawable.selector_logo_other, R.string.dialog_share_to_other));
            }
        } else {
            //exclude user platform and not need repost
            list.add(new Item(ShareHelper.POST_SHARE_TO_WECHAT, R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat));
            list.add(new Item(ShareHelper.POST_SHARE_TO_MOMENTS, R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments));
        }

        return list;
    }

    public void share(Context context, int type, String json){
        // postJson is held only for the duration of this call, so later nine-argument share
        // calls on the same instance use their own fields.
        this.postJson = json;
        try {
            // With postJson set, this call takes the JSON branch, so position, the text fields and
            // experience are not passed on.
            share(context, type, 0, null, null, null, null, null, false);
        } finally {
            this.postJson = null;
        }
    }

    public void share(Context mContext, int type, int position, String channel, String title, String desc, String image, String url, boolean experience) {

        // Starts as the caller's channel, but every case that sets flag replaces it, so
        // ShareActivity receives one of the fixed names below.
        String targetChannel = channel;
        int shareChannel = 0;
        boolean flag = false;
        // Example: POST_SHARE_TO_WECHAT (0x200) gives channel "wechatMessage" and code 2;
        // POST_OTHER (-1) gives "other" and -1. Only the four cases that set flag lead to
        // ShareActivity.
        switch (type) {
            case POST_SHARE_TO_MOMENTS:
                targetChannel = "wechatTimeline";
                shareChannel = 1;
                flag = true;
                break;
            case POST_SHARE_TO_WECHAT:
                targetChannel = "wechatMessage";
                shareChannel = 2;
                flag = true;
                break;
            case POST_SHARE_TO_CONTACTS:
                targetChannel = "contacts";
                shareChannel = 5;
                flag = true;
                break;
            case POST_TRANSPOND:
                break;
            case POST_SHARE_TO_QQ:
                break;
            case POST_SHARE_TO_WEIBO:
                break;
            case POST_OTHER:
                targetChannel = "other";
                shareChannel = -1;
                flag = true;
                break;
            default:
                break;
        }

        if (flag) {
            // postJson is checked before the field arguments, so a JSON share wins even when
            // content arguments were also given.
            if (postJson != null) {
                ShareActivity.action(mContext, shareChannel, postJson);
            } else {
                ShareActivity.action(mContext, experience, position, shareChannel, targetChannel, title, desc, image, url);
            }
        }


    }


    public void share2Sms(Activity activity, String body, int requestCode) {
        // A null body aborts without starting anything; an empty string still opens the messaging
        // app.
        if (body==null)
            return;

        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);

        intent.putExtra("sms_body", body);
        intent.setType("vnd.android-dir/mms-sms");

        // A requestCode of 0 means no result is wanted, so plain startActivity is used; the system
        // and mail methods below follow the same rule.
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public void share2SystemDefault(Activity activity, String toShare, String subject, int requestCode) {
        // Only a null subject aborts; the text to share is not checked.
        if (subject==null)
            return;

        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_TEXT, toShare);
        it.putExtra(Intent.EXTRA_SUBJECT, subject);
        it.setType("text/plain");

        if (requestCode != 0) {
            // Wrapping in createChooser makes the system show its app picker each time rather than
            // a saved default.
            activity.startActivityForResult(Intent.createChooser(it, "分享到"), requestCode);
        } else {
            activity.startActivity(Intent.createChooser(it, "分享到"));
        }

    }

    public void share2Mail(Activity activity, String subject, String mailto, int requestCode) {
        // Only a null mailto aborts, and its value is put in as the message text.
        if (mailto == null)
            return;

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailto);
        if (requestCode != 0) {
            activity.startActivityForResult(emailIntent, requestCode);
        } else {
            activity.startActivity(emailIntent);
        }
    }

    public void share2Wechat(Context context, String description, String title, String imageUrl, String webUrl, SocializeListeners.SnsPostListener listener) {
        // The service is looked up by a fixed descriptor string that the Moments method below also
        // uses; each call sets its own share media before posting.
        UMSocialService mController = UMServiceFactory.getUMSocialService("andoid_post_share");

        // 微信分享
        UMWXHandler wxHandler = new UMWXHandler(context, StaticUtils.getAppIdWechat());
        // The WeChat handler is built with the app id from StaticUtils and registered with the SDK
        // before the post is made.
        wxHandler.addToSocialSDK();

        SHARE_MEDIA wechatMedia = SHARE_MEDIA.WEIXIN;

        BaseShareContent weixinContent = new WeiXinShareContent();
        // Argument roles cross here: description becomes the title and title the body text; a null
        // argument leaves its field unset, and the image is added only for a non-empty URL.
        if (description != null) {
            weixinContent.setTitle(description);
        }

        if (title != null) {
            weixinContent.setShareContent(title);
        }

        if (!TextUtils.isEmpty(imageUrl)){
            weixinContent.setShareMedia(new UMImage(context, imageUrl));
        }

        if (webUrl != null) {
            weixinContent.setTargetUrl(webUrl);
        }

        mController.setShareMedia(weixinContent);
        // The listener receives the outcome of the post.
        mController.postShare(context, wechatMedia, listener);
    }

    public void share2Weibo(Context context, String description, String title, SocializeListeners.SnsPostListener listener) {
    }

    public void share2QQ(Context context, String description, String title, String url, String stateUrl, SocializeListeners.SnsPostListener listener) {
    }

    public void share2WechatMoments(Context context, String description, String title, String url, String stateUrl, SocializeListeners.SnsPostListener listener) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("andoid_post_share");

        UMWXHandler wxCircleHandler = new UMWXHandler(context, StaticUtils.getAppIdWechat());
        // setToCircle switches this handler to Moments, matching the WEIXIN_CIRCLE media used
        // below.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        SHARE_MEDIA wechatMedia = SHARE_MEDIA.WEIXIN_CIRCLE;


        CircleShareContent circleMedia = new CircleShareContent();

        // Here the title, text and target URL are set from the arguments as given; description
        // again becomes the title, and stateUrl is the image, added only when non-empty.
        circleMedia.setTitle(description);
        circleMedia.setShareContent(title);
        if (!TextUtils.isEmpty(stateUrl)) {
            circleMedia.setShareMedia(new UMImage(context, stateUrl));
        }

        circleMedia.setTargetUrl(url);
        mController.setShareMedia(circleMedia);

        mController.postShare(context, wechatMedia, listener);

    }

}
