/*
 * Deletes a history entry by id and then removes the matching family entity from the local entity
 * cache.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.DeleteHistoryByIdCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

public class DeleteHistoryByIdRequest extends RestRequestBase {

    public DeleteHistoryByIdRequest(Context context, DeleteHistoryByIdCommand cmd) {
        super(context, cmd);
        setApi("/family/deleteHistoryById");
        setResponseClazz(RestResponseBase.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The id is read back from the request params rather than the command, so they must hold a
        // numeric historyId; a missing or non-numeric value makes Long.parseLong throw.
        super.onBackgroundResult();
        // A history entry is cached as a family entity under its own id.
        EntityCache.delete(getContext(), UserCurrentEntityType.FAMILY.getCode(), Long.parseLong(getParams().get("historyId")));
    }
}
