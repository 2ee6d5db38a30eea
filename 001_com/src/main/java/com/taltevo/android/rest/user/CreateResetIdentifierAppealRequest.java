/*
 * Files a reset identifier appeal from a CreateResetIdentifierAppealCommand; the reply is read as
 * the plain RestResponseBase, so callers learn only what the base response carries.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.CreateResetIdentifierAppealCommand;

public class CreateResetIdentifierAppealRequest extends RestRequestBase {

    public CreateResetIdentifierAppealRequest(Context context, CreateResetIdentifierAppealCommand cmd) {
        super(context, cmd);
        setApi("/user/createResetIdentifierAppeal");
        setResponseClazz(RestResponseBase.class);
    }
}
