/*
 * Fetches relevant contact info and handles the reply the same way GetContactInfoByUserIdRequest
 * does. The one difference is that the contact is written to the scene contact cache with
 * updateByDetailId instead of updateByUserId. The local user's watermark is still saved when the
 * user ids match.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

public class GetRelevantContactInfoRequest extends RestRequestBase {
    private static final String TAG = GetRelevantContactInfoRequest.class.getSimpleName();

    /**
     * command is passed straight to the base as the request body, and its type is not checked
     * here.
     */
    public GetRelevantContactInfoRequest(Context context, Object command) {
        super(context, command);
        setApi("/ui/user/getRelevantContactInfo");
        setResponseClazz(UserGetRelevantContactInfoRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // This cast holds because the constructor set this response class, even though the
        // command's own type is never checked.
        UserGetRelevantContactInfoRestResponse userGetRelevantContactInfoRestResponse = (UserGetRelevantContactInfoRestResponse) getRestResponse();
        if (userGetRelevantContactInfoRestResponse != null) {
            SceneContactV2DTO sceneContactV2DTO = userGetRelevantContactInfoRestResponse.getResponse();
            if (sceneContactV2DTO != null) {
                // This cache call differs from the by-user-id request.
                SceneContactV2Cache.updateByDetailId(getContext(), sceneContactV2DTO);
                // The null user id is checked before unboxing, and only a match with the local uid
                // rewrites the watermark text.
                if (sceneContactV2DTO.getUserId() != null && sceneContactV2DTO.getUserId().longValue() == LocalPreferences.getUid(getContext())) {
                    ContactHelper.saveWaterMarkText(getContext(), ContactHelper.parseWaterMarkText(sceneContactV2DTO));
                }
            }
        }
        // The base hook runs only after the cache write has finished.
        super.onBackgroundResult();
    }
}
