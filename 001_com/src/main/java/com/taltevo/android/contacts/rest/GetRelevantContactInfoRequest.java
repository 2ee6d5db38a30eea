package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Same flow as GetContactInfoByUserIdRequest, but the command is untyped and the cache is keyed by
 * detail id.
 */
public class GetRelevantContactInfoRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = GetRelevantContactInfoRequest.class.getSimpleName();

    /**
     * obj is passed straight to the base as the request body, and its type is not checked here.
     */
    public GetRelevantContactInfoRequest(Context context, Object obj) {
        super(context, obj);
        $jacocoInit()[0] = true;
        setApi("/ui/user/getRelevantContactInfo");
        $jacocoInit()[1] = true;
        setResponseClazz(UserGetRelevantContactInfoRestResponse.class);
        $jacocoInit()[2] = true;
    }

    @Override
    protected void onBackgroundResult() {
        boolean[] $jacocoInit = $jacocoInit();
        // A null response or a null body skips the cache and watermark writes.
        UserGetRelevantContactInfoRestResponse userGetRelevantContactInfoRestResponse = (UserGetRelevantContactInfoRestResponse) getRestResponse();
        if (userGetRelevantContactInfoRestResponse == null) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            SceneContactV2DTO sceneContactV2DTO = userGetRelevantContactInfoRestResponse.getResponse();
            if (sceneContactV2DTO == null) {
                $jacocoInit[5] = true;
            } else {
                $jacocoInit[6] = true;
                // Keyed by detail id, so this call and the user-id lookup update the cache through
                // different paths.
                SceneContactV2Cache.updateByDetailId(getContext(), sceneContactV2DTO);
                $jacocoInit[7] = true;
                // The watermark is written only for the signed-in user's own record. A null or
                // different user id skips it.
                if (sceneContactV2DTO.getUserId() == null) {
                    $jacocoInit[8] = true;
                } else if (sceneContactV2DTO.getUserId().longValue() != LocalPreferences.getUid(getContext())) {
                    $jacocoInit[9] = true;
                } else {
                    $jacocoInit[10] = true;

                    ContactHelper.saveWaterMarkText(getContext(), ContactHelper.parseWaterMarkText(sceneContactV2DTO));


                    $jacocoInit[11] = true;
                }
            }
        }
        // Base handling comes after the local writes and also runs when the response is empty.
        super.onBackgroundResult();
        $jacocoInit[12] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(1034103840666514398L, "com/taltevo/android/contacts/rest/GetRelevantContactInfoRequest", 13);
        $jacocoData = probes;
        return probes;
    }
}
