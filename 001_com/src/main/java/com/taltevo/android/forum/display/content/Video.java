/*
 * Renders a video post as the shared unsupported placeholder instead of a player, with a click
 * listener on the whole view that pops up a brief toast.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;

/**
 * A simple post with some text and video{@link android.view.View}
 */
public class Video extends PostView {

    public Video(Activity context, PostHandler handler, byte type) {
        super(context, handler, type);
    }

    @Override
    public View newView() {
        View view = View.inflate(context,R.layout.post_item_unsupport,null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,R.string.post_cant_support,Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Left empty: nothing in the placeholder depends on which post is bound.
     */
    @Override
    public void bindView() {
    }
}
