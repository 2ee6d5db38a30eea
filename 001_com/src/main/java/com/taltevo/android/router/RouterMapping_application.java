/*
 * Builds the routing table that lets a path string such as "post/d" or "browser/i" open a screen
 * or run a handler. The static map() registers each path with Router in a repeated block of steps.
 * Each block creates a new ExtraTypes and sets its transfer to null. It then declares which bundle
 * keys are int, long, boolean or byte, using comma-separated name strings, and finally calls
 * Router.map. A path is served either by an activity class passed directly or by an anonymous
 * MethodInvoker that forwards the context and bundle to a static entry point, most often on
 * RouterByAction. The class itself holds no fields, so everything it sets up lives in what
 * Router.map receives.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.ads.AdsPreloadService;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.ads.VideoAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.contacts.enterprisecontact.EnterpriseMemberApplyHandleFragment;
import com.taltevo.android.contacts.type.EnterpriseContactsView;
import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.family.FamilyMemberApplyHandleFragment;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.group.fragment.GroupManagerApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment2;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.android.modual.hotlines.HotlinesActivity;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.plugin.wifi.WifiConnectActivity;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.attachment.AttachmentListActivity;
import com.taltevo.android.vendor.modual.attendanceapproval.MyAttendanceApprovalActivity;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.CommunityMapActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.hackerspace.HackerSpaceActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.propertyrepairflow.NewtaskActivity;
import com.taltevo.android.vendor.modual.punch.NewPunchActivity;
import com.taltevo.android.vendor.modual.punch.PunchUtils;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceReserveActivity;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.MyTaskActivity;

import java.util.Map;

/**
 * 注册本模块页面与 scheme 的映射
 */
public final class RouterMapping_application {
    /**
     * All of the class's work happens in the static map(), so an instance carries no state.
     */
    public RouterMapping_application() {
    }

