package com.taltevo.utils;

import android.net.Uri;

import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.AccessControlActionData;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.common.ActivityDetailActionData;
import com.taltevo.rest.common.ApplaunchAppActionData;
import com.taltevo.rest.common.BizDetailActionData;
import com.taltevo.rest.common.CheckInActivityActionData;
import com.taltevo.rest.common.DownAppActionData;
import com.taltevo.rest.common.ExchangeHallActionData;
import com.taltevo.rest.common.FamilyDetailActionData;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.common.HackerStudioActionData;
import com.taltevo.rest.common.MoreActionData;
import com.taltevo.rest.common.NavigationActionData;
import com.taltevo.rest.common.NewsActionData;
import com.taltevo.rest.common.OfficialActionData;
import com.taltevo.rest.common.OfficialActivityActionData;
import com.taltevo.rest.common.OfflineWebAppActionData;
import com.taltevo.rest.common.OpenMsgSessionActionData;
import com.taltevo.rest.common.ParkingRechargeActionData;
import com.taltevo.rest.common.PhoneCallActionData;
import com.taltevo.rest.common.PostByCategoryActionData;
import com.taltevo.rest.common.PostDetailActionData;
import com.taltevo.rest.common.PostNewActionData;
import com.taltevo.rest.common.RentalActionData;
import com.taltevo.rest.common.RouterActionData;
import com.taltevo.rest.common.SendMsgActionData;
import com.taltevo.rest.common.SettleActionData;
import com.taltevo.rest.common.ThirdPartActionData;
import com.taltevo.rest.common.UserGroupActionData;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.util.GsonJacksonDateAdapter;
import com.taltevo.util.GsonJacksonTimestampAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Holds only static methods and no fields, so nothing carries over between calls and each
 * conversion parses its payload afresh.
 */
public class Action2Router {

    public static String action(byte actionType, String actionData) {
        return Action2Router.action(actionType, actionData, "");
    }

    /**
     * Entry point that guarantees a non-null string unless parsing throws. Types mapped to
     * nothing, the default branch and an empty ROUTER payload all become the not-found route.
     */
    public static String action(byte actionType, String actionData, String displayName) {
        // mapping returns null in three situations: for the enum constants whose case returns
        // null, for constants without a case, and for ROUTER when there is no payload or no url.
        String url = Action2Router.mapping(actionType, actionData, displayName);
        return url != null ? url : "zl://404";
    }

    /**
     * Builds a new Gson on every call, with adapters for java.util.Date and java.sql.Timestamp, so
     * date fields in payloads are read by the project's adapters and not by Gson's default
     * formats. Gson returns null for a null or empty json string, and that null is what sends most
     * cases to their bare path. Malformed JSON makes Gson throw JsonSyntaxException, which is not
     * caught here and propagates out of action.
     */
    private static <T> T fromJson(String json, Class<T> clz) {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(java.util.Date.class, new GsonJacksonDateAdapter());
        builder.registerTypeAdapter(java.sql.Timestamp.class, new GsonJacksonTimestampAdapter());

        final Gson gson = builder.create();
        return gson.fromJson(json, clz);
    }

