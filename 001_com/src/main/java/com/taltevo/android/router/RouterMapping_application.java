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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * 注册本模块页面与 scheme 的映射
 */
public final class RouterMapping_application {
    /**
     * Holds this class's JaCoCo probe array. It stays null until the first $jacocoInit call fills
     * it, and every later call reuses the same array.
     */
    private static transient boolean[] $jacocoData = null;

    /**
     * Only marks probe 0. All of the class's work happens in the static map(), so an instance
     * carries no state.
     */
    public RouterMapping_application() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Registers every route path of this module with Router, top to bottom. Each call pairs a path
     * with either an activity class or a MethodInvoker (the other argument is always null here),
     * plus an ExtraTypes that says which bundle keys are read as int, long, boolean or byte. Probe
     * indices rise in step with the calls, so if any Router.map call throws, every later probe
     * stays false and the final probe 290 is never set.
     */
    public static final void map() {
        // The probe array is fetched before anything else so that every probes[n] write below has
        // a real array to index into.
        boolean[] probes = $jacocoInit();
        // transfer is null here and is reset to null before every route, so each setTransfer call
        // in this method receives null.
        Map<String, String> transfer = null;
        probes[1] = true;
        ExtraTypes extraTypes = new ExtraTypes();
        probes[2] = true;
        extraTypes.setTransfer(transfer);
        probes[3] = true;
        // This path has no activity class. When the route fires, the invoker is called with the
        // context and bundle.
        Router.map("internal/ads/preload", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            // Hands the routed context and bundle to AdsPreloadService.preload unchanged. Probe 1
            // is set only if preload returns normally.
            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                AdsPreloadService.preload(context, bundle);
                probes[1] = true;
            }

            // Each invoker keeps its own two-slot probe array: slot 0 for the instance initializer
            // and slot 1 for a completed invoke. The class name passed must be this anonymous
            // class's own internal name ($1 here), matching its place in declaration order.
            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(6314736927222376128L,
                            "com/taltevo/android/router/RouterMapping_application$1", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes);
        transfer = null;
        probes[4] = true;
        extraTypes = new ExtraTypes();
        probes[5] = true;
        extraTypes.setTransfer(transfer);
        probes[6] = true;
        // "timeout".split(",") yields the one-element array {"timeout"}, so only that key is
        // declared as int.
        extraTypes.setIntExtra("timeout".split(","));
        probes[7] = true;
        // The key supportSkip is declared boolean and action is declared byte. Key names must
        // match the sender's bundle keys exactly, including case.
        extraTypes.setBooleanExtra("supportSkip".split(","));
        probes[8] = true;
        extraTypes.setByteExtra("action".split(","));
        probes[9] = true;
        // The poster route and its /default variant are given the same ExtraTypes instance, so
        // both declare the same three typed keys.
        Router.map("internal/ads/poster", PosterAdsActivity.class, null, extraTypes);
        probes[10] = true;
        // probes[10] is set between the two poster registrations, so a throw from this second call
        // leaves probe 11 unset while probe 10 is already true.
        Router.map("internal/ads/poster/default", PosterAdsActivity.class, null, extraTypes);
        transfer = null;
        probes[11] = true;
        // The video routes repeat the poster routes' three declarations (timeout int, supportSkip
        // boolean, action byte) on a separate instance, which both video paths then share.
        ExtraTypes extraTypes2 = new ExtraTypes();
        probes[12] = true;
        extraTypes2.setTransfer(transfer);
        probes[13] = true;
        extraTypes2.setIntExtra("timeout".split(","));
        probes[14] = true;
        extraTypes2.setBooleanExtra("supportSkip".split(","));
        probes[15] = true;
        extraTypes2.setByteExtra("action".split(","));
        probes[16] = true;
        Router.map("internal/ads/video", VideoAdsActivity.class, null, extraTypes2);
        probes[17] = true;
        Router.map("internal/ads/video/default", VideoAdsActivity.class, null, extraTypes2);
        transfer = null;
        probes[18] = true;
        ExtraTypes extraTypes3 = new ExtraTypes();
        probes[19] = true;
        extraTypes3.setTransfer(transfer);
        probes[20] = true;
        // FragmentLaunch gets an empty ExtraTypes, so this route declares no typed keys.
        Router.map("internal/activity/fragmentlaunch", FragmentLaunch.class, null, extraTypes3);
        transfer = null;
        probes[21] = true;
        extraTypes3 = new ExtraTypes();
        probes[22] = true;
        extraTypes3.setTransfer(transfer);
        probes[23] = true;
        // For browser/i, declareFlag is the only typed key and it is declared byte.
        extraTypes3.setByteExtra("declareFlag".split(","));
        probes[24] = true;
        // browser/i goes to UrlHandler.redirect. browser/e below goes to UrlHandler.open and
        // declares no typed keys.
        Router.map("browser/i", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                UrlHandler.redirect(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(4716393264660840534L,
                            "com/taltevo/android/router/RouterMapping_application$2", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[25] = true;
        extraTypes3 = new ExtraTypes();
        probes[26] = true;
        extraTypes3.setTransfer(transfer);
        probes[27] = true;
        Router.map("browser/e", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                UrlHandler.open(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-138476759159819458L,
                            "com/taltevo/android/router/RouterMapping_application$3", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[28] = true;
        extraTypes3 = new ExtraTypes();
        probes[29] = true;
        extraTypes3.setTransfer(transfer);
        probes[30] = true;
        // The member-apply and contact routes send the context and bundle to static actionActivity
        // entry points rather than naming an activity class.
        Router.map("enterprise/member-apply", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                EnterpriseMemberApplyHandleFragment.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(302675697316809229L,
                            "com/taltevo/android/router/RouterMapping_application$4", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[31] = true;
        extraTypes3 = new ExtraTypes();
        probes[32] = true;
        extraTypes3.setTransfer(transfer);
        probes[33] = true;
        Router.map("enterprise/contact", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                EnterpriseContactsView.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-6074237341234226335L,
                            "com/taltevo/android/router/RouterMapping_application$5", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[34] = true;
        extraTypes3 = new ExtraTypes();
        probes[35] = true;
        extraTypes3.setTransfer(transfer);
        probes[36] = true;
        // action/none and action/un-support both go through RouterByAction, and neither declares
        // typed keys.
        Router.map("action/none", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionNone(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-4611961950514765592L,
                            "com/taltevo/android/router/RouterMapping_application$6", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[37] = true;
        extraTypes3 = new ExtraTypes();
        probes[38] = true;
        extraTypes3.setTransfer(transfer);
        probes[39] = true;
        Router.map("action/un-support", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionUnsupport(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(6582079347987400518L,
                            "com/taltevo/android/router/RouterMapping_application$7", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[40] = true;
        extraTypes3 = new ExtraTypes();
        probes[41] = true;
        extraTypes3.setTransfer(transfer);
        probes[42] = true;
        Router.map("launcher/app-store/more", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionMoreButton(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(6573855507815671671L,
                            "com/taltevo/android/router/RouterMapping_application$8", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[43] = true;
        extraTypes3 = new ExtraTypes();
        probes[44] = true;
        extraTypes3.setTransfer(transfer);
        probes[45] = true;
        Router.map("launcher/navigation", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionNavigation(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-1490955074342122346L,
                            "com/taltevo/android/router/RouterMapping_application$9", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[46] = true;
        extraTypes3 = new ExtraTypes();
        probes[47] = true;
        extraTypes3.setTransfer(transfer);
        probes[48] = true;
        // userId is the only key user/d reads as long.
        extraTypes3.setLongExtra("userId".split(","));
        probes[49] = true;
        Router.map("user/d", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionUserDetail(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(7730666089589342453L,
                            "com/taltevo/android/router/RouterMapping_application$10", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[50] = true;
        extraTypes3 = new ExtraTypes();
        probes[51] = true;
        extraTypes3.setTransfer(transfer);
        probes[52] = true;
        // "familyId,inviterId" splits into two names, and both are declared long.
        extraTypes3.setLongExtra("familyId,inviterId".split(","));
        probes[53] = true;
        Router.map("family/d", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionFamilyDetails(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-82711481558224913L,
                            "com/taltevo/android/router/RouterMapping_application$11", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[54] = true;
        extraTypes3 = new ExtraTypes();
        probes[55] = true;
        extraTypes3.setTransfer(transfer);
        probes[56] = true;
        // groupId and inviterId are declared long for group/d.
        extraTypes3.setLongExtra("groupId,inviterId".split(","));
        probes[57] = true;
        // Here privateFlag is declared byte. group/list declares the same key name as int, and
        // each route's declaration applies only to that route.
        extraTypes3.setByteExtra("privateFlag".split(","));
        probes[58] = true;
        Router.map("group/d", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionGroupDetails(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(1829045169190622626L,
                            "com/taltevo/android/router/RouterMapping_application$12", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[59] = true;
        extraTypes3 = new ExtraTypes();
        probes[60] = true;
        extraTypes3.setTransfer(transfer);
        probes[61] = true;
        Router.map("action/download", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionDownloadApp(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(8186671288982709148L,
                            "com/taltevo/android/router/RouterMapping_application$13", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[62] = true;
        extraTypes3 = new ExtraTypes();
        probes[63] = true;
        extraTypes3.setTransfer(transfer);
        probes[64] = true;
        // activity/check-in reads forumId, topicId and activityId as long. activity/d below
        // declares the same three names.
        extraTypes3.setLongExtra("forumId,topicId,activityId".split(","));
        probes[65] = true;
        Router.map("activity/check-in", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionActivityCheckIn(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-1070372013673856837L,
                            "com/taltevo/android/router/RouterMapping_application$14", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[66] = true;
        extraTypes3 = new ExtraTypes();
        probes[67] = true;
        extraTypes3.setTransfer(transfer);
        probes[68] = true;
        // Splitting this string gives three long keys: dstChannelId, srcChannelId and senderUid.
        extraTypes3.setLongExtra("dstChannelId,srcChannelId,senderUid".split(","));
        probes[69] = true;
        Router.map("message/open-session", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionOpenSession(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(639090288877496793L,
                            "com/taltevo/android/router/RouterMapping_application$15", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[70] = true;
        extraTypes3 = new ExtraTypes();
        probes[71] = true;
        extraTypes3.setTransfer(transfer);
        probes[72] = true;
        // message/send declares only dstChannelId, unlike message/open-session, which also
        // declares srcChannelId and senderUid.
        extraTypes3.setLongExtra("dstChannelId".split(","));
        probes[73] = true;
        Router.map("message/send", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionSendMessage(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-8907034420703338282L,
                            "com/taltevo/android/router/RouterMapping_application$16", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[74] = true;
        extraTypes3 = new ExtraTypes();
        probes[75] = true;
        extraTypes3.setTransfer(transfer);
        probes[76] = true;
        // This string spans two lines and splits into seven names, all declared long, including
        // the category keys. The split is on bare commas, so adding a space after a comma would
        // make the key start with that space.
        extraTypes3.setLongExtra("forumId,contentCategory,actionCategory,organizationId,communityId,embeddedAppId,excludeCategories"
                .split(","));
        probes[77] = true;
        Router.map("post/list-by-category", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionPostByCategory(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(5181405456041287003L,
                            "com/taltevo/android/router/RouterMapping_application$17", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[78] = true;
        extraTypes3 = new ExtraTypes();
        probes[79] = true;
        extraTypes3.setTransfer(transfer);
        probes[80] = true;
        // action/dial and action/launch-intent pass the bundle to RouterByAction with no typed
        // keys.
        Router.map("action/dial", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionPhoneCall(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-6145272735343222232L,
                            "com/taltevo/android/router/RouterMapping_application$18", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[81] = true;
        extraTypes3 = new ExtraTypes();
        probes[82] = true;
        extraTypes3.setTransfer(transfer);
        probes[83] = true;
        Router.map("action/launch-intent", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionLaunchIntent(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-2334284267243562741L,
                            "com/taltevo/android/router/RouterMapping_application$19", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[84] = true;
        extraTypes3 = new ExtraTypes();
        probes[85] = true;
        extraTypes3.setTransfer(transfer);
        probes[86] = true;
        Router.map("video-conference/main", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionVideoConference(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-4028256359306392470L,
                            "com/taltevo/android/router/RouterMapping_application$20", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[87] = true;
        extraTypes3 = new ExtraTypes();
        probes[88] = true;
        extraTypes3.setTransfer(transfer);
        probes[89] = true;
        Router.map("service-alliance/main", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionServiceAlliance(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(145695140171767066L,
                            "com/taltevo/android/router/RouterMapping_application$21", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[90] = true;
        extraTypes3 = new ExtraTypes();
        probes[91] = true;
        extraTypes3.setTransfer(transfer);
        probes[92] = true;
        // group/list declares privateFlag as int, whereas group/d declares it as byte.
        extraTypes3.setIntExtra("privateFlag".split(","));
        probes[93] = true;
        Router.map("group/list", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionGroups(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-6360005581196773809L,
                            "com/taltevo/android/router/RouterMapping_application$22", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[94] = true;
        extraTypes3 = new ExtraTypes();
        probes[95] = true;
        extraTypes3.setTransfer(transfer);
        probes[96] = true;
        Router.map("group/list-all-public", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionListPublicGroups(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(1511314222553753384L,
                            "com/taltevo/android/router/RouterMapping_application$23", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[97] = true;
        extraTypes3 = new ExtraTypes();
        probes[98] = true;
        extraTypes3.setTransfer(transfer);
        probes[99] = true;
        // The three isSupport flags are declared int, not boolean, so they are read as ints.
        extraTypes3.setIntExtra("isSupportSmart,isSupportQR,isSupportKeyShowing".split(","));
        probes[100] = true;
        Router.map("access-control/main", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionAccessControl(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(5147416429453711302L,
                            "com/taltevo/android/router/RouterMapping_application$24", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[101] = true;
        extraTypes3 = new ExtraTypes();
        probes[102] = true;
        extraTypes3.setTransfer(transfer);
        probes[103] = true;
        // In activity/list-nearby, scope is declared int. In activity/list-by-tags it is declared
        // byte.
        extraTypes3.setIntExtra("scope".split(","));
        probes[104] = true;
        // categoryId is declared long here, as it is in the other activity and news list routes.
        extraTypes3.setLongExtra("categoryId".split(","));
        probes[105] = true;
        Router.map("activity/list-nearby", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionActivities(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-9008468539490205379L,
                            "com/taltevo/android/router/RouterMapping_application$25", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[106] = true;
        extraTypes3 = new ExtraTypes();
        probes[107] = true;
        extraTypes3.setTransfer(transfer);
        probes[108] = true;
        // browser/nar is handled by RouterByAction.actionOfflineWebApp rather than by UrlHandler,
        // which serves browser/i and browser/e.
        Router.map("browser/nar", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionOfflineWebApp(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(9038358688830861283L,
                            "com/taltevo/android/router/RouterMapping_application$26", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[109] = true;
        extraTypes3 = new ExtraTypes();
        probes[110] = true;
        extraTypes3.setTransfer(transfer);
        probes[111] = true;
        // resourceTypeId is declared long.
        extraTypes3.setLongExtra("resourceTypeId".split(","));
        probes[112] = true;
        // pageType, communityFilterFlag and payMode are all declared byte.
        extraTypes3.setByteExtra("pageType,communityFilterFlag,payMode".split(","));
        probes[113] = true;
        Router.map("resource-reservation/list", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionResourceReservation(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(5869437350808981477L,
                            "com/taltevo/android/router/RouterMapping_application$27", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[114] = true;
        extraTypes3 = new ExtraTypes();
        probes[115] = true;
        extraTypes3.setTransfer(transfer);
        probes[116] = true;
        extraTypes3.setLongExtra("categoryId".split(","));
        probes[117] = true;
        Router.map("activity/list-official", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionOfficialActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-6468752831975589414L,
                            "com/taltevo/android/router/RouterMapping_application$28", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[118] = true;
        extraTypes3 = new ExtraTypes();
        probes[119] = true;
        extraTypes3.setTransfer(transfer);
        probes[120] = true;
        // access/auth goes to RouterByAction.actionNeedAuth and declares no typed keys.
        Router.map("access/auth", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionNeedAuth(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-1190931921570998151L,
                            "com/taltevo/android/router/RouterMapping_application$29", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[121] = true;
        extraTypes3 = new ExtraTypes();
        probes[122] = true;
        extraTypes3.setTransfer(transfer);
        probes[123] = true;
        Router.map("park-service/vehicle-release", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionVehicleRelease(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(8850892017665049609L,
                            "com/taltevo/android/router/RouterMapping_application$30", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[124] = true;
        extraTypes3 = new ExtraTypes();
        probes[125] = true;
        extraTypes3.setTransfer(transfer);
        probes[126] = true;
        // categoryId is declared long.
        extraTypes3.setLongExtra("categoryId".split(","));
        probes[127] = true;
        // Five names are declared byte. scope is among them, whereas activity/list-nearby declares
        // scope as int.
        extraTypes3.setByteExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        probes[128] = true;
        Router.map("activity/list-by-tags", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionActivityByTags(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-2037899811758926997L,
                            "com/taltevo/android/router/RouterMapping_application$31", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[129] = true;
        extraTypes3 = new ExtraTypes();
        probes[130] = true;
        extraTypes3.setTransfer(transfer);
        probes[131] = true;
        // access-control/remote has its own handler, separate from access-control/main, and
        // declares no typed keys.
        Router.map("access-control/remote", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionAccessRemote(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-4294507739812304164L,
                            "com/taltevo/android/router/RouterMapping_application$32", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[132] = true;
        extraTypes3 = new ExtraTypes();
        probes[133] = true;
        extraTypes3.setTransfer(transfer);
        probes[134] = true;
        Router.map("approval/list", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                RouterByAction.actionApprovalList(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-1589974960167775621L,
                            "com/taltevo/android/router/RouterMapping_application$33", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[135] = true;
        extraTypes3 = new ExtraTypes();
        probes[136] = true;
        extraTypes3.setTransfer(transfer);
        probes[137] = true;
        Router.map("family/member-apply", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                FamilyMemberApplyHandleFragment.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(4029192122664320289L,
                            "com/taltevo/android/router/RouterMapping_application$34", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[138] = true;
        extraTypes3 = new ExtraTypes();
        probes[139] = true;
        extraTypes3.setTransfer(transfer);
        probes[140] = true;
        // post/d opens PostDetailActivity directly, with forumId and topicId read as long.
        extraTypes3.setLongExtra("forumId,topicId".split(","));
        probes[141] = true;
        Router.map("post/d", PostDetailActivity.class, null, extraTypes3);
        transfer = null;
        probes[142] = true;
        extraTypes3 = new ExtraTypes();
        probes[143] = true;
        extraTypes3.setTransfer(transfer);
        probes[144] = true;
        // Five ids for post/new are declared long. Note embedAppId here versus embeddedAppId in
        // post/list-by-category; each route reads only the exact name it lists.
        extraTypes3.setLongExtra("forumId,actionCategory,contentCategory,visibleRegionId,embedAppId".split(","));
        probes[145] = true;
        // visibleRegionType is declared byte, while visibleRegionId above is declared long.
        extraTypes3.setByteExtra("visibleRegionType".split(","));
        probes[146] = true;
        Router.map("post/new", PostEditorActivity.class, null, extraTypes3);
        transfer = null;
        probes[147] = true;
        extraTypes3 = new ExtraTypes();
        probes[148] = true;
        extraTypes3.setTransfer(transfer);
        probes[149] = true;
        // The three group apply routes go to three different handlers: manager-apply, invite-apply
        // and member-apply (GroupMemberApplyHandleFragment2).
        Router.map("group/manager-apply", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                GroupManagerApplyHandleFragment.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(7973092270307564854L,
                            "com/taltevo/android/router/RouterMapping_application$35", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[150] = true;
        extraTypes3 = new ExtraTypes();
        probes[151] = true;
        extraTypes3.setTransfer(transfer);
        probes[152] = true;
        Router.map("group/invite-apply", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                GroupMemberApplyHandleFragment.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(8187850995134294658L,
                            "com/taltevo/android/router/RouterMapping_application$36", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[153] = true;
        extraTypes3 = new ExtraTypes();
        probes[154] = true;
        extraTypes3.setTransfer(transfer);
        probes[155] = true;
        Router.map("group/member-apply", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                GroupMemberApplyHandleFragment2.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-1498559210363790322L,
                            "com/taltevo/android/router/RouterMapping_application$37", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[156] = true;
        extraTypes3 = new ExtraTypes();
        probes[157] = true;
        extraTypes3.setTransfer(transfer);
        probes[158] = true;
        // In conversation/open, type and intentFlag are declared int.
        extraTypes3.setIntExtra("type,intentFlag".split(","));
        probes[159] = true;
        // id is declared long and back2main boolean, so this one route mixes three typed groups.
        extraTypes3.setLongExtra("id".split(","));
        probes[160] = true;
        extraTypes3.setBooleanExtra("back2main".split(","));
        probes[161] = true;
        Router.map("conversation/open", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                ConversationActivity.conversation(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-5867213900742837377L,
                            "com/taltevo/android/router/RouterMapping_application$38", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[162] = true;
        extraTypes3 = new ExtraTypes();
        probes[163] = true;
        extraTypes3.setTransfer(transfer);
        probes[164] = true;
        // activityId is the only key activity/attachment declares, as long.
        extraTypes3.setLongExtra("activityId".split(","));
        probes[165] = true;
        Router.map("activity/attachment", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                ActivityAttachmentsActivity.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-6852086031278873961L,
                            "com/taltevo/android/router/RouterMapping_application$39", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[166] = true;
        extraTypes3 = new ExtraTypes();
        probes[167] = true;
        extraTypes3.setTransfer(transfer);
        probes[168] = true;
        extraTypes3.setLongExtra("forumId,topicId,activityId".split(","));
        probes[169] = true;
        // ActivityDetailActivity is opened directly, with forumId, topicId and activityId read as
        // long.
        Router.map("activity/d", ActivityDetailActivity.class, null, extraTypes3);
        transfer = null;
        probes[170] = true;
        extraTypes3 = new ExtraTypes();
        probes[171] = true;
        extraTypes3.setTransfer(transfer);
        probes[172] = true;
        // activity/enroll-detail declares only activityId, as long, before going to
        // ActivityEnrollDetailFragment.actionActivity.
        extraTypes3.setLongExtra("activityId".split(","));
        probes[173] = true;
        Router.map("activity/enroll-detail", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                ActivityEnrollDetailFragment.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(3577799511345715922L,
                            "com/taltevo/android/router/RouterMapping_application$40", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[174] = true;
        extraTypes3 = new ExtraTypes();
        probes[175] = true;
        extraTypes3.setTransfer(transfer);
        probes[176] = true;
        // launcher/app-store opens AppManagementActivity directly and declares no typed keys.
        Router.map("launcher/app-store", AppManagementActivity.class, null, extraTypes3);
        transfer = null;
        probes[177] = true;
        extraTypes3 = new ExtraTypes();
        probes[178] = true;
        extraTypes3.setTransfer(transfer);
        probes[179] = true;
        Router.map("launcher/app-store/more", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                BusinessCategoryFragment.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(4655170780720397364L,
                            "com/taltevo/android/router/RouterMapping_application$41", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[180] = true;
        extraTypes3 = new ExtraTypes();
        probes[181] = true;
        extraTypes3.setTransfer(transfer);
        probes[182] = true;
        Router.map("park-service/hot-line", HotlinesActivity.class, null, extraTypes3);
        transfer = null;
        probes[183] = true;
        extraTypes3 = new ExtraTypes();
        probes[184] = true;
        extraTypes3.setTransfer(transfer);
        probes[185] = true;
        // target_id is declared long. These keys use underscores, unlike the camel-case keys
        // elsewhere, and must be sent exactly so.
        extraTypes3.setLongExtra("target_id".split(","));
        probes[186] = true;
        // feedback_type and target_type are declared byte.
        extraTypes3.setByteExtra("feedback_type,target_type".split(","));
        probes[187] = true;
        Router.map("report/detail", ReportActivity.class, null, extraTypes3);
        transfer = null;
        probes[188] = true;
        extraTypes3 = new ExtraTypes();
        probes[189] = true;
        extraTypes3.setTransfer(transfer);
        probes[190] = true;
        // randomNum is declared int, while timestamp below is declared long.
        extraTypes3.setIntExtra("randomNum".split(","));
        probes[191] = true;
        extraTypes3.setLongExtra("timestamp".split(","));
        probes[192] = true;
        Router.map("payment/choose", ZLPayActivity.class, null, extraTypes3);
        transfer = null;
        probes[193] = true;
        extraTypes3 = new ExtraTypes();
        probes[194] = true;
        extraTypes3.setTransfer(transfer);
        probes[195] = true;
        Router.map("park-service/wifi", WifiConnectActivity.class, null, extraTypes3);
        transfer = null;
        probes[196] = true;
        extraTypes3 = new ExtraTypes();
        probes[197] = true;
        extraTypes3.setTransfer(transfer);
        probes[198] = true;
        // share/default goes to ShareActivity.action rather than to an actionActivity method.
        Router.map("share/default", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                ShareActivity.action(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-2759676158707657907L,
                            "com/taltevo/android/router/RouterMapping_application$42", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[199] = true;
        extraTypes3 = new ExtraTypes();
        probes[200] = true;
        extraTypes3.setTransfer(transfer);
        probes[201] = true;
        // native/scan opens CaptureActivity with no typed keys.
        Router.map("native/scan", CaptureActivity.class, null, extraTypes3);
        transfer = null;
        probes[202] = true;
        extraTypes3 = new ExtraTypes();
        probes[203] = true;
        extraTypes3.setTransfer(transfer);
        probes[204] = true;
        // approval/create opens ApprovalActivity directly, with approvalId and sourceId read as
        // long.
        extraTypes3.setLongExtra("approvalId,sourceId".split(","));
        probes[205] = true;
        Router.map("approval/create", ApprovalActivity.class, null, extraTypes3);
        transfer = null;
        probes[206] = true;
        extraTypes3 = new ExtraTypes();
        probes[207] = true;
        extraTypes3.setTransfer(transfer);
        probes[208] = true;
        // form/create reaches ApprovalActivity through its actionActivity method and declares
        // sourceId and ownerId as long, not approvalId.
        extraTypes3.setLongExtra("sourceId,ownerId".split(","));
        probes[209] = true;
        Router.map("form/create", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                ApprovalActivity.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(5888287093651026357L,
                            "com/taltevo/android/router/RouterMapping_application$43", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[210] = true;
        extraTypes3 = new ExtraTypes();
        probes[211] = true;
        extraTypes3.setTransfer(transfer);
        probes[212] = true;
        // versionCode is declared long for association/main.
        extraTypes3.setLongExtra("versionCode".split(","));
        probes[213] = true;
        Router.map("association/main", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                AssociationIndexFragment.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-2711777653034129606L,
                            "com/taltevo/android/router/RouterMapping_application$44", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[214] = true;
        extraTypes3 = new ExtraTypes();
        probes[215] = true;
        extraTypes3.setTransfer(transfer);
        probes[216] = true;
        // ownerId and businessType are both declared long.
        extraTypes3.setLongExtra("ownerId,businessType".split(","));
        probes[217] = true;
        Router.map("attachment/detail", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                AttachmentListActivity.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-8512150892585826579L,
                            "com/taltevo/android/router/RouterMapping_application$45", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[218] = true;
        extraTypes3 = new ExtraTypes();
        probes[219] = true;
        extraTypes3.setTransfer(transfer);
        probes[220] = true;
        // attendance/approval opens MyAttendanceApprovalActivity with no typed keys.
        Router.map("attendance/approval", MyAttendanceApprovalActivity.class, null, extraTypes3);
        transfer = null;
        probes[221] = true;
        extraTypes3 = new ExtraTypes();
        probes[222] = true;
        extraTypes3.setTransfer(transfer);
        probes[223] = true;
        // bulletin/own-by-org goes to BulletinManageFragment.actionActivity and declares no typed
        // keys.
        Router.map("bulletin/own-by-org", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                BulletinManageFragment.actionActivity(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(1332432095828531868L,
                            "com/taltevo/android/router/RouterMapping_application$46", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[224] = true;
        extraTypes3 = new ExtraTypes();
        probes[225] = true;
        extraTypes3.setTransfer(transfer);
        probes[226] = true;
        extraTypes3.setLongExtra("categoryId".split(","));
        probes[227] = true;
        Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, extraTypes3);
        transfer = null;
        probes[228] = true;
        extraTypes3 = new ExtraTypes();
        probes[229] = true;
        extraTypes3.setTransfer(transfer);
        probes[230] = true;
        Router.map("park-service/enterprises", CommunityEnterprisesActivity.class, null, extraTypes3);
        transfer = null;
        probes[231] = true;
        extraTypes3 = new ExtraTypes();
        probes[232] = true;
        extraTypes3.setTransfer(transfer);
        probes[233] = true;
        Router.map("community-map/main", CommunityMapActivity.class, null, extraTypes3);
        transfer = null;
        probes[234] = true;
        extraTypes3 = new ExtraTypes();
        probes[235] = true;
        extraTypes3.setTransfer(transfer);
        probes[236] = true;
        // communityId is the only key for the settle-building list, declared long.
        extraTypes3.setLongExtra("communityId".split(","));
        probes[237] = true;
        Router.map("park-service/settle-building-list", BuildingActivity.class, null, extraTypes3);
        transfer = null;
        probes[238] = true;
        extraTypes3 = new ExtraTypes();
        probes[239] = true;
        extraTypes3.setTransfer(transfer);
        probes[240] = true;
        Router.map("park-service/settle", EnterpriseSettledBaseActivity.class, null, extraTypes3);
        transfer = null;
        probes[241] = true;
        extraTypes3 = new ExtraTypes();
        probes[242] = true;
        extraTypes3.setTransfer(transfer);
        probes[243] = true;
        // forumId, categoryId and parentId are declared long for the maker-zone route.
        extraTypes3.setLongExtra("forumId,categoryId,parentId".split(","));
        probes[244] = true;
        // type is declared byte here. attendance/punchClockTool also declares type as byte.
        extraTypes3.setByteExtra("type".split(","));
        probes[245] = true;
        Router.map("park-service/maker-zone", HackerSpaceActivity.class, null, extraTypes3);
        transfer = null;
        probes[246] = true;
        extraTypes3 = new ExtraTypes();
        probes[247] = true;
        extraTypes3.setTransfer(transfer);
        probes[248] = true;
        // community-news/d opens NewsInDetailActivity with no typed keys.
        Router.map("community-news/d", NewsInDetailActivity.class, null, extraTypes3);
        transfer = null;
        probes[249] = true;
        extraTypes3 = new ExtraTypes();
        probes[250] = true;
        extraTypes3.setTransfer(transfer);
        probes[251] = true;
        // park-service/news-feed and park-service/newsflash each declare categoryId as long, on
        // separate instances.
        extraTypes3.setLongExtra("categoryId".split(","));
        probes[252] = true;
        Router.map("park-service/news-feed", NewsListActivity.class, null, extraTypes3);
        transfer = null;
        probes[253] = true;
        extraTypes3 = new ExtraTypes();
        probes[254] = true;
        extraTypes3.setTransfer(transfer);
        probes[255] = true;
        extraTypes3.setLongExtra("categoryId".split(","));
        probes[256] = true;
        Router.map("park-service/newsflash", NewsFlashListActivity.class, null, extraTypes3);
        transfer = null;
        probes[257] = true;
        extraTypes3 = new ExtraTypes();
        probes[258] = true;
        extraTypes3.setTransfer(transfer);
        probes[259] = true;
        // searchCarFlag is declared byte. The same ExtraTypes instance is used for both parking
        // paths below.
        extraTypes3.setByteExtra("searchCarFlag".split(","));
        probes[260] = true;
        // parking/query and park-service/parking-recharge both open ParkActivity with the same
        // typed keys. Probe 261 sits between the two calls.
        Router.map("parking/query", ParkActivity.class, null, extraTypes3);
        probes[261] = true;
        Router.map("park-service/parking-recharge", ParkActivity.class, null, extraTypes3);
        transfer = null;
        probes[262] = true;
        extraTypes3 = new ExtraTypes();
        probes[263] = true;
        extraTypes3.setTransfer(transfer);
        probes[264] = true;
        // taskCategoryId is declared long for propertyrepair/create.
        extraTypes3.setLongExtra("taskCategoryId".split(","));
        probes[265] = true;
        Router.map("propertyrepair/create", NewtaskActivity.class, null, extraTypes3);
        transfer = null;
        probes[266] = true;
        extraTypes3 = new ExtraTypes();
        probes[267] = true;
        extraTypes3.setTransfer(transfer);
        probes[268] = true;
        // attendance/punch opens NewPunchActivity with no typed keys. attendance/punchClockTool
        // goes through PunchUtils instead.
        Router.map("attendance/punch", NewPunchActivity.class, null, extraTypes3);
        transfer = null;
        probes[269] = true;
        extraTypes3 = new ExtraTypes();
        probes[270] = true;
        extraTypes3.setTransfer(transfer);
        probes[271] = true;
        // type is declared byte before the bundle is handed to PunchUtils.actionpunchClockTool.
        extraTypes3.setByteExtra("type".split(","));
        probes[272] = true;
        Router.map("attendance/punchClockTool", null, new MethodInvoker() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            @Override
            public void invoke(Context context, Bundle bundle) {
                boolean[] probes = $jacocoInit();
                PunchUtils.actionpunchClockTool(context, bundle);
                probes[1] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(6493661263792660761L,
                            "com/taltevo/android/router/RouterMapping_application$47", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        }, extraTypes3);
        transfer = null;
        probes[273] = true;
        extraTypes3 = new ExtraTypes();
        probes[274] = true;
        extraTypes3.setTransfer(transfer);
        probes[275] = true;
        // rentalSiteID ends in capital "ID". The key is matched as written, so rentalSiteId would
        // not be read as long.
        extraTypes3.setLongExtra("rentalSiteID".split(","));
        probes[276] = true;
        Router.map("resource-reservation/booking", ResourceReserveActivity.class, null, extraTypes3);
        transfer = null;
        probes[277] = true;
        extraTypes3 = new ExtraTypes();
        probes[278] = true;
        extraTypes3.setTransfer(transfer);
        probes[279] = true;
        // search/main and vehiclerelease/create open their activities directly with no typed keys.
        Router.map("search/main", SearchActivity.class, null, extraTypes3);
        transfer = null;
        probes[280] = true;
        extraTypes3 = new ExtraTypes();
        probes[281] = true;
        extraTypes3.setTransfer(transfer);
        probes[282] = true;
        Router.map("vehiclerelease/create", VehicleReleaseActivity.class, null, extraTypes3);
        transfer = null;
        probes[283] = true;
        extraTypes3 = new ExtraTypes();
        probes[284] = true;
        extraTypes3.setTransfer(transfer);
        probes[285] = true;
        // flowCaseId and moduleId are declared long for workflow/detail.
        extraTypes3.setLongExtra("flowCaseId,moduleId".split(","));
        probes[286] = true;
        Router.map("workflow/detail", FlowCaseSimpleDetailActivity.class, null, extraTypes3);
        transfer = null;
        probes[287] = true;
        extraTypes3 = new ExtraTypes();
        probes[288] = true;
        extraTypes3.setTransfer(transfer);
        probes[289] = true;
        // workflow/tasks is the last route registered, and it declares no typed keys.
        Router.map("workflow/tasks", MyTaskActivity.class, null, extraTypes3);
        // Probe 290 is the last index, and it is reached only after every registration above has
        // returned.
        probes[290] = true;
    }

    /**
     * Fetches the probe array on first use and caches it in $jacocoData. The null check is not
     * synchronized, so two threads arriving together can both call Offline.getProbes.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // The count 291 covers indices 0 through 290, exactly the range map() and the
            // constructor use. A probes write past 290 would throw ArrayIndexOutOfBoundsException.
            // The class name string must match this class's internal name.
            probes = Offline.getProbes(7203141886930749843L, "com/taltevo/android/router/RouterMapping_application", 291);
            $jacocoData = probes;
        }
        return probes;
    }
}