    /**
     * Registers every route path of this module with Router, top to bottom. Each call pairs a path
     * with either an activity class or a MethodInvoker (the other argument is always null here),
     * plus an ExtraTypes that says which bundle keys are read as int, long, boolean or byte.
     */
    public static final void map() {
        // transfer is reset to null before every block below and is never assigned anything else,
        // so every ExtraTypes built in this method gets setTransfer(null).
        Map<String, String> transfer = null;
        // Each block starts from a new ExtraTypes. The setters in a later block therefore never
        // touch an instance that was already handed to Router.map for an earlier path.
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The activity class argument is null because a MethodInvoker serves this path. Unlike the
        // poster and video routes that follow, no typed keys are declared.
        Router.map("internal/ads/preload", null, new MethodInvoker() {
            // Hands the routed context and bundle to AdsPreloadService.preload unchanged.
            @Override
            public void invoke(Context context, Bundle bundle) {
                AdsPreloadService.preload(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Each setter takes a String array. Splitting a single name such as "timeout" on commas
        // gives the one-element array {"timeout"}, so the same call pattern serves one key or
        // several.
        extraTypes.setIntExtra("timeout".split(","));
        extraTypes.setBooleanExtra("supportSkip".split(","));
        extraTypes.setByteExtra("action".split(","));
        // The plain and "/default" poster paths get the same activity class and the very same
        // ExtraTypes instance. Both therefore declare timeout as int, supportSkip as boolean and
        // action as byte.
        Router.map("internal/ads/poster", PosterAdsActivity.class, null, extraTypes);
        Router.map("internal/ads/poster/default", PosterAdsActivity.class, null, extraTypes);
        transfer = null;
        // The video block repeats the poster block's key types but builds its own ExtraTypes
        // instance, so editing one ad type's keys here does not alter the other's.
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setIntExtra("timeout".split(","));
        extraTypes.setBooleanExtra("supportSkip".split(","));
        extraTypes.setByteExtra("action".split(","));
        // As with the posters, both video paths below receive this one shared instance.
        Router.map("internal/ads/video", VideoAdsActivity.class, null, extraTypes);
        Router.map("internal/ads/video/default", VideoAdsActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // FragmentLaunch is registered with an empty ExtraTypes, so no key is declared as int,
        // long, boolean or byte for this path.
        Router.map("internal/activity/fragmentlaunch", FragmentLaunch.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // declareFlag is the only typed key for browser/i. browser/e below declares none, even
        // though UrlHandler serves both paths.
        extraTypes.setByteExtra("declareFlag".split(","));
        // browser/i forwards to UrlHandler.redirect, while browser/e forwards to UrlHandler.open.
        // The two routes differ only in that method and in the byte key declared above.
        Router.map("browser/i", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.redirect(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("browser/e", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.open(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // No activity class is registered here. The fragment class provides a static
        // actionActivity that takes the routed context and bundle, and the invoker does nothing
        // but forward to it.
        Router.map("enterprise/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("enterprise/contact", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseContactsView.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // From here on, a long run of paths forwards to static methods on RouterByAction, one
        // method per path, each receiving the context and bundle unchanged.
        Router.map("action/none", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNone(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("action/un-support", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUnsupport(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("launcher/app-store/more", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionMoreButton(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("launcher/navigation", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNavigation(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "userId".split(",") yields {"userId"}, so exactly one key is declared long for user/d.
        extraTypes.setLongExtra("userId".split(","));
        Router.map("user/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUserDetail(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "familyId,inviterId".split(",") yields {"familyId", "inviterId"}, and both are declared
        // long.
        extraTypes.setLongExtra("familyId,inviterId".split(","));
        Router.map("family/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFamilyDetails(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // group/d mixes two types: groupId and inviterId are long, and privateFlag on the next
        // line is byte.
        extraTypes.setLongExtra("groupId,inviterId".split(","));
        extraTypes.setByteExtra("privateFlag".split(","));
        Router.map("group/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroupDetails(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("action/download", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionDownloadApp(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The same three long keys are declared again for activity/d further down. That route
        // opens ActivityDetailActivity as a class instead of going through RouterByAction.
        extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
        Router.map("activity/check-in", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityCheckIn(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // dstChannelId, srcChannelId and senderUid are declared long here, while message/send
        // below declares only dstChannelId.
        extraTypes.setLongExtra("dstChannelId,srcChannelId,senderUid".split(","));
        Router.map("message/open-session", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOpenSession(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("dstChannelId".split(","));
        Router.map("message/send", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSendMessage(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // This single string splits into seven keys, all declared long. String.split keeps any
        // spaces, so a space after a comma would become part of the next key name.
        extraTypes.setLongExtra("forumId,contentCategory,actionCategory,organizationId,communityId,embeddedAppId,excludeCategories"
                .split(","));
        Router.map("post/list-by-category", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPostByCategory(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The dial, launch-intent, video-conference and service-alliance routes that follow
        // declare no typed keys; each only forwards to its RouterByAction method.
        Router.map("action/dial", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPhoneCall(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("action/launch-intent", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionLaunchIntent(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("video-conference/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVideoConference(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("service-alliance/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionServiceAlliance(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // privateFlag is declared int here but byte on group/d above. Because every route has its
        // own ExtraTypes, a key name has no single type across this map.
        extraTypes.setIntExtra("privateFlag".split(","));
        Router.map("group/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroups(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("group/list-all-public", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionListPublicGroups(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // These three keys are declared int rather than passed to setBooleanExtra: isSupportSmart,
        // isSupportQR and isSupportKeyShowing.
        extraTypes.setIntExtra("isSupportSmart,isSupportQR,isSupportKeyShowing".split(","));
        Router.map("access-control/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessControl(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // scope is int on this route, whereas activity/list-by-tags below declares scope as byte.
        // categoryId is long on both routes.
        extraTypes.setIntExtra("scope".split(","));
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/list-nearby", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivities(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // browser/nar forwards to RouterByAction.actionOfflineWebApp, not to UrlHandler like
        // browser/i and browser/e.
        Router.map("browser/nar", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfflineWebApp(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Each type gets a single setter call that carries all of that type's keys. Here
        // resourceTypeId is long, and the next line makes pageType, communityFilterFlag and
        // payMode byte.
        extraTypes.setLongExtra("resourceTypeId".split(","));
        extraTypes.setByteExtra("pageType,communityFilterFlag,payMode".split(","));
        Router.map("resource-reservation/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionResourceReservation(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/list-official", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfficialActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // access/auth and the vehicle-release route after it declare no typed keys.
        // park-service/vehicle-release goes through RouterByAction, while vehiclerelease/create
        // near the end maps VehicleReleaseActivity directly.
        Router.map("access/auth", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNeedAuth(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/vehicle-release", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVehicleRelease(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("categoryId".split(","));
        // Five keys are declared byte for activity/list-by-tags: scope, publishPrivilege,
        // livePrivilege, listStyle and style.
        extraTypes.setByteExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        Router.map("activity/list-by-tags", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityByTags(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("access-control/remote", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessRemote(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("approval/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionApprovalList(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // family/member-apply follows the same pattern as enterprise/member-apply: it forwards to
        // a fragment class's static actionActivity and declares no typed keys.
        Router.map("family/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FamilyMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // post/d maps PostDetailActivity as a class, with forumId and topicId declared long.
        extraTypes.setLongExtra("forumId,topicId".split(","));
        Router.map("post/d", PostDetailActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // post/new declares five long keys here, and the next line makes visibleRegionType byte.
        extraTypes.setLongExtra("forumId,actionCategory,contentCategory,visibleRegionId,embedAppId".split(","));
        extraTypes.setByteExtra("visibleRegionType".split(","));
        Router.map("post/new", PostEditorActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The three group apply paths reach three different handlers: manager-apply goes to
        // GroupManagerApplyHandleFragment, invite-apply to GroupMemberApplyHandleFragment, and
        // member-apply to GroupMemberApplyHandleFragment2.
        Router.map("group/manager-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupManagerApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("group/invite-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("group/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyHandleFragment2.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // conversation/open uses three types on one route: type and intentFlag are int, id is
        // long, and back2main is boolean. It forwards to ConversationActivity.conversation rather
        // than to an actionActivity method.
        extraTypes.setIntExtra("type,intentFlag".split(","));
        extraTypes.setLongExtra("id".split(","));
        extraTypes.setBooleanExtra("back2main".split(","));
        Router.map("conversation/open", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ConversationActivity.conversation(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // activityId alone is declared long here and again on activity/enroll-detail, while
        // activity/d also declares forumId and topicId.
        extraTypes.setLongExtra("activityId".split(","));
        Router.map("activity/attachment", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityAttachmentsActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
        Router.map("activity/d", ActivityDetailActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("activityId".split(","));
        Router.map("activity/enroll-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityEnrollDetailFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // launcher/app-store opens AppManagementActivity as a class and declares no typed keys.
        Router.map("launcher/app-store", AppManagementActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("launcher/app-store/more", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BusinessCategoryFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/hot-line", HotlinesActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The report keys are snake_case: target_id is long, and feedback_type and target_type are
        // byte. They are kept exactly as split from these strings, unlike the camelCase keys
        // elsewhere in this map.
        extraTypes.setLongExtra("target_id".split(","));
        extraTypes.setByteExtra("feedback_type,target_type".split(","));
        Router.map("report/detail", ReportActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // payment/choose declares its two numeric keys with different widths: randomNum as int and
        // timestamp on the next line as long.
        extraTypes.setIntExtra("randomNum".split(","));
        extraTypes.setLongExtra("timestamp".split(","));
        Router.map("payment/choose", ZLPayActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/wifi", WifiConnectActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // share/default does not register ShareActivity as the class. It forwards to the static
        // ShareActivity.action with the context and bundle.
        Router.map("share/default", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ShareActivity.action(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // native/scan opens CaptureActivity as a class and declares no typed keys.
        Router.map("native/scan", CaptureActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // approval/create opens ApprovalActivity as a class, with approvalId and sourceId long.
        // form/create below reaches the same class through its static actionActivity and declares
        // sourceId and ownerId long.
        extraTypes.setLongExtra("approvalId,sourceId".split(","));
        Router.map("approval/create", ApprovalActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("sourceId,ownerId".split(","));
        Router.map("form/create", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ApprovalActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // versionCode is the only key declared for association/main, and it is long.
        extraTypes.setLongExtra("versionCode".split(","));
        Router.map("association/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AssociationIndexFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // ownerId and businessType are both declared long for attachment/detail.
        extraTypes.setLongExtra("ownerId,businessType".split(","));
        Router.map("attachment/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AttachmentListActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // attendance/approval and bulletin/own-by-org declare no typed keys.
        Router.map("attendance/approval", MyAttendanceApprovalActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("bulletin/own-by-org", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BulletinManageFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // categoryId is declared long on exchange-hall, news-feed and newsflash, each time on its
        // own ExtraTypes instance.
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/enterprises", CommunityEnterprisesActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("community-map/main", CommunityMapActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // communityId is long for settle-building-list, while park-service/settle below declares
        // nothing.
        extraTypes.setLongExtra("communityId".split(","));
        Router.map("park-service/settle-building-list", BuildingActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/settle", EnterpriseSettledBaseActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // maker-zone declares forumId, categoryId and parentId long here, and the next line makes
        // type byte.
        extraTypes.setLongExtra("forumId,categoryId,parentId".split(","));
        extraTypes.setByteExtra("type".split(","));
        Router.map("park-service/maker-zone", HackerSpaceActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // community-news/d opens NewsInDetailActivity with no typed keys, while the two news list
        // routes after it declare categoryId long.
        Router.map("community-news/d", NewsInDetailActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/news-feed", NewsListActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/newsflash", NewsFlashListActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setByteExtra("searchCarFlag".split(","));
        // parking/query and park-service/parking-recharge both open ParkActivity with the same
        // typed keys.
        Router.map("parking/query", ParkActivity.class, null, extraTypes);
        Router.map("park-service/parking-recharge", ParkActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // taskCategoryId is the only typed key for propertyrepair/create, and it is long.
        extraTypes.setLongExtra("taskCategoryId".split(","));
        Router.map("propertyrepair/create", NewtaskActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // attendance/punch opens NewPunchActivity as a class with no typed keys.
        // attendance/punchClockTool below instead forwards to PunchUtils and declares type as
        // byte.
        Router.map("attendance/punch", NewPunchActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setByteExtra("type".split(","));
        Router.map("attendance/punchClockTool", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PunchUtils.actionpunchClockTool(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The key is declared as "rentalSiteID" exactly, with its capital "ID" spelling, and typed
        // long.
        extraTypes.setLongExtra("rentalSiteID".split(","));
        Router.map("resource-reservation/booking", ResourceReserveActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // search/main and vehiclerelease/create are each registered with an empty ExtraTypes.
        Router.map("search/main", SearchActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("vehiclerelease/create", VehicleReleaseActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // workflow/detail declares flowCaseId and moduleId long.
        extraTypes.setLongExtra("flowCaseId,moduleId".split(","));
        Router.map("workflow/detail", FlowCaseSimpleDetailActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // This is the last registration, with no typed keys. map() returns straight after it
        // without doing anything else.
        Router.map("workflow/tasks", MyTaskActivity.class, null, extraTypes);
    }
}
