/*
 * Tells the post editor which embedded app a lost-and-found post carries and builds that app's
 * JSON, which holds only the starting status.
 */
package com.taltevo.android.editor.post;

import android.content.Context;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.LostAndFoundDTO;
import com.taltevo.rest.forum.LostAndFoundStatus;

/**
 * Lost-and-found form (category 1009, embed app 30). The post starts open.
 */
public class PostEditorLostAndFound extends PostEditor {

    public Context mContext;

    public PostEditorLostAndFound(Context context) {
        mContext = context;
    }

    @Override
    public Long getEmbedAppId() {
        return 30L;
    }

    @Override
    public String getEmbedJson() {
        LostAndFoundDTO dto = new LostAndFoundDTO();
        // Only the status is set on the DTO; no other field is filled here.
        dto.setStatus(LostAndFoundStatus.OPEN.getCode());
        return GsonHelper.toJson(dto);
    }
}
