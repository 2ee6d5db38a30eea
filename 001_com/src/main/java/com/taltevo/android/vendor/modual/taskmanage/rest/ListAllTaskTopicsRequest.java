package com.taltevo.android.vendor.modual.taskmanage.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.organization.ListTaskTopicsCommand;

/**
 * Request for one page of the organisation's task posts of one status; the reply is parsed as
 * ListTopicsRestResponse.
 */
public class ListAllTaskTopicsRequest extends RestRequestBase {

    public ListAllTaskTopicsRequest(Context context, ListTaskTopicsCommand cmd) {
        super(context, cmd);
        setApi("/admin/org/listAllTaskTopics");
        setResponseClazz(ListTopicsRestResponse.class);
    }
}
