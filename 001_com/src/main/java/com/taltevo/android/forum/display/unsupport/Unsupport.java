/*
 * Shows a fixed placeholder item for posts that have no dedicated view; newView inflates it and
 * bindView writes no post data into it.
 */
package com.taltevo.android.forum.display.unsupport;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;

public class Unsupport extends PostView {
    public Unsupport(Activity activity, PostHandler handler, byte viewType) {
        super(activity, handler, viewType);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_unsupport, null);
        // An empty listener still makes the view clickable, so taps on it are consumed here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    @Override
    public void bindView() {

    }
}
