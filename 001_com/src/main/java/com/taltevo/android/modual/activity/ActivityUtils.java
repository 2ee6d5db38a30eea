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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class ActivityUtils {
    private static transient boolean[] $jacocoData = null;

    public ActivityUtils() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
    }

    public static boolean isUnPay(ActivityDTO dto) {
        boolean z = false;
        boolean[] zArr = $jacocoInit();
        // Calling equals on the constant makes a null pay flag give false. A null DTO also counts
        // as not unpaid.
        Byte unpay = ActivityRosterPayFlag.UNPAY.getCode();
        zArr[1] = true;
        if (dto == null) {
            zArr[2] = true;
            zArr[5] = true;
        } else if (unpay.equals(dto.getUserPayFlag())) {
            z = true;
            zArr[4] = true;
        } else {
            zArr[3] = true;
            zArr[5] = true;
        }
        zArr[6] = true;
        return z;
    }

    public static boolean isCharge(ActivityDTO activityDTO) {
        boolean z = false;
        boolean[] zArr = $jacocoInit();
        if (activityDTO == null) {
            zArr[7] = true;
            zArr[15] = true;
        } else {
            zArr[8] = true;
            if (!ActivityChargeFlag.CHARGE.getCode().equals(activityDTO.getChargeFlag())) {
                zArr[9] = true;
                zArr[15] = true;
            } else {
                zArr[10] = true;
                if (activityDTO.getChargePrice() == null) {
                    zArr[11] = true;
                    zArr[15] = true;
                } else {
                    zArr[12] = true;
                    // Charged only when the flag is CHARGE and the price is strictly positive. A
                    // price of 0 counts as free, and compareTo ignores scale, so 0.00 is also
                    // free.
                    int compareTo = activityDTO.getChargePrice().compareTo(BigDecimal.ZERO);
                    if (compareTo <= 0) {
                        zArr[13] = true;
                        zArr[15] = true;
                    } else {
                        z = true;
                        zArr[14] = true;
                    }
                }
            }
        }
        zArr[16] = true;
        return z;
    }

    public static boolean needCheckin(ActivityDTO activityDTO) {
        boolean z = false;
        boolean[] zArr = $jacocoInit();
        // activityDTO must be non-null. Only a flag value of 1 means check-in is needed, and null
        // or any other value means it is not.
        if (activityDTO.getCheckinFlag() == null) {
            zArr[17] = true;
            zArr[20] = true;
        } else if (activityDTO.getCheckinFlag().intValue() == 1) {
            z = true;
            zArr[19] = true;
        } else {
            zArr[18] = true;
            zArr[20] = true;
        }
        zArr[21] = true;
        return z;
    }

    public static boolean needConfirm(ActivityDTO activityDTO) {
        boolean z = false;
        boolean[] zArr = $jacocoInit();
        // activityDTO must be non-null. Only a flag value of 1 means confirmation is needed, and
        // null or any other value means it is not.
        if (activityDTO.getConfirmFlag() == null) {
            zArr[22] = true;
            zArr[25] = true;
        } else if (activityDTO.getConfirmFlag().intValue() == 1) {
            z = true;
            zArr[24] = true;
        } else {
            zArr[23] = true;
            zArr[25] = true;
        }
        zArr[26] = true;
        return z;
    }

    public static boolean isFull(ActivityDTO activityDTO) {
        boolean z = false;
        boolean[] zArr = $jacocoInit();
        // activityDTO must be non-null.
        if (activityDTO.getMaxQuantity() == null) {
            zArr[27] = true;
            zArr[30] = true;
        } else if (activityDTO.getEnrollUserCount().compareTo(activityDTO.getMaxQuantity()) >= 0) {
            z = true;
            zArr[29] = true;
        } else {
            zArr[28] = true;
            zArr[30] = true;
        }
        zArr[31] = true;
        return z;
    }

    public static boolean isClosed(ActivityDTO activityDTO) {
        boolean z = false;
        boolean[] zArr = $jacocoInit();
        if (activityDTO == null) {
            zArr[32] = true;
            zArr[40] = true;
        } else {
            zArr[33] = true;
            if (activityDTO.getSignupEndTime() == null) {
                zArr[34] = true;
                zArr[40] = true;
            } else {
                zArr[35] = true;
                if (activityDTO.getSystemTime() == null) {
                    zArr[36] = true;
                    zArr[40] = true;
                } else {
                    zArr[37] = true;
                    // Signup counts as closed only when the server-supplied system time is
                    // strictly after the signup end time, so the exact end instant still counts as
                    // open. A null DTO, a missing end time or a missing system time all count as
                    // open.
                    if (DateUtils.changLong2Date(activityDTO.getSystemTime()).after(DateUtils.changeString2DateDetail(activityDTO.getSignupEndTime()))) {
                        z = true;
                        zArr[39] = true;
                    } else {
                        zArr[38] = true;
                        zArr[40] = true;
                    }
                }
            }
        }
        zArr[41] = true;
        return z;
    }

    public static boolean isAchievementEmpty(ActivityDTO activityDTO) {
        boolean[] zArr = $jacocoInit();
        // True whenever getAchievementUrl finds no URL, covering both the "" default and a null
        // field.
        String url = getAchievementUrl(activityDTO);
        zArr[42] = true;
        boolean isNullString = Utils.isNullString(url);
        zArr[43] = true;
        return isNullString;
    }

    public static String getAchievementUrl(ActivityDTO activityDTO) {
        boolean[] zArr = $jacocoInit();
        // Starts as "", so a null DTO, a blank or unknown type, and any type other than RICHTEXT
        // or LINK all return "". The two supported branches can still return null if the DTO field
        // is unset.
        String url = "";
        zArr[44] = true;
        if (activityDTO == null) {
            zArr[45] = true;
        } else if (Utils.isNullString(activityDTO.getAchievementType())) {
            zArr[46] = true;
        } else {
            zArr[47] = true;
            RichTextContentType contentType = RichTextContentType.fromCode(activityDTO.getAchievementType());
            if (contentType == null) {
                zArr[48] = true;
            } else {
                zArr[49] = true;
                switch (contentType) {
                    case RICHTEXT:
                        url = activityDTO.getAchievementRichtextUrl();
                        zArr[51] = true;
                        break;
                    case LINK:
                        url = activityDTO.getAchievement();
                        zArr[52] = true;
                        break;
                    default:
                        zArr[50] = true;
                        break;
                }
            }
        }
        zArr[53] = true;
        return url;
    }

    public static void livePrepare(Activity activity) {
        boolean[] zArr = $jacocoInit();
        if (activity == null) {
            zArr[54] = true;
        } else if (NetHelper.isNetworkConnected(activity)) {
            // Opens live preparation only with a network connection, a cached user and a non-empty
            // nickname. Otherwise it does nothing and gives the caller no feedback.
            if (UserCacheSupport.get(activity) == null) {
                zArr[57] = true;
            } else if (TextUtils.isEmpty(UserCacheSupport.get(activity).getNickName())) {
                zArr[58] = true;
            } else {
                zArr[59] = true;
                Route route = new Route.Builder(activity.getApplicationContext()).path("zl://internal/live/prepare").withParam("phone", LocalPreferences.getAccount(activity)).withParam("nickName", UserCacheSupport.get(activity).getNickName()).build();
                zArr[64] = true;
                Router.open(route);
                zArr[65] = true;
            }
            zArr[66] = true;
            return;
        } else {
            zArr[55] = true;
        }
        zArr[56] = true;
    }

    public static boolean livePlayBack(Activity activity, ActivityDTO activityDTO) {
        boolean[] zArr = $jacocoInit();
        boolean z = false;
        if (activityDTO == null) {
            zArr[67] = true;
        } else {
            String liveTitle = activityDTO.getSubject();
            zArr[68] = true;
            String videoUrl = activityDTO.getVideoUrl();
            zArr[69] = true;
            Byte videoState = activityDTO.getVideoState();
            // Playback opens only for LIVE or RECORDING videos with a non-empty URL. The result is
            // whatever Router.open reports, and false in every other case. isLive tells the player
            // whether this is a live stream or a recording.
            if (videoState == null) {
                zArr[70] = true;
            } else {
                zArr[71] = true;
                boolean liveOrRecording;
                if (VideoState.fromCode(videoState) == VideoState.LIVE) {
                    zArr[72] = true;
                    liveOrRecording = true;
                } else {
                    zArr[73] = true;
                    if (VideoState.fromCode(videoState) != VideoState.RECORDING) {
                        zArr[74] = true;
                        liveOrRecording = false;
                    } else {
                        zArr[75] = true;
                        liveOrRecording = true;
                    }
                }
                if (liveOrRecording) {
                    zArr[76] = true;
                    if (TextUtils.isEmpty(videoUrl)) {
                        zArr[77] = true;
                    } else {
                        // The video id is the URL without its "yzb://" scheme prefix
                        Route route = new Route.Builder(activity).path("zl://internal/live/playback").withParam("vid", videoUrl.substring("yzb://".length())).withParam("liveTitle", liveTitle).withParam("isLive", VideoState.fromCode(videoState) == VideoState.LIVE).build();
                        zArr[86] = true;
                        z = Router.open(route);
                        zArr[87] = true;
                        return z;
                    }
                }
            }
            zArr[78] = true;
        }
        return z;
    }

    public static void live(Activity activity, int requestCode, ActivityDTO activityDTO, String vid, String uri) {
        boolean[] zArr = $jacocoInit();
        // activityDTO must be non-null, since its subject becomes the live title. The result comes
        // back to the caller under requestCode.
        Route route = new Route.Builder(activity).path("zl://live").withParam("liveTitle", activityDTO.getSubject()).withParam("vid", vid).withParam("uri", uri).withParam("uid", LocalPreferences.getUid(activity)).build();
        zArr[94] = true;
        Router.openForResult(route, requestCode);
        zArr[95] = true;
    }

    public static void liveAuth(Activity activity, int requestCode) {
        boolean[] zArr = $jacocoInit();
        Route route = new Route.Builder(activity).path("zl://internal/live/auth").build();
        zArr[98] = true;
        // The callback only reports failures. Error and not-found routes show a short toast
        // containing the URI, while beforeOpen and afterOpen do nothing.
        Router.openForResult(route, requestCode, new RouterCallback() {
            private transient boolean[] $jacocoData;

            {
                boolean[] $jacocoInit = $jacocoInit();
                $jacocoInit[0] = true;
            }

            public void beforeOpen(Context context, Uri uri) {
                $jacocoInit()[2] = true;
            }

            public void error(Context context, Uri uri, Throwable e) {
                boolean[] $jacocoInit = $jacocoInit();
                // The application context keeps the toast independent of the calling activity.
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(TaltevoApp.getContext(), "Error:" + uri.toString(), 0).show();
                $jacocoInit[4] = true;
            }

            public void notFound(Context context, Uri uri) {
                boolean[] $jacocoInit = $jacocoInit();
                Toast.makeText(TaltevoApp.getContext(), "Not Found:" + uri.toString(), 0).show();
                $jacocoInit[1] = true;
            }

            public void afterOpen(Context context, Uri uri) {
                $jacocoInit()[3] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] zArr = $jacocoData;
                if (zArr != null) {
                    return zArr;
                }
                boolean[] probes = Offline.getProbes(4384486695813195359L, "com/taltevo/android/modual/activity/ActivityUtils$1", 5);
                $jacocoData = probes;
                return probes;
            }
        });
        zArr[99] = true;
    }

    /**
     * The result comes back to the calling activity's onActivityResult under requestCode.
     */
    public static void addDetail(Activity activity, String content, String attachments, int requestCode) {
        boolean[] zArr = $jacocoInit();
        Intent intent = new Intent(activity, AddActivityDetailActivity.class);
        zArr[100] = true;
        intent.putExtra("content", content);
        zArr[101] = true;
        intent.putExtra("attaches", attachments);
        zArr[102] = true;
        activity.startActivityForResult(intent, requestCode);
        zArr[103] = true;
    }

    /**
     * Never returns null. Null or empty input gives an empty list. Tabs keep the input order, and
     * each position is its 0-based index, e.g. the third category gets position 2. Every category
     * must have a non-null id, which is narrowed to int.
     */
    public static List<TabItem> wrap(List<ActivityCategoryDTO> activityCategoryDTOS) {
        boolean[] zArr = $jacocoInit();
        List<TabItem> tabItemList = new ArrayList<>();
        zArr[104] = true;
        if (activityCategoryDTOS == null) {
            zArr[105] = true;
        } else if (activityCategoryDTOS.size() <= 0) {
            zArr[106] = true;
        } else {
            zArr[107] = true;
            int i = 0;
            Iterator<ActivityCategoryDTO> iterator = activityCategoryDTOS.iterator();
            zArr[108] = true;
            while (iterator.hasNext()) {
                ActivityCategoryDTO communityActivityTypeCategoryDTO = iterator.next();
                zArr[110] = true;
                TabItem tabItem = new TabItem();
                zArr[111] = true;
                tabItem.setId(communityActivityTypeCategoryDTO.getId().intValue());
                zArr[112] = true;
                int next = i + 1;
                tabItem.setPosition(i);
                zArr[113] = true;
                tabItem.setName(communityActivityTypeCategoryDTO.getName());
                zArr[114] = true;
                tabItem.setNormalIconUrl(communityActivityTypeCategoryDTO.getIconUrl());
                zArr[115] = true;
                // With no separate selected icon, the tab reuses the normal icon in the selected
                // state.
                if (Utils.isNullString(communityActivityTypeCategoryDTO.getSelectedIconUrl())) {
                    zArr[116] = true;
                    tabItem.setSelectedIconUrl(communityActivityTypeCategoryDTO.getIconUrl());
                    zArr[117] = true;
                } else {
                    tabItem.setSelectedIconUrl(communityActivityTypeCategoryDTO.getSelectedIconUrl());
                    zArr[118] = true;
                }
                tabItemList.add(tabItem);
                zArr[119] = true;
                i = next;
            }
            zArr[109] = true;
        }
        zArr[120] = true;
        return tabItemList;
    }

    /**
     * Returns false only for a null attachment. Otherwise it always opens a screen and returns
     * true. An image whose file already exists in the files directory, looked up by attachment
     * name, opens in the image viewer. Non-images, nameless attachments and images not yet on disk
     * open the attachment info screen.
     */
    public static boolean showAttachmentInfo(Context context, ActivityAttachmentDTO attachment) {
        boolean z = true;
        boolean[] zArr = $jacocoInit();
        if (attachment != null) {
            zArr[121] = true;
            if (!AttachmentUtils.isAttachmentImage(attachment.getName())) {
                zArr[122] = true;
            } else {
                zArr[123] = true;
                if (Utils.isNullString(attachment.getName())) {
                    zArr[124] = true;
                } else {
                    zArr[125] = true;
                    File imageFile = new File(FileManager.getFilesDir(context), attachment.getName());
                    zArr[126] = true;
                    if (imageFile.exists()) {
                        zArr[128] = true;
                        Image image = new Image(attachment.getName(), imageFile.getPath());
                        zArr[129] = true;
                        ImageViewerActivity.activeActivity(context, image);
                        zArr[130] = true;
                        return true;
                    }
                    zArr[127] = true;
                }
            }
            ActivityAttachmentInfoActivity.actionActivity(context, attachment);
            zArr[131] = true;
        } else {
            zArr[132] = true;
            z = false;
        }
        return z;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(-4846645350838649750L, "com/taltevo/android/modual/activity/ActivityUtils", 133);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
