package com.taltevo.android.editor.post;

import android.content.Context;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.UsedAndRentalDTO;
import com.taltevo.rest.forum.UsedAndRentalStatus;

/**
 * Used goods / rental form (category 1007, embed app 28); it also serves free stuff (category
 * 1008, embed app 29). The post starts open.
 */
public class PostEditorUsedAndRental extends PostEditor {

    public Context mContext;

    public PostEditorUsedAndRental(Context context) {
        mContext = context;
    }

    @Override
    public Long getEmbedAppId() {
        return contentCategory == 1008L ? 29L : 28L;
    }

    @Override
    public String getEmbedJson() {
        UsedAndRentalDTO dto = new UsedAndRentalDTO();
        dto.setStatus(UsedAndRentalStatus.OPEN.getCode());
        return GsonHelper.toJson(dto);
    }
}
