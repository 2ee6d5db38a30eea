/*
 * Describes the check-in call for an activity. The constructor points the request at the check-in
 * path and has the reply read as a CheckinRestResponse, and a post can be attached with setPostDTO
 * before sending.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityCheckinCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CheckinRestResponse;
import com.taltevo.rest.forum.PostDTO;

public class CheckInRequest extends RestRequestBase {

    private PostDTO postDTO;

    public CheckInRequest(Context context, ActivityCheckinCommand cmd, ActivityDTO activityDTO) {
        super(context, cmd);
        setApi("/activity/checkin");
        setResponseClazz(CheckinRestResponse.class);
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
    }
}
