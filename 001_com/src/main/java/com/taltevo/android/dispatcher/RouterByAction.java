/*
 * Maps named in-app routes to screens, services, external intents or toasts. Each public static
 * method carries a @Router annotation that gives a path and the Bundle keys it expects, grouped by
 * type (byte, int, long, String). The method reads those keys from the Bundle and launches the
 * matching destination. The class keeps no fields or shared state. Context-dependent choices come
 * from LocalPreferences (the current user id), EntityCache and GroupCacheSupport (cached family
 * and group data), and EntityHelper (the current community and entity context).
 */
package com.taltevo.android.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.dispatcher.actions.ActionOfflineWebApp;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.group.ClubActivity;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.group.fragment.PublicGroupInfoForCreatorFragment;
import com.taltevo.android.group.fragment.PublicGroupInfoFragment;
import com.taltevo.android.group.fragment.PublicGroupListActivity;
import com.taltevo.android.group.services.JoinGroupByQRCodeService;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.android.plugin.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalListFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceCateActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.common.RentalActionData;
import com.taltevo.rest.common.ServiceAllianceActionData2;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.MessageChannelType;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static route handlers, so it is never instantiated. Handlers do not call one another.
 * Each one reads its own keys and starts exactly one destination, or none when a check fails.
 */
public class RouterByAction {

