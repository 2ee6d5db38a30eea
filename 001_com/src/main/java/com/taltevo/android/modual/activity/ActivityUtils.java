package com.taltevo.android.modual.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentInfoActivity;
import com.taltevo.android.modual.activity.activity.AddActivityDetailActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.activity.ActivityAttachmentDTO;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ActivityChargeFlag;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityRosterPayFlag;
import com.taltevo.rest.activity.VideoState;
import com.taltevo.rest.richtext.RichTextContentType;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityUtils {
    public ActivityUtils() {
    }

    /**
     * True only for a non-null DTO whose user pay flag equals the UNPAY code; a null flag gives
     * false because Byte.equals(null) is false.
     */
    public static boolean isUnPay(ActivityDTO dto) {
        boolean unpaid = false;
        Byte unpay = ActivityRosterPayFlag.UNPAY.getCode();
        if (dto != null && unpay.equals(dto.getUserPayFlag())) {
            unpaid = true;
        }
        return unpaid;
    }

    /**
     * Needs all three: a non-null DTO, the CHARGE flag and a non-null price strictly above zero.
     * For example, CHARGE with a price of 0.00 gives false, since BigDecimal.compareTo ignores
     * scale.
     */
    public static boolean isCharge(ActivityDTO activityDTO) {
        boolean charged = false;
        if (activityDTO != null) {
            if (ActivityChargeFlag.CHARGE.getCode().equals(activityDTO.getChargeFlag())) {
                if (activityDTO.getChargePrice() != null) {
                    int compareTo = activityDTO.getChargePrice().compareTo(BigDecimal.ZERO);
                    if (compareTo > 0) {
                        charged = true;
                    }
                }
            }
        }
        return charged;
    }

    /**
     * No null check on the DTO, so a null argument throws; a null check-in flag or any value other
     * than 1 means no check-in.
     */
    public static boolean needCheckin(ActivityDTO activityDTO) {
        boolean needed = false;
        if (activityDTO.getCheckinFlag() != null && activityDTO.getCheckinFlag().intValue() == 1) {
            needed = true;
        }
        return needed;
    }

    /**
     * Same rule as needCheckin: only a confirm flag of exactly 1 counts, and the DTO must be
     * non-null.
     */
    public static boolean needConfirm(ActivityDTO activityDTO) {
        boolean needed = false;
        if (activityDTO.getConfirmFlag() != null && activityDTO.getConfirmFlag().intValue() == 1) {
            needed = true;
        }
        return needed;
    }

    /**
     * Full once enrolled count reaches the maximum, e.g. max 20 and 20 enrolled gives true. A null
     * maximum is treated as no limit and gives false; with a maximum set, the enrolled count must
     * be non-null or compareTo throws.
     */
    public static boolean isFull(ActivityDTO activityDTO) {
        boolean full = false;
        if (activityDTO.getMaxQuantity() != null && activityDTO.getEnrollUserCount().compareTo(activityDTO.getMaxQuantity()) >= 0) {
            full = true;
        }
        return full;
    }

    /**
     * Compares the DTO's system time (converted from a long) with the signup end string parsed by
     * DateUtils. It is closed only when strictly after, so at exactly the end time it still counts
     * as open. A missing DTO, end time or system time gives false.
     */
    public static boolean isClosed(ActivityDTO activityDTO) {
        boolean closed = false;
        if (activityDTO != null) {
            if (activityDTO.getSignupEndTime() != null) {
                if (activityDTO.getSystemTime() != null) {
                    if (DateUtils.changLong2Date(activityDTO.getSystemTime()).after(DateUtils.changeString2DateDetail(activityDTO.getSignupEndTime()))) {
                        closed = true;
                    }
                }
            }
        }
        return closed;
    }

    /**
     * Covers unknown achievement types as well, because getAchievementUrl returns "" for them.
     */
    public static boolean isAchievementEmpty(ActivityDTO activityDTO) {
        String url = getAchievementUrl(activityDTO);
        return Utils.isNullString(url);
    }

    /**
     * RICHTEXT reads the rich-text URL and LINK reads the raw achievement field. Any other type,
     * or a code fromCode cannot map, keeps "". The result can still be null if the chosen getter
     * returns null.
     */
    public static String getAchievementUrl(ActivityDTO activityDTO) {
        String url = "";
        if (activityDTO != null && !Utils.isNullString(activityDTO.getAchievementType())) {
            RichTextContentType contentType = RichTextContentType.fromCode(activityDTO.getAchievementType());
            if (contentType != null) {
                switch (contentType) {
                    case RICHTEXT:
                        url = activityDTO.getAchievementRichtextUrl();
                        break;
                    case LINK:
                        url = activityDTO.getAchievement();
                        break;
                    default:
                        break;
                }
            }
        }
        return url;
    }

    /**
     * Opens the live-prepare route only when online and the cached user has a non-empty nickname;
     * otherwise it silently does nothing. The route carries the stored account as "phone".
     */
    public static void livePrepare(Activity activity) {
        if (activity != null && NetHelper.isNetworkConnected(activity)) {
            if (UserCacheSupport.get(activity) != null && !TextUtils.isEmpty(UserCacheSupport.get(activity).getNickName())) {
                Route route = new Route.Builder(activity.getApplicationContext()).path("zl://internal/live/prepare").withParam("phone", LocalPreferences.getAccount(activity)).withParam("nickName", UserCacheSupport.get(activity).getNickName()).build();
                Router.open(route);
            }
            return;
        }
    }

    /**
     * Returns the Router's result, or false when the DTO or its video state is null, the state is
     * neither LIVE nor RECORDING, or the URL is empty. The activity is not null-checked. The
     * "isLive" parameter tells the player whether the stream is live (true) or a recording
     * (false).
     */
    public static boolean livePlayBack(Activity activity, ActivityDTO activityDTO) {
        boolean opened = false;
        if (activityDTO != null) {
            String liveTitle = activityDTO.getSubject();
            String videoUrl = activityDTO.getVideoUrl();
            Byte videoState = activityDTO.getVideoState();
            if (videoState != null) {
                boolean liveOrRecording;
                if (VideoState.fromCode(videoState) == VideoState.LIVE) {
                    liveOrRecording = true;
                } else {
                    if (VideoState.fromCode(videoState) != VideoState.RECORDING) {
                        liveOrRecording = false;
                    } else {
                        liveOrRecording = true;
                    }
                }
                if (liveOrRecording) {
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // The video id is the URL without its "yzb://" scheme prefix
                        Route route = new Route.Builder(activity).path("zl://internal/live/playback").withParam("vid", videoUrl.substring("yzb://".length())).withParam("liveTitle", liveTitle).withParam("isLive", VideoState.fromCode(videoState) == VideoState.LIVE).build();
                        opened = Router.open(route);
                        return opened;
                    }
                }
            }
        }
        return opened;
    }

    /**
     * activityDTO must be non-null because its subject is read directly. The caller supplies vid
     * and uri, and the result comes back under requestCode.
     */
    public static void live(Activity activity, int requestCode, ActivityDTO activityDTO, String vid, String uri) {
        Route route = new Route.Builder(activity).path("zl://live").withParam("liveTitle", activityDTO.getSubject()).withParam("vid", vid).withParam("uri", uri).withParam("uid", LocalPreferences.getUid(activity)).build();
        Router.openForResult(route, requestCode);
    }

    /**
     * Opens the live authorization route for a result. Only routing failures get feedback: a short
     * toast that shows the URI.
     */
    public static void liveAuth(Activity activity, int requestCode) {
        Route route = new Route.Builder(activity).path("zl://internal/live/auth").build();
        Router.openForResult(route, requestCode, new RouterCallback() {
            public void beforeOpen(Context context, Uri uri) {
            }

            public void error(Context context, Uri uri, Throwable e) {
                // The application context keeps the toast independent of the calling activity.
                Toast.makeText(TaltevoApp.getContext(), "Error:" + uri.toString(), Toast.LENGTH_SHORT).show();
            }

            // Same handling as error, shown when no handler matches the route URI.
            public void notFound(Context context, Uri uri) {
                Toast.makeText(TaltevoApp.getContext(), "Not Found:" + uri.toString(), Toast.LENGTH_SHORT).show();
            }

            public void afterOpen(Context context, Uri uri) {
            }
        });
    }

    /**
     * Extras use the keys "content" and "attaches"; the edited values come back through
     * onActivityResult under requestCode.
     */
    public static void addDetail(Activity activity, String content, String attachments, int requestCode) {
        Intent intent = new Intent(activity, AddActivityDetailActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("attaches", attachments);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Null or empty input gives an empty list. Each category becomes a tab whose id is its Long id
     * narrowed with intValue (so the id must be non-null), and whose position is its index. A
     * blank selected icon falls back to the normal icon; e.g. [A(id 5), B(id 9)] gives tabs at
     * positions 0 and 1.
     */
    public static List<TabItem> wrap(List<ActivityCategoryDTO> activityCategoryDTOS) {
        List<TabItem> tabItemList = new ArrayList<>();
        if (activityCategoryDTOS != null && activityCategoryDTOS.size() > 0) {
            int i = 0;
            Iterator<ActivityCategoryDTO> iterator = activityCategoryDTOS.iterator();
            while (iterator.hasNext()) {
                ActivityCategoryDTO communityActivityTypeCategoryDTO = iterator.next();
                TabItem tabItem = new TabItem();
                tabItem.setId(communityActivityTypeCategoryDTO.getId().intValue());
                // The position counter advances once per category, so positions stay contiguous
                // from 0.
                int next = i + 1;
                tabItem.setPosition(i);
                tabItem.setName(communityActivityTypeCategoryDTO.getName());
                tabItem.setNormalIconUrl(communityActivityTypeCategoryDTO.getIconUrl());
                if (Utils.isNullString(communityActivityTypeCategoryDTO.getSelectedIconUrl())) {
                    tabItem.setSelectedIconUrl(communityActivityTypeCategoryDTO.getIconUrl());
                } else {
                    tabItem.setSelectedIconUrl(communityActivityTypeCategoryDTO.getSelectedIconUrl());
                }
                tabItemList.add(tabItem);
                i = next;
            }
        }
        return tabItemList;
    }

    /**
     * Returns false only for a null attachment; every other path opens a screen and returns true.
     */
    public static boolean showAttachmentInfo(Context context, ActivityAttachmentDTO attachment) {
        boolean opened = true;
        if (attachment != null) {
            // An image opens in the viewer only when a file with the attachment's name already
            // exists in the app files directory. Non-images and images not yet on disk fall
            // through to the attachment info screen.
            if (AttachmentUtils.isAttachmentImage(attachment.getName())) {
                if (!Utils.isNullString(attachment.getName())) {
                    File imageFile = new File(FileManager.getFilesDir(context), attachment.getName());
                    if (imageFile.exists()) {
                        Image image = new Image(attachment.getName(), imageFile.getPath());
                        ImageViewerActivity.activeActivity(context, image);
                        return true;
                    }
                }
            }
            ActivityAttachmentInfoActivity.actionActivity(context, attachment);
        } else {
            opened = false;
        }
        return opened;
    }
}
