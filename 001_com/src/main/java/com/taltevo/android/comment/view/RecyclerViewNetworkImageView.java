/*
 * Adds no behaviour of its own. Both constructors pass straight through to NetworkImageView, and
 * the attribute-set one lets layouts inflate it by this class name.
 */
package com.taltevo.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Network image used in the recycled comment rows.
 */
public class RecyclerViewNetworkImageView extends NetworkImageView {

    public RecyclerViewNetworkImageView(Context context) {
        super(context);
    }

    public RecyclerViewNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