    /**
     * @param context
     *                can be null
     * @param bundle
     *               can be null
     */
    @Router("action/none")
    public static void actionNone(Context context, Bundle bundle) {

    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               can be null
     */
    @Router("action/un-support")
    public static void actionUnsupport(Context context, Bundle bundle) {
        // Shows the shared "unsupported" message. actionAccessControl uses the same string when no
        // door capability is enabled.
        ToastManager.showToastShort(context, context.getString(R.string.unsupprt));
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;String&gt;itemLocation
     *               &lt;String&gt;itemGroup
     *               &lt;String&gt;displayName
     */
    @Router(value="launcher/app-store/more", stringParams={ "itemLocation", "itemGroup", "displayName" })
    public static void actionMoreButton(Context context, Bundle bundle) {
        // Hands the whole Bundle on unchanged, so itemLocation, itemGroup and displayName reach
        // BusinessCategoryFragment under the same key names.
        BusinessCategoryFragment.actionActivity(context, bundle);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;String&gt;title
     *               &lt;String&gt;layoutName
     *               &lt;String&gt;itemLocation
     */
    @Router(value="launcher/navigation", stringParams={ "title", "layoutName", "itemLocation", "entityTag" })
    public static void actionNavigation(Context context, Bundle bundle) {
        // entityTag is declared in the annotation but is not read here. Only title, layoutName and
        // itemLocation are passed to LaunchpadFragment.
        String title = bundle.getString("title");
        String layoutName = bundle.getString("layoutName");
        String itemLocation = bundle.getString("itemLocation");
        LaunchpadFragment.actionActivity(context, title,
                layoutName, itemLocation);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;long&gt;userId, 0 is ignored
     */
    @Router(value="user/d", longParams={ "userId" })
    public static void actionUserDetail(Context context, Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent, so a missing userId and an explicit 0
        // both end the method without opening anything.
        long userId = bundle.getLong("userId");
        if(0 == userId) {
            return;
        }

        // Compares the requested id with the logged-in user's id. For example, with getUid
        // returning 42 and userId 42, the editable own-profile screen opens; userId 7 opens the
        // read-only UserInfoActivity for user 7.
        if(userId == LocalPreferences.getUid(context)){
            MyProfileEditorActivity.actionActivity(context);
        } else {
            UserInfoActivity.actionActivity(context, userId);
        }
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;long&gt;familyId, must not be 0
     */
    @Router(value="family/d", longParams={ "familyId", "inviterId" })
    public static void actionFamilyDetails(Context context, Bundle bundle) {
        //参数校验
        Long vId =  bundle.getLong("familyId");
        // getLong autoboxes into a Long and yields 0 for a missing key, so the zero test is what
        // catches an absent familyId and shows the invalid-id toast.
        if(vId == null || vId == 0) {
            ToastManager.showToastShort(context, R.string.toast_family_detail_invalid_id);
            return;
        }

        //获取家庭实体
        Entity entity = EntityCache.get(context, UserCurrentEntityType.FAMILY.getCode(), vId);
        // The family must already be in the local entity cache under the FAMILY entity type. A
        // family the user has not joined has no entry, so the method shows a toast instead of
        // opening a chat.
        if(entity == null) {
            ToastManager.showToastShort(context, "您还没有加入该家庭");
            return;
        }

        try {
            // The cached JSON is parsed into a FamilyDTO. Any exception during parsing or
            // launching is printed and swallowed, so the route simply does nothing.
            FamilyDTO familyDTO = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
            if(familyDTO == null) {
                ConversationActivity.actionConversation(context,
                        ConversationActivity.TYPE_ENTERPRISE_GROUP_CHAT, vId);
            } else if(familyDTO.getId() == null) {
                ConversationActivity.actionConversation(context,
                        ConversationActivity.TYPE_ENTERPRISE_GROUP_CHAT, vId);
            } else if(familyDTO.getMembershipStatus() == null) {
                ConversationActivity.actionConversation(context,
                        ConversationActivity.TYPE_ENTERPRISE_GROUP_CHAT, vId);
            } else if(familyDTO.getMembershipStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                // Only a membership status equal to GroupMemberStatus.ACTIVE's code opens the
                // conversation as TYPE_GROUP_CHAT. A null DTO, a null id, a null status or any
                // other status all fall back to TYPE_ENTERPRISE_GROUP_CHAT with the same family
                // id.
                ConversationActivity.actionConversation(context,
                        ConversationActivity.TYPE_GROUP_CHAT, vId);
            } else {
                ConversationActivity.actionConversation(context,
                        ConversationActivity.TYPE_ENTERPRISE_GROUP_CHAT, vId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;long&gt;groupId
     */
    @Router(value="group/d", byteParams={ "privateFlag" }, longParams={ "groupId", "inviterId" }, stringParams={ "scanJoinUrl" })
    public static void actionGroupDetails(Context context, Bundle bundle) {

        //参数校验
        Byte privateFlag =  bundle.getByte("privateFlag");
        // Missing groupId and inviterId both read as 0. The private branch below still appends
        // these values to the join URL or passes them to the join service.
        Long groupId = bundle.getLong("groupId");
        Long inviterId = bundle.getLong("inviterId");

        // Private groups are never shown through the group-info screens. They go either to a web
        // join page or to the background QR-code join service, and the method returns without
        // reaching the public-group lookup.
        if(privateFlag != null && privateFlag == GroupPrivacy.PRIVATE.getCode()){
            String scanJoinUrl = bundle.getString("scanJoinUrl");

            // A non-empty scanJoinUrl takes priority over the join service.
            if(!Utils.isNullString(scanJoinUrl)){
                StringBuilder sb = new StringBuilder(scanJoinUrl);

                // Picks the separator so the query stays well formed. For example, "/join" becomes
                // "/join?groupId=5&userId=9&inviterId=3", while "/join?x=1" becomes
                // "/join?x=1&groupId=5&userId=9&inviterId=3".
                if(scanJoinUrl.contains("?")){
                    sb.append("&");
                } else {
                    sb.append("?");
                }

                // userId is the logged-in user from LocalPreferences, not a Bundle value. An
                // absent inviterId is written as "inviterId=0".
                sb.append("groupId=").append(groupId).append("&userId=").append(LocalPreferences.getUid(context));
                sb.append("&inviterId=").append(inviterId);

                UrlHandler.redirect(context, sb.toString());

            } else {
                // With no join URL, joining is delegated to a background service that receives the
                // same groupId and inviterId.
                JoinGroupByQRCodeService.startService(context, groupId, inviterId);
            }

            return;
        }

        //获取公众群组实体
        GroupDTO group = GroupCacheSupport.getByGroupId(context, groupId);
        // The creator screen opens only when the group is cached, has a creator uid, and that uid
        // equals the logged-in user. A cache miss, a null creator or another creator all open the
        // ordinary public info screen.
        if(null == group) {
            PublicGroupInfoFragment.action(context, groupId);
        } else if(null == group.getCreatorUid()) {
            PublicGroupInfoFragment.action(context, groupId);
        } else {
            if(group.getCreatorUid() == LocalPreferences.getUid(context)) {
                PublicGroupInfoForCreatorFragment.actionActivity(context, groupId);
            } else {
                PublicGroupInfoFragment.action(context, groupId);
            }
        }
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;String&gt;androidUrl
     *               &lt;String&gt;iosUrl, unused
     */
    @Router(value="action/download", stringParams={ "androidUrl", "iosUrl" })
    public static void actionDownloadApp(Context context, Bundle bundle) {
        // Only androidUrl is used. The string is parsed as a URI and viewed with ACTION_VIEW, so
        // the system picks the app that handles it, such as a browser or store.
        String url = bundle.getString("androidUrl");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     */
    @Router(value="activity/check-in", longParams={ "forumId", "topicId", "activityId" })
    public static void actionActivityCheckIn(Context context, Bundle bundle) {

        // All three ids default to 0 when absent and are passed as-is to the check-in service,
        // which runs in the background without opening a screen.
        long forumId = bundle.getLong("forumId");
        long topicId = bundle.getLong("topicId");
        long activityId = bundle.getLong("activityId");
        CheckInActivityService.startService(context, forumId, topicId, activityId);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               	&lt;String&gt;dstChannel
     *               	&lt;String&gt;srcChannel
     */
    @Router(value="message/open-session", stringParams={ "dstChannel","srcChannel" }, longParams={ "dstChannelId","srcChannelId","senderUid" })
    public static void actionOpenSession(Context context, Bundle bundle) {
        String dstChannel = bundle.getString("dstChannel");
        String srcChannel = bundle.getString("srcChannel");

        // getLong never yields null after autoboxing, so the null checks below always pass. An id
        // of 0 is what signals that a key is missing.
        Long dstChannelId = bundle.getLong("dstChannelId");
        Long srcChannelId = bundle.getLong("srcChannelId");
        Long senderUid = bundle.getLong("senderUid");

        ChannelType dstChannelType = ChannelType.fromCode(dstChannel);
        ChannelType srcChannelType = ChannelType.fromCode(srcChannel);

        // A known source channel type with a non-zero id wins and opens the conversation between
        // the source and the destination. Otherwise the destination type decides the case. If
        // neither condition matches, or the destination type is unknown, nothing opens.
        if(srcChannelType!=null && srcChannelId!=null && srcChannelId!=0){
            ConversationActivity.actionActivity(context, srcChannel, srcChannelId, dstChannel, dstChannelId, senderUid);
        }else if(dstChannelType==ChannelType.GROUP){
            // For a group destination, the destination is placed in the first (from) slot and the
            // second slot is empty (null, 0).
            ConversationActivity.actionActivity(context, dstChannel, dstChannelId, null, 0, senderUid);
        }else if(dstChannelType==ChannelType.USER){
            //如果是用户频道需要保证自己为from，对方为to
            ConversationActivity.actionActivity(context, ChannelType.USER.getCode(), senderUid, dstChannel, dstChannelId, senderUid);
        }
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               	&lt;String&gt;dstChannel
     *               	&lt;long&gt;dstChannelId
     */
    @Router(value="message/send", stringParams={ "dstChannel" }, longParams={ "dstChannelId" })
    public static void actionSendMessage(Context context, Bundle bundle) {
        String dstChannel = bundle.getString("dstChannel");

        Long dstChannelId = bundle.getLong("dstChannelId");
        // The sender is always the logged-in user. No sender key is read from the Bundle for this
        // route.
        long senderUid = LocalPreferences.getUid(context);



        MessageChannel dstChannelInfo = null;


        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();


        // Builds a two-member participant list, destination first and then the current user. This
        // list only exists so that MessageSession can derive a session type from it.
        List<MessageChannel> participates = new ArrayList<MessageChannel>();

        //加入自己
        MessageChannel me = new MessageChannel(MessageChannelType.USER.getCode(), String.valueOf(senderUid));
        dstChannelInfo = new MessageChannel(dstChannel, String.valueOf(dstChannelId));
        participates.add(dstChannelInfo);
        participates.add(me);

        MessageSession messageSession = new MessageSession();
        messageSession.setParticipants(participates);
        // The type comes from the throwaway session built from the participants. The switch below
        // then replaces that session with the manager's stored session for the same peer. If the
        // type matches none of the four cases, the throwaway session is used as it is.
        MessageSessionType sessionType = messageSession.getSessionType();

        // Both user-to-user cases look the session up by destination id alone. The user-to-group
        // case also passes the sender's uid, and the group case uses only the group id.
        switch (sessionType){
            case U2G_SESSION:
                messageSession = messageSessionManager.getUserToGroupSession(senderUid, dstChannelId);
                break;

            case U2U_CONTEXT_SESSION:
                messageSession = messageSessionManager.getUserToUserSession(dstChannelId);
                break;

            case U2U_SESSION:
                messageSession = messageSessionManager.getUserToUserSession(dstChannelId);
                break;

            case GROUP_SESSION:
                messageSession = messageSessionManager.getGroupSession(dstChannelId);
                break;
        }


        // back2main is false, and the whole config is sent to ConversationActivity as JSON under
        // the "key_config" extra rather than as separate extras.
        ConversationConfig config = new ConversationConfig();
        config.back2main = false;
        config.messageSession = messageSession;

        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("key_config", ConversationConfig.toJson(config));
        context.startActivity(intent);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;long&gt;forumId
     */
    @Router(value="post/list-by-category", longParams={ "forumId","contentCategory","actionCategory", "organizationId", "communityId", "embeddedAppId", "excludeCategories" },
            stringParams={ "entityTag","displayName" })
    public static void actionPostByCategory(Context context, Bundle bundle) {
        String categoryName = bundle.getString("displayName");
        String entityTag = bundle.getString("entityTag");
        // displayName is read twice and passed both as the category name and as the display name.
        // The other long keys in the annotation, such as organizationId, communityId,
        // embeddedAppId and excludeCategories, are not read.
        long vForumId = bundle.getLong("forumId");
        // Visibility is fixed to the current community, whatever the caller passes. The region id
        // is taken from EntityHelper at call time.
        byte visibleRegionType  = VisibleRegionType.COMMUNITY.getCode();
        long visibleRegionId = EntityHelper.getCurrentCommunityId();
        Long contentCategory = bundle.getLong("contentCategory");
        Long actionCategory = bundle.getLong("actionCategory");
        String displayName = bundle.getString("displayName");
        PostShotsInCategoryFragment.actionActivity(context, categoryName, entityTag, vForumId, visibleRegionType, visibleRegionId, contentCategory, actionCategory, displayName);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;String&gt;number
     */
    @Router(value="action/dial", stringParams={ "number" })
    public static void actionPhoneCall(Context context, Bundle bundle) {
        String vPhoneNumber = bundle.getString("number");
        // ACTION_DIAL only opens the dialer with the number filled in. For example, "12345"
        // becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vPhoneNumber));
        context.startActivity(intent);
    }


    /**
     * 启动外部应用
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;String&gt;pkg
     *               &lt;String&gt;download
     *
     */
    @Router(value = "action/launch-intent", stringParams = {"pkg", "download"})
    public static void actionLaunchIntent(Context context, Bundle bundle) {
        String pkg = bundle.getString("pkg");
        String download = bundle.getString("download");
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launchable entry, which
        // covers the "not installed" case. In that case the download address is viewed instead.
        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        if (null == intent) {//没安装
            // With no launch intent and an empty download value, the route does nothing at all,
            // with no toast or error.
            if (TextUtils.isEmpty(download)) {
                return;
            }
            Uri uri = Uri.parse(download);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               &lt;String&gt;displayName
     *
     */
    @Router(stringParams = "displayName", value = "video-conference/main")
    public static void actionVideoConference(Context context, Bundle bundle) {
        // Collects the namespace, community, entity context, display name and the cached user's
        // nickname as parameters of an internal video-conference route. The nickname comes from
        // UserCacheSupport, so that cache lookup must return a user.
        Route.Builder builder = new Route.Builder(context);
        builder = builder.path("zl://internal/video-conference")
                .withParam("namespace", BuildConfig.NAMESPACE)
                .withParam("currentCommunityId", EntityHelper.getCurrentCommunityId())
                .withParam("entityContextId", EntityHelper.getEntityContextId())
                .withParam("entityContextDisplay", EntityHelper.getEntityContextDisplay())
                .withParam("displayName", bundle.getString("displayName"))
                .withParam("userAlias", UserCacheSupport.get(context).getNickName());
        // The built URL is opened through the app Router rather than with a direct intent. The
        // callback only reacts to a missing route. The before, after and error hooks do nothing.
        String url = builder.build().url;
        com.taltevo.android.router.Router.open(context, url, new RouterCallback() {
            @Override
            public void beforeOpen(Context context, Uri uri) {

            }

            @Override
            public void afterOpen(Context context, Uri uri) {

            }

            @Override
            public void notFound(Context context, Uri uri) {
                // Shows a "page not found" message when the Router has no handler for the built
                // video-conference URL.
                ToastManager.showToastShort(context, "未找到相关页面");
            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {

            }
        });
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               	&lt;String&gt;actionData
     *               	&lt;String&gt;displayName
     */
    @Router(stringParams = {"actionData", "displayName"}, value = "service-alliance/main")
    public static void actionServiceAlliance(Context context, Bundle bundle) {
        String actionData = bundle.getString("actionData");
        String title = bundle.getString("displayName");
        // A null or empty actionData ends the route silently. Otherwise the JSON's title, when
        // present, replaces displayName as the screen title.
        if (Utils.isNullString(actionData)) {
            return;
        }
        ServiceAllianceActionData2 data = GsonHelper.fromJson(actionData,ServiceAllianceActionData2.class);
        //用于传递给详情界面的参数
        long type = data.type;
        long parentId = data.parentId;


        //配置中的显示方式
        String displayType = data.displayType;
        //标题
        if(!Utils.isNullString(data.title))
            title = data.title;


        //如果显示方式为空，则走默认的grid
        if(!TextUtils.isEmpty(displayType)){
            // Each known display type opens a different layout with the same title, type and
            // parentId. An unrecognised non-empty value matches no case, so nothing opens. Only an
            // empty or null displayType falls back to grid.
            switch (displayType){
                case "grid":
                    //显示方式为grid
                    ServiceAllianceGridFragment.actionActivity(context, title, type, parentId);
                    break;
                case "tab":
                    //显示方式为tab
                    ServiceAllianceTabFragment.actionActivity(context, title, type, parentId);
                    break;
                case "list":
                    //显示方式为list
                    ServiceAllianceCateActivity.actionActivity(context, title, parentId, type);
                    break;
                case "typelist":
                    //显示方式为typelist
                    ServiceAllianceCategoryListFragment.actionActivity(context, title, type, parentId);
                    break;
                case "icontab":
                    //显示方式为icontab
                    ServiceAllianceIconTabFragment.actionActivity(context, title, type, parentId);
                    break;

            }
        }else{
            //默认的为grid
            ServiceAllianceGridFragment.actionActivity(context, title, type, parentId);
        }
    }

    @Router(intParams = {"privateFlag"},value = "group/list")
    public static void actionGroups(Context context, Bundle bundle) {
        // A missing privateFlag reads as 0 and therefore opens the public list. Any value other
        // than 0 or 1 opens nothing.
        int privacy = bundle.getInt("privateFlag");
        switch (privacy){
            case 0:
                //show public groups
                PublicGroupListActivity.actionActivity(context);
                break;
            case 1:
                //show private groups
                PrivateGroupListFragment.actionActivity(context, PrivateGroupListFragment.TYPE_NC);
                break;
        }
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               	&lt;String&gt;displayName
     */
    @Router(stringParams = {"displayName"}, value = "group/list-all-public")
    public static void actionListPublicGroups(Context context, Bundle bundle){
        // Passes null as the third argument, so only the title comes from the Bundle.
        ClubActivity.actionActivity(context, bundle.getString("displayName"), null);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               	&lt;String&gt;displayName
     *               	&lt;String&gt;doorId
     */
    @Router(intParams = {"isSupportSmart", "isSupportQR", "isSupportKeyShowing"},
            stringParams = {"displayName", "doorId", "hardwareId" }, value = "access-control/main")
    public static void actionAccessControl(Context context, Bundle bundle){
        AccessCapability info = new AccessCapability();
        info.setIsSupportQR(bundle.getInt("isSupportQR"));
        info.setIsSupportSmart(bundle.getInt("isSupportSmart"));
        // isSupportKeyShowing is read with an explicit default of 0. The two other flags rely on
        // getInt's own default, which is also 0.
        info.setIsShowMyKey(bundle.getInt("isSupportKeyShowing",0));
        // The door screen opens only when QR or smart access is non-zero. For example, QR=0 and
        // smart=1 opens it, while both 0 shows the unsupported toast. The info != null check
        // always holds because the object was just created.
        if (info!=null && (info.getIsSupportQR()!=0 || info.getIsSupportSmart()!=0)){
            // The capability is stored as JSON before the screen starts. doorId and hardwareId are
            // declared in the annotation but are not read.
            CacheDoorKey.cacheAccessCapapility(context,GsonHelper.toJson(info));
            AccesscontrolActivity.actionActivity(context, bundle.getString("displayName"),  AccesscontrolActivity.TYPE_ACTIVITY, 0);
        }else{
            ToastManager.showToastShort(context, context.getString(R.string.unsupprt));
        }

    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               	&lt;int&gt;scope
     *               	&lt;long&gt;categoryId
     */
    @Router(intParams = {"scope", }, longParams = {"categoryId"}, stringParams = {"displayName"}, value = "activity/list-nearby")
    public static void actionActivities(Context context, Bundle bundle) {
        String title = bundle.getString("displayName");
        int scope = bundle.getInt("scope");
        long categoryId = bundle.getLong("categoryId");
        ActivitiesFragment.actionActivity(context, title, scope,categoryId);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     */
    @Router(stringParams={ "realm", "entry" }, value = "browser/nar")
    public static void actionOfflineWebApp(Context context, Bundle bundle) {
        Map<String, String> data = new HashMap<>();
        // The Bundle key "entry" is stored under the name "entryUrl". The map is serialised to
        // JSON as the action data for the offline web-app action.
        data.put("realm", bundle.getString("realm"));
        data.put("entryUrl", bundle.getString("entry"));
        // Casts the context to Activity, so this route requires an Activity context. Any other
        // Context type throws ClassCastException.
        new ActionOfflineWebApp((Activity) context, ActionType.OFFLINE_WEB_APP.getCode(), GsonHelper.toJson(data), null, false).action();
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     */
    @Router(byteParams={ "pageType","communityFilterFlag", "payMode" },
            longParams={ "resourceTypeId" }, stringParams={ "displayName" },
            value = "resource-reservation/list")
    public static void actionResourceReservation(Context context, Bundle bundle) {
        // pageType is read into a local here and read again for the action data. getByte returns 0
        // when a byte key is absent.
        Byte pageType = bundle.getByte("pageType");
        String mTitle = bundle.getString("displayName");
        final RentalActionData actionData = new RentalActionData();
        actionData.setResourceTypeId(bundle.getLong("resourceTypeId"));
        actionData.setPageType(bundle.getByte("pageType"));
        // payMode uses an explicit default of 0. resourceTypeId, pageType and communityFilterFlag
        // default to 0 when absent.
        actionData.setPayMode(bundle.getByte("payMode", (byte)0));
        actionData.setCommunityFilterFlag(bundle.getByte("communityFilterFlag"));
        ResourceDefaultPageFragment.actionActivity(context,mTitle,actionData);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     */
    @Router(longParams = {"categoryId"}, stringParams = {"displayName"}, value = "activity/list-official")
    public static void actionOfficialActivity(Context context, Bundle bundle) {
        // A missing categoryId becomes 0 and is passed on unchanged, so the official-activities
        // screen receives 0 rather than null.
        Long categoryId = bundle.getLong("categoryId");
        String displayName = bundle.getString("displayName");
        OfficialActivitesFragment.actionActivity(context, displayName, categoryId);
    }

    /**
     * @param context
     *                can not be null
     * @param bundle
     *               	no params
     */
    @Router(value = "access/auth")
    public static void actionNeedAuth(Context context, Bundle bundle){
        AllAddressFragment.actionActivity(context);
    }

    /**
     * @param context can not be null
     * @param bundle
     */
    @Router(value = "park-service/vehicle-release")
    public static void actionVehicleRelease(Context context, Bundle bundle){
        VehicleReleaseActivity.actionActivity(context);
    }

    /**
     * 活动控制菜单
     *
     * @param context
     *                can not be null
     * @param bundle
     *
     *
     */
    @Router(byteParams = {"scope", "publishPrivilege", "livePrivilege", "listStyle", "style"}, longParams = {"categoryId"},
            stringParams = { "displayName" }, value = "activity/list-by-tags")
    public static void actionActivityByTags(Context context, Bundle bundle) {
        ActivityActionData actionData = new ActivityActionData();
        // Copies each byte flag and categoryId into ActivityActionData, with absent keys becoming
        // 0. The data reaches the tab screen as a JSON string, not as separate parameters.
        actionData.setScope(bundle.getByte("scope"));
        actionData.setPublishPrivilege(bundle.getByte("publishPrivilege"));
        actionData.setLivePrivilege(bundle.getByte("livePrivilege"));
        actionData.setListStyle(bundle.getByte("listStyle"));
        actionData.setStyle(bundle.getByte("style"));
        actionData.setCategoryId(bundle.getLong("categoryId"));
        String displayName = bundle.getString("displayName");
        ActivitiesScrollableTabFragment.actionActivity(context, displayName, GsonHelper.toJson(actionData));
    }

    /**
     * @param context can not be null
     * @param bundle
     */
    @Router(stringParams = {"hardwareId", "displayName"}, value = "access-control/remote")
    public static void actionAccessRemote(Context context, Bundle bundle){
        AccessCapability info = new AccessCapability();
        // Only smart support is set. The stored capability and the TYPE_SMART argument both point
        // the access-control screen at smart access, whatever is in the Bundle. hardwareId is not
        // read.
        info.setIsSupportSmart(1);
        CacheDoorKey.cacheAccessCapapility(context, GsonHelper.toJson(info));
        AccesscontrolActivity.actionActivity(context, bundle.getString("displayName"), AccesscontrolActivity.TYPE_ACTIVITY, AccesscontrolActivity.TYPE_SMART);
    }

    /**
     * 打开审批流控制
     * @param context
     *                can not be null
     * @param bundle
     */
    @Router(value="approval/list")
    public static void actionApprovalList(Context context, Bundle bundle){
        // The entire Bundle is passed through, so ApprovalListFragment reads whatever keys the
        // caller supplied. This route declares no parameter keys.
        ApprovalListFragment.newInstance(context, bundle);
    }

}
