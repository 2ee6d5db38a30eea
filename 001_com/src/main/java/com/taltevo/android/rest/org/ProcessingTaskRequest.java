/*
 * Processes an organization task through /admin/org/processingTask; only the command is passed to
 * the base class, and the reply is read as a plain RestResponseBase.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationTaskDTO;
import com.taltevo.rest.ui.organization.ProcessingTaskCommand;

public class ProcessingTaskRequest extends RestRequestBase {

    public ProcessingTaskRequest(Context context, ProcessingTaskCommand cmd, OrganizationTaskDTO task) {
        super(context, cmd);
        setApi("/admin/org/processingTask");
        setResponseClazz(RestResponseBase.class);
    }
}