    /**
     * 旧版action到url的映射；actionData解析为空时返回不带参数的基础路径
     */
    private static String mapping(byte actionType, String actionData, String displayName) {
        // ActionType.fromCode turns the raw byte into the enum. If it returned null, the switch
        // would throw a NullPointerException. Every case returns directly, so no case falls
        // through into the next.
        switch (ActionType.fromCode(actionType)) {
            // Ignores actionData and returns a no-op route instead of null, so this type never
            // reaches the 404 fallback.
            case NOTHING:
                return "zl://action/none";

            // MODULE and APP_STORE_MORE both parse MoreActionData and send the same three
            // parameters; only the path differs (the .../more sub-path here, the app-store root
            // there).
            case MODULE:
                MoreActionData moduleData = fromJson(actionData, MoreActionData.class);
                if (moduleData == null) {
                    return "zl://launcher/app-store/more";
                }
                return new Route("zl://launcher/app-store/more")
                        .withParam("itemLocation", moduleData.getItemLocation())
                        .withParam("itemGroup", moduleData.getItemGroup())
                        .withParam("displayName", displayName)
                        .build();

            // The caller's displayName is sent here under the key "title", not "displayName",
            // alongside three fields from the payload.
            case LAUNCHPAD:
                NavigationActionData navigationActionData = fromJson(actionData, NavigationActionData.class);
                if (navigationActionData == null) {
                    return "zl://launcher/navigation";
                }
                return new Route("zl://launcher/navigation")
                        .withParam("title", displayName)
                        .withParam("layoutName", navigationActionData.getLayoutName())
                        .withParam("itemLocation", navigationActionData.getItemLocation())
                        .withParam("entityTag", navigationActionData.getEntityTag())
                        .build();

            // The two-argument withParam writes values through String.valueOf. A getter returning
            // null is therefore written as the text null: a payload without inviterId yields
            // ...&inviterId=null and does not drop the parameter.
            case FAMILY_DETAIL:
                FamilyDetailActionData familyDetailActionData = fromJson(actionData, FamilyDetailActionData.class);
                if (familyDetailActionData == null) {
                    return "zl://family/d";
                }

                return new Route("zl://family/d")
                        .withParam("familyId", familyDetailActionData.getFamilyId())
                        .withParam("inviterId", familyDetailActionData.getInviterId())
                        .build();

            // scanJoinUrl is itself a URL. Uri.encode escapes its "?", "&" and "=", so it travels
            // as a single value and cannot split the outer query.
            case GROUP_DETAIL:
                GroupDetailActionData groupDetailActionData = fromJson(actionData, GroupDetailActionData.class);
                if (groupDetailActionData == null) {
                    return "zl://group/d";
                }
                return new Route("zl://group/d")
                        .withParam("groupId", groupDetailActionData.getGroupId())
                        .withParam("inviterId", groupDetailActionData.getInviterId())
                        .withParam("privateFlag", groupDetailActionData.getPrivateFlag())
                        .withParam("scanJoinUrl", groupDetailActionData.getScanJoinUrl())
                        .build();

            case VISIT:
                return null;
            case REFRESH:
                return null;
            case BIZ_DETAIL:
                BizDetailActionData bizDetailActionData = fromJson(actionData, BizDetailActionData.class);
                if (bizDetailActionData == null) {
                    return "zl://browser/i";
                }
                return new Route("zl://browser/i")
                        .withParam("url", bizDetailActionData.getUrl())
                        .build();

            // Both platform download URLs are forwarded, changed only by percent-encoding.
            case DOWN_APP:
                DownAppActionData downAppActionData = fromJson(actionData, DownAppActionData.class);
                if (downAppActionData == null) {
                    return "zl://action/download";
                }
                return new Route("zl://action/download")
                        .withParam("androidUrl", downAppActionData.getAndroidUrl())
                        .withParam("iosUrl", downAppActionData.getIosUrl())
                        .build();

            // POST_DETAIL and ACTIVITY_DETAIL carry the same forumId/topicId pair but route to
            // different paths, post/d and activity/d.
            case POST_DETAIL:
                PostDetailActionData postDetailActionData = fromJson(actionData, PostDetailActionData.class);
                if (postDetailActionData == null) {
                    return "zl://post/d";
                }
                return new Route("zl://post/d")
                        .withParam("forumId", postDetailActionData.getForumId())
                        .withParam("topicId", postDetailActionData.getTopicId())
                        .build();

            // Adds activityId to the same forum/topic pair that post detail uses.
            case CHECK_IN_ACTIVITY:
                CheckInActivityActionData checkInActivityActionData = fromJson(actionData, CheckInActivityActionData.class);
                if (checkInActivityActionData == null) {
                    return "zl://activity/check-in";
                }
                return new Route("zl://activity/check-in")
                        .withParam("forumId", checkInActivityActionData.getForumId())
                        .withParam("topicId", checkInActivityActionData.getTopicId())
                        .withParam("activityId", checkInActivityActionData.getActivityId())
                        .build();

            // Forwards both ends of the conversation, destination and source channel with their
            // ids, plus the sender's uid: five parameters in all.
            case OPEN_MSG_SESSION:
                OpenMsgSessionActionData openMsgSessionActionData = fromJson(actionData, OpenMsgSessionActionData.class);
                if (openMsgSessionActionData == null) {
                    return "zl://message/open-session";
                }
                return new Route("zl://message/open-session")
                        .withParam("dstChannel", openMsgSessionActionData.getDstChannel())
                        .withParam("dstChannelId", openMsgSessionActionData.getDstChannelId())
                        .withParam("srcChannel", openMsgSessionActionData.getSrcChannel())
                        .withParam("srcChannelId", openMsgSessionActionData.getSrcChannelId())
                        .withParam("senderUid", openMsgSessionActionData.getSenderUid())
                        .build();

            // Needs only the destination side: channel and channel id.
            case SEND_MESSAGE:
                SendMsgActionData sendMsgActionData = fromJson(actionData, SendMsgActionData.class);
                if (sendMsgActionData == null) {
                    return "zl://message/send";
                }
                return new Route("zl://message/send")
                        .withParam("dstChannel", sendMsgActionData.getDstChannel())
                        .withParam("dstChannelId", sendMsgActionData.getDstChannelId())
                        .build();

            case OFFICIAL:
                OfficialActionData officialActionData = fromJson(actionData, OfficialActionData.class);
                if (officialActionData == null) {
                    return "zl://browser/i";
                }
                return new Route("zl://browser/i")
                        .withParam("url", officialActionData.getUrl())
                        .build();

            case THIRD_PART_URL:
                ThirdPartActionData thirdPartActionData = fromJson(actionData, ThirdPartActionData.class);
                if (thirdPartActionData == null) {
                    return "zl://browser/i";
                }
                // declareFlag falls back to TrueOrFalseFlag.FALSE's code when the payload omits
                // it. So this parameter always carries a flag code and never the text null, unlike
                // the url beside it.
                return new Route("zl://browser/i")
                        .withParam("url", thirdPartActionData.getUrl())
                        .withParam("declareFlag", thirdPartActionData.getDeclareFlag() == null ? TrueOrFalseFlag.FALSE.getCode() : thirdPartActionData.getDeclareFlag())
                        .build();

            // Here displayName is read from the payload, not from the method argument, so the
            // caller's displayName is ignored; POST_NEW does the same. getExcludeCategories is
            // turned into text by String.valueOf before encoding, so it travels as one value.
            case POST_LIST_BY_CATEGORY:
                PostByCategoryActionData postByCategoryActionData = fromJson(actionData, PostByCategoryActionData.class);
                if (postByCategoryActionData == null) {
                    return "zl://post/list-by-category";
                }
                return new Route("zl://post/list-by-category")
                        .withParam("forumId", postByCategoryActionData.getForumId())
                        .withParam("entityTag", postByCategoryActionData.getEntityTag())
                        .withParam("displayName", postByCategoryActionData.getDisplayName())
                        .withParam("contentCategory", postByCategoryActionData.getContentCategory())
                        .withParam("actionCategory", postByCategoryActionData.getActionCategory())
                        .withParam("organizationId", postByCategoryActionData.getOrganizationId())
                        .withParam("communityId", postByCategoryActionData.getCommunityId())
                        .withParam("embeddedAppId", postByCategoryActionData.getEmbeddedAppId())
                        .withParam("excludeCategories", postByCategoryActionData.getExcludeCategories())
                        .build();

            // Fixed route; actionData and displayName are not read.
            case SCAN:
                return "zl://native/scan";

            // The payload, the list and the list's size are all checked before get(0). An absent
            // or empty callPhones therefore yields the bare dial route instead of a
            // NullPointerException or IndexOutOfBoundsException.
            case CALL_PHONE:
                PhoneCallActionData phoneCallActionData = fromJson(actionData, PhoneCallActionData.class);
                if (phoneCallActionData == null || phoneCallActionData.getCallPhones() == null || phoneCallActionData.getCallPhones().size() == 0) {
                    return "zl://action/dial";
                }
                return new Route("zl://action/dial")
                        .withParam("number", phoneCallActionData.getCallPhones().get(0))
                        .build();

            // Forwards the package name and the download field so the handler can launch that
            // package.
            case APP_LAUNCH:
                ApplaunchAppActionData applaunchAppActionData = fromJson(actionData, ApplaunchAppActionData.class);
                if (applaunchAppActionData == null) {
                    return "zl://action/launch-intent";
                }
                return new Route("zl://action/launch-intent")
                        .withParam("pkg", applaunchAppActionData.getPkg())
                        .withParam("download", applaunchAppActionData.getDownload())
                        .build();

            // All ten parameters come from the payload; the caller's displayName is not used.
            case POST_NEW:
                PostNewActionData postNewActionData = fromJson(actionData, PostNewActionData.class);
                if (postNewActionData == null) {
                    return "zl://post/new";
                }
                return new Route("zl://post/new")
                        .withParam("forumId", postNewActionData.getForumId())
                        .withParam("actionCategory", postNewActionData.getActionCategory())
                        .withParam("contentCategory", postNewActionData.getContentCategory())
                        .withParam("entityTag", postNewActionData.getEntityTag())
                        .withParam("displayName", postNewActionData.getDisplayName())
                        .withParam("creatorEntityTag", postNewActionData.getCreatorEntityTag())
                        .withParam("targetEntityTag", postNewActionData.getTargetEntityTag())
                        .withParam("visibleRegionType", postNewActionData.getVisibleRegionType())
                        .withParam("visibleRegionId", postNewActionData.getVisibleRegionId())
                        .withParam("embedAppId", postNewActionData.getEmbedAppId())
                        .build();

            case POST_DISCOVERY:
                return null;
            case COMMUNITY_COMMERCIAL:
                return null;
            case TV_PLAY_DETAIL:
                return null;
            // Does not parse actionData; only the caller's displayName goes into the query.
            case PUNCH:
                return new Route("zl://attendance/punch")
                        .withParam("displayName", displayName)
                        .build();

            case APPLY_RECORD:
                return null;
            case PREVIEW_SCENE:
                return null;
            case SET_SCENE:
                return null;
            // Like PUNCH, this builds the route from displayName alone.
            case SHOW_VIDEO_CONFERENCE:
                return new Route("zl://video-conference/main")
                        .withParam("displayName", displayName)
                        .build();

            case SETTLE:
                SettleActionData settleActionData = fromJson(actionData, SettleActionData.class);
                if (settleActionData == null) {
                    return "zl://park-service/settle";
                }
                return new Route("zl://park-service/settle")
                        .withParam("rentType", settleActionData.getRentType(), "1")
                        .withParam("displayName", displayName)
                        .build();

            // Sends the payload's tag and categoryId plus the caller's displayName.
            case EXCHANGE_HALL:
                ExchangeHallActionData exchangeHallActionData = fromJson(actionData, ExchangeHallActionData.class);
                if (exchangeHallActionData == null) {
                    return "zl://park-service/exchange-hall";
                }
                return new Route("zl://park-service/exchange-hall")
                        .withParam("tag", exchangeHallActionData.getTag())
                        .withParam("categoryId", exchangeHallActionData.getCategoryId())
                        .withParam("displayName", displayName)
                        .build();

            // Sends searchCarFlag from the payload; displayName comes first in the query because
            // it is appended first.
            case PARKING_RECHARGE:
                ParkingRechargeActionData data = fromJson(actionData, ParkingRechargeActionData.class);
                if (data == null) {
                    return "zl://park-service/parking-recharge";
                }
                return new Route("zl://park-service/parking-recharge")
                        .withParam("displayName", displayName)
                        .withParam("searchCarFlag", data.getSearchCarFlag())
                        .build();

            case SHOW_COMMUNITY_BY_ID:
                return null;
            // HACKER_STUDIO maps to the maker-zone path. Five payload fields and the caller's
            // displayName go into the query.
            case HACKER_STUDIO:
                HackerStudioActionData hackerStudioActionData = fromJson(actionData, HackerStudioActionData.class);
                if (hackerStudioActionData == null) {
                    return "zl://park-service/maker-zone";
                }
                return new Route("zl://park-service/maker-zone")
                        .withParam("type", hackerStudioActionData.getType())
                        .withParam("forumId", hackerStudioActionData.getForumId())
                        .withParam("categoryId", hackerStudioActionData.getCategoryId())
                        .withParam("tag", hackerStudioActionData.getTag())
                        .withParam("parentId", hackerStudioActionData.getParentId())
                        .withParam("displayName", displayName)
                        .build();

            // The payload is not parsed; the raw JSON string is forwarded as one encoded
            // parameter, its braces and quotes turned into percent escapes. Malformed JSON
            // therefore cannot throw here, and a null actionData is written as actionData=null.
            case GET_APP_CONFIGS_AND_CHECK:
                return new Route("zl://service-alliance/main")
                        .withParam("actionData", actionData)
                        .withParam("displayName", displayName)
                        .build();

            // Fixed path plus displayName; actionData is not read.
            case ENTERPRISES:
                return new Route("zl://park-service/enterprises")
                        .withParam("displayName", displayName)
                        .build();

            // Forwards only privateFlag. The public group list below needs no payload at all.
            case GROUP_LIST:
                UserGroupActionData userGroupActionData = fromJson(actionData, UserGroupActionData.class);
                if (userGroupActionData == null) {
                    return "zl://group/list";
                }
                return new Route("zl://group/list")
                        .withParam("privateFlag", userGroupActionData.getPrivateFlag())
                        .build();

            case GROUP_LIST_PUBLIC:
                return new Route("zl://group/list-all-public")
                        .withParam("displayName", displayName)
                        .build();

            case VIEW_GROUP:
                return null;
            case GROUP_SELECT:
                return null;
            // Sends three capability flags, the door and hardware ids, and displayName.
            // ACCESS_CONTROL_REMOTE parses the same class but forwards only hardwareId.
            case ACCESS_CONTROL:
                AccessControlActionData accessCapability = fromJson(actionData, AccessControlActionData.class);
                if (accessCapability == null) {
                    return "zl://access-control/main";
                }
                return new Route("zl://access-control/main")
                        .withParam("isSupportSmart", accessCapability.getIsSupportSmart())
                        .withParam("isSupportQR", accessCapability.getIsSupportQR())
                        .withParam("isSupportKeyShowing", accessCapability.getIsSupportKeyShowing())
                        .withParam("doorId", accessCapability.getDoorId())
                        .withParam("hardwareId", accessCapability.getHardwareId())
                        .withParam("displayName", displayName)
                        .build();

            // Forwards scope and categoryId. ACTIVITY_LIST_BY_TAGS parses the same
            // ActivityActionData but sends more of its fields.
            case ACTIVITY_NEARBY:
                ActivityActionData activityActionData = fromJson(actionData, ActivityActionData.class);
                if (activityActionData == null) {
                    return "zl://activity/list-nearby";
                }

                return new Route("zl://activity/list-nearby")
                        .withParam("scope", activityActionData.getScope())
                        .withParam("categoryId", activityActionData.getCategoryId())
                        .withParam("displayName", displayName)
                        .build();

            case LEGACY_ACTIVITY:
                return null;
            // Bulletins owned by the organization; only displayName is added.
            case BULLETIN_ORG:
                return new Route("zl://bulletin/own-by-org")
                        .withParam("displayName", displayName)
                        .build();

            // The payload's entry URL is sent under the key "entry", not "entryUrl", next to
            // realm.
            case OFFLINE_WEB_APP:
                OfflineWebAppActionData offlineWebAppActionData = fromJson(actionData, OfflineWebAppActionData.class);
                if (offlineWebAppActionData == null) {
                    return "zl://browser/nar";
                }
                return new Route("zl://browser/nar")
                        .withParam("realm", offlineWebAppActionData.getRealm())
                        .withParam("entry", offlineWebAppActionData.getEntryUrl())
                        .build();

            // Fixed park-service path plus displayName.
            case HOT_LINE:
                return new Route("zl://park-service/hot-line")
                        .withParam("displayName", displayName)
                        .build();

            // Fixed path with no displayName, unlike the park-service routes around it.
            case ENTERPRISE_CONTACT:
                return "zl://enterprise/contact";

            case WIFI:
                return new Route("zl://park-service/wifi")
                        .withParam("displayName", displayName)
                        .build();

            // PARK_NEWS and PARK_NEWSFLASH parse the same NewsActionData. Only this one forwards
            // timeWidgetStyle.
            case PARK_NEWS:
                NewsActionData newsActionData = fromJson(actionData, NewsActionData.class);
                if (newsActionData == null) {
                    return "zl://park-service/news-feed";
                }
                return new Route("zl://park-service/news-feed")
                        .withParam("categoryId", newsActionData.getCategoryId())
                        .withParam("timeWidgetStyle", newsActionData.getTimeWidgetStyle())
                        .withParam("displayName", displayName)
                        .build();

            // Opens the resource-reservation list, filtered by the payload's type, page type,
            // community filter and pay mode.
            case EARLY_QUICK_RENTAL:
                RentalActionData rentalActionData = fromJson(actionData, RentalActionData.class);
                if (rentalActionData == null) {
                    return "zl://resource-reservation/list";
                }
                return new Route("zl://resource-reservation/list")
                        .withParam("resourceTypeId", rentalActionData.getResourceTypeId())
                        .withParam("pageType", rentalActionData.getPageType())
                        .withParam("communityFilterFlag", rentalActionData.getCommunityFilterFlag())
                        .withParam("payMode", rentalActionData.getPayMode())
                        .withParam("displayName", displayName)
                        .build();

            // Forwards only categoryId; the caller's displayName is not used.
            case OFFICIAL_ACTIVITY:
                OfficialActivityActionData officialActivityActionData = fromJson(actionData, OfficialActivityActionData.class);
                if (officialActivityActionData == null) {
                    return "zl://activity/list-official";
                }
                return new Route("zl://activity/list-official")
                        .withParam("categoryId", officialActivityActionData.getCategoryId())
                        .build();

            case RESERVE:
                return null;
            case AUTH:
                return "zl://access/auth";

            // Same fields as MODULE but aimed at the app-store root instead of its .../more
            // sub-path.
            case APP_STORE_MORE:
                MoreActionData appStoreMoreActionData = fromJson(actionData, MoreActionData.class);
                if (appStoreMoreActionData == null) {
                    return "zl://launcher/app-store";
                }
                return new Route("zl://launcher/app-store")
                        .withParam("itemLocation", appStoreMoreActionData.getItemLocation())
                        .withParam("itemGroup", appStoreMoreActionData.getItemGroup())
                        .withParam("displayName", displayName)
                        .build();

            // WORK_ATTENDANCE returns a fixed path and ignores actionData.
            case WORK_ATTENDANCE:
                return "zl://attendance/approval";

            // Same parsing as PARK_NEWS without timeWidgetStyle.
            case PARK_NEWSFLASH:
                NewsActionData newsflashActionData = fromJson(actionData, NewsActionData.class);
                if (newsflashActionData == null) {
                    return "zl://park-service/newsflash";
                }
                return new Route("zl://park-service/newsflash")
                        .withParam("categoryId", newsflashActionData.getCategoryId())
                        .withParam("displayName", displayName)
                        .build();

            // Fixed path; the payload is not read.
            case WORKFLOW:
                return "zl://workflow/tasks";

            // Fixed park-service path plus displayName.
            case VEHICLE_RELEASE:
                return new Route("zl://park-service/vehicle-release")
                        .withParam("displayName", displayName)
                        .build();

            case ANNOUNCEMENT:
                return null;
            case EXPENSE_ITEM:
                return null;
            case ROUTER:
                RouterActionData routerActionData = fromJson(actionData, RouterActionData.class);
                return routerActionData == null ? null : routerActionData.getUrl();

            // Seven parameters, five of them list and privilege options read from
            // ActivityActionData, then categoryId and the caller's displayName.
            case ACTIVITY_LIST_BY_TAGS:
                ActivityActionData activityActionDataNew = fromJson(actionData, ActivityActionData.class);
                if (activityActionDataNew == null) {
                    return "zl://activity/list-by-tags";
                }

                return new Route("zl://activity/list-by-tags")
                        .withParam("scope", activityActionDataNew.getScope())
                        .withParam("publishPrivilege", activityActionDataNew.getPublishPrivilege())
                        .withParam("livePrivilege", activityActionDataNew.getLivePrivilege())
                        .withParam("listStyle", activityActionDataNew.getListStyle())
                        .withParam("style", activityActionDataNew.getStyle())
                        .withParam("categoryId", activityActionDataNew.getCategoryId())
                        .withParam("displayName", displayName)
                        .build();

            case FORUM_NEWS:
                return null;
            // Uses AccessControlActionData like ACCESS_CONTROL, but the remote route needs only
            // hardwareId and displayName.
            case ACCESS_CONTROL_REMOTE:
                AccessControlActionData accessControlActionData = fromJson(actionData, AccessControlActionData.class);
                if (accessControlActionData == null) {
                    return "zl://access-control/remote";
                }
                return new Route("zl://access-control/remote")
                        .withParam("hardwareId", accessControlActionData.getHardwareId())
                        .withParam("displayName", displayName)
                        .build();

            // The braces give this local its own scope. Locals in the other cases share the whole
            // switch block and so need distinct names.
            case ACTIVITY_DETAIL: {
                ActivityDetailActionData activityDetailActionData = fromJson(actionData, ActivityDetailActionData.class);
                if (activityDetailActionData == null) {
                    return "zl://activity/d";
                }

                return new Route("zl://activity/d")
                        .withParam("forumId", activityDetailActionData.getForumId())
                        .withParam("topicId", activityDetailActionData.getTopicId())
                        .build();
            }
            case APPROVAL_LIST:

                return new Route("zl://approval/list").build();

            // Fixed path plus displayName.
            case COMMUNITY_MAP:
                return new Route("zl://community-map/main")
                        .withParam("displayName", displayName)
                        .build();

            default :
                return null;
        }
    }

