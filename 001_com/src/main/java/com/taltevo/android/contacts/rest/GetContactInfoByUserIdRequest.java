/*
 * Fetches a contact by user id. When the reply arrives, onBackgroundResult writes the returned
 * contact to the scene contact cache with updateByUserId before letting the base finish. When that
 * contact's user id equals the locally stored uid, its watermark text is also parsed and saved.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;

public class GetContactInfoByUserIdRequest extends RestRequestBase {
    public GetContactInfoByUserIdRequest(Context context, GetContactInfoByUserIdCommand getContactInfoByUserIdCommand) {
        super(context, getContactInfoByUserIdCommand);
        setApi("/ui/user/getContactInfoByUserId");
        setResponseClazz(UserGetContactInfoByUserIdRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // This cast holds because the constructor set this response class. A null response or
        // payload skips every cache write.
        UserGetContactInfoByUserIdRestResponse userGetContactInfoByUserIdRestResponse = (UserGetContactInfoByUserIdRestResponse) getRestResponse();
        if (userGetContactInfoByUserIdRestResponse != null) {
            SceneContactV2DTO sceneContactV2DTO = userGetContactInfoByUserIdRestResponse.getResponse();
            if (sceneContactV2DTO != null) {
                SceneContactV2Cache.updateByUserId(getContext(), sceneContactV2DTO);
                // The null check comes first because unboxing a null user id would throw. Only the
                // local user's own contact changes the saved watermark.
                if (sceneContactV2DTO.getUserId() != null && sceneContactV2DTO.getUserId().longValue() == LocalPreferences.getUid(getContext())) {
                    ContactHelper.saveWaterMarkText(getContext(), ContactHelper.parseWaterMarkText(sceneContactV2DTO));
                }
            }
        }
        // The cache and watermark are written before the base hook runs, which is the reverse of
        // ListAllChildrenOrganizationsRequest.
        super.onBackgroundResult();
    }
}
