/*
 * Sends a ListUserTasksCommand to /pmtask/listUserTasks; the base request parses the reply into
 * the ListUserTasksRestResponse class named in the constructor.
 */
package com.taltevo.android.plugin.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.ListUserTasksCommand;
import com.taltevo.rest.pmtask.ListUserTasksRestResponse;

public class ListUserTasksCommandRequest extends RestRequestBase {

    public ListUserTasksCommandRequest(Context context, ListUserTasksCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/listUserTasks");
        setResponseClazz(ListUserTasksRestResponse.class);
    }
}
