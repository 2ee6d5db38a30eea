/*
 * Wraps a GetPrivilegesCommand as a call to /pmtask/getPrivileges and parses the reply as
 * GetPrivilegesRestResponse.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.GetPrivilegesCommand;
import com.taltevo.rest.pmtask.GetPrivilegesRestResponse;

public class GetPrivilegesRequest extends RestRequestBase {

    /**
     * Community id and name sit on the request beside the command, so a callback that receives
     * this request can read them back; this class does not copy them into the command.
     */
    private long communityId;
    private String communityName;

    public GetPrivilegesRequest(Context context, GetPrivilegesCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/getPrivileges");
        setResponseClazz(GetPrivilegesRestResponse.class);
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
