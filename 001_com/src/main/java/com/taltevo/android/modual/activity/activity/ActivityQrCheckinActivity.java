package com.taltevo.android.modual.activity.activity;

import android.content.Context;

import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.rest.activity.ActivityDTO;

/**
 * Checks the user in to an activity, as scanning its check-in code does (route activity/check-in);
 * the result screen follows.
 */
public class ActivityQrCheckinActivity {

    public static void actionActivity(Context context, ActivityDTO activityDTO) {
        CheckInActivityService.startService(context,
                activityDTO.getForumId() == null ? 0 : activityDTO.getForumId(),
                activityDTO.getPostId() == null ? 0 : activityDTO.getPostId(),
                activityDTO.getActivityId() == null ? 0 : activityDTO.getActivityId());
    }
}
