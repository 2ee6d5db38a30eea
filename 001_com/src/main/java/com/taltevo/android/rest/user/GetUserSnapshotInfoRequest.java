/*
 * Fetches user snapshot info for a GetUserSnapshotInfoCommand and reads the reply as
 * GetUserSnapshotInfoRestResponse; RestRequestBase does the sending and result handling.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;

public class GetUserSnapshotInfoRequest extends RestRequestBase {

    public GetUserSnapshotInfoRequest(Context context, GetUserSnapshotInfoCommand cmd) {
        super(context, cmd);
        setApi("/user/getUserSnapshotInfo");
        setResponseClazz(GetUserSnapshotInfoRestResponse.class);
    }
}
