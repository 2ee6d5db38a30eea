/*
 * Gives the task form's embedded app id and an embed JSON object that holds only the initial task
 * status.
 */
package com.taltevo.android.editor.post;

import android.content.Context;

import com.google.gson.JsonObject;
import com.taltevo.rest.organization.OrganizationTaskStatus;

/**
 * Repair, consultation, complaint and service task form (embed app 27). The task starts
 * unprocessed.
 */
public class PostEditorOrganizationTask extends PostEditor {

    public Context mContext;

    public PostEditorOrganizationTask(Context context) {
        mContext = context;
    }

    @Override
    public Long getEmbedAppId() {
        return 27L;
    }

    @Override
    public String getEmbedJson() {
        // A bare JsonObject rather than a DTO, so the JSON has exactly one property, taskStatus.
        JsonObject json = new JsonObject();
        json.addProperty("taskStatus", OrganizationTaskStatus.UNPROCESSED.getCode());
        return json.toString();
    }
}
