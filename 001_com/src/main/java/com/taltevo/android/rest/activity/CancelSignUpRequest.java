/*
 * Cancels a sign-up through /activity/cancelSignup and reads the returned activity from
 * CancelSignupRestResponse. After the reply is parsed, a post given to the constructor has its
 * embedded JSON replaced by that activity, and the post is rewritten in the post cache.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CancelSignupRestResponse;
import com.taltevo.rest.forum.PostDTO;

public class CancelSignUpRequest extends RestRequestBase {

    /**
     * May be null, in which case no cache update is made.
     */
    private final PostDTO postDTO;

    public CancelSignUpRequest(Context context, ActivityCancelSignupCommand cmd, ActivityDTO activityDTO, PostDTO postDTO) {
        super(context, cmd);
        this.postDTO = postDTO;
        setApi("/activity/cancelSignup");
        setResponseClazz(CancelSignupRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ActivityDTO activity = ((CancelSignupRestResponse) getRestResponse()).getResponse();
        // The cached post that embeds the activity takes the activity as the server returned it.
        if (postDTO != null && activity != null) {
            postDTO.setEmbeddedJson(GsonHelper.toJson(activity));
            PostCache.updateItem(getContext(), postDTO);
        }
    }
}
