/*
 * Request that updates a family's information from the given command; only the base response type
 * is read, and nothing is cached here.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.UpdateFamilyInfoCommand;

public class UpdateFamilyInfoRequest extends RestRequestBase {

    public UpdateFamilyInfoRequest(Context context, UpdateFamilyInfoCommand cmd) {
        super(context, cmd);
        setApi("/family/updateFamilyInfo");
        setResponseClazz(RestResponseBase.class);
    }
}
