/*
 * Request that lists activities filtered by namespace and tag; the command is passed to the base
 * class as given and the reply is parsed as the same response type used for tag-based activity
 * lists.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivitiesByNamespaceIdAndTagCommand;
import com.taltevo.rest.activity.ListActivitiesByTagRestResponse;

public class ListActivitiesByNamespaceIdAndTagRequest extends RestRequestBase {

    public ListActivitiesByNamespaceIdAndTagRequest(Context context, ListActivitiesByNamespaceIdAndTagCommand cmd) {
        super(context, cmd);
        setApi("/activity/listActivitiesByNamespaceIdAndTag");
        setResponseClazz(ListActivitiesByTagRestResponse.class);
    }
}