    /**
     * Small query-string builder. Each withParam call adds "&key=value" in call order and returns
     * this for chaining. Only values go through Uri.encode; keys are appended raw, so they must
     * not contain "&" or "=".
     */
    public static class Route {
        /**
         * Route prefix, set once in the constructor and never changed.
         */
        private String path;

        /**
         * Holds the appended pairs. Once non-empty, it always starts with "&".
         */
        private StringBuilder params;

        /**
         * params starts empty, so build returns the bare path when no parameter is added.
         */
        public Route(String path) {
            this.path = path;
            this.params = new StringBuilder();
        }

        /**
         * Appends even when value is null: String.valueOf gives "null", so the pair becomes
         * key=null. Uri.encode escapes reserved characters, e.g. "a b&c" becomes "a%20b%26c", so
         * an "&" inside a value cannot act as a separator.
         */
        public Route withParam(String key, Object value) {
            params.append("&")
                    .append(key)
                    .append("=")
                    .append(Uri.encode(String.valueOf(value)));
            return this;
        }

        /**
         * Writes value if it is non-null, otherwise defaultValue if that is non-null, otherwise
         * nothing. For example, ("rentType", null, "1") appends &rentType=1, while (key, null,
         * null) leaves the query unchanged.
         */
        public Route withParam(String key, Object value, Object defaultValue) {
            if (value != null || defaultValue != null) {
                params.append("&")
                        .append(key)
                        .append("=")
                        .append(value == null ? Uri.encode(String.valueOf(defaultValue)) : Uri.encode(String.valueOf(value)));
            }
            return this;
        }

        // the first "&" separator becomes the query's "?"
        public String build() {
            return params == null ? path : (params.length() != 0 ? path + params.toString().replaceFirst("&", "?") : path);
        }
    }
}
