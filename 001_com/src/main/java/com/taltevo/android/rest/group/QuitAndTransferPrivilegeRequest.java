/*
 * Leaves a group while handing its privilege to another member through
 * /group/quitAndTransferPrivilege, reading the reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;

public class QuitAndTransferPrivilegeRequest extends RestRequestBase {

    public QuitAndTransferPrivilegeRequest(Context context, QuitAndTransferPrivilegeCommand cmd) {
        super(context, cmd);
        setApi("/group/quitAndTransferPrivilege");
        setResponseClazz(RestResponseBase.class);
    }
}
