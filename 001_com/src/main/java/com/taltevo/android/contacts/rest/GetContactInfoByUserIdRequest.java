package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Fetches one contact by user id. On a result, it refreshes the local contact cache before the
 * base result handling runs.
 */
public class GetContactInfoByUserIdRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;

    public GetContactInfoByUserIdRequest(Context context, GetContactInfoByUserIdCommand getContactInfoByUserIdCommand) {
        super(context, getContactInfoByUserIdCommand);
        $jacocoInit()[0] = true;
        setApi("/ui/user/getContactInfoByUserId");
        $jacocoInit()[1] = true;
        setResponseClazz(UserGetContactInfoByUserIdRestResponse.class);
        $jacocoInit()[2] = true;
    }

    @Override
    protected void onBackgroundResult() {
        boolean[] $jacocoInit = $jacocoInit();
        // A null response or a null body skips all local writes, but the base handling still runs.
        UserGetContactInfoByUserIdRestResponse userGetContactInfoByUserIdRestResponse = (UserGetContactInfoByUserIdRestResponse) getRestResponse();
        if (userGetContactInfoByUserIdRestResponse == null) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            SceneContactV2DTO sceneContactV2DTO = userGetContactInfoByUserIdRestResponse.getResponse();
            if (sceneContactV2DTO == null) {
                $jacocoInit[5] = true;
            } else {
                $jacocoInit[6] = true;
                // This call keys the cache by user id, while GetRelevantContactInfoRequest keys it
                // by detail id.
                SceneContactV2Cache.updateByUserId(getContext(), sceneContactV2DTO);
                $jacocoInit[7] = true;
                // The watermark is saved only when the contact is the signed-in user. A null user
                // id or another user's id leaves it untouched.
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
        // Runs last, so the cache and watermark are written before the base step.
        super.onBackgroundResult();
        $jacocoInit[12] = true;
    }

    /**
     * Thirteen probe slots, one for each index from 0 to 12.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-4988488632119831811L, "com/taltevo/android/contacts/rest/GetContactInfoByUserIdRequest", 13);
        $jacocoData = probes;
        return probes;
    }
}
