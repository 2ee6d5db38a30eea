/*
 * Shows a key label and a strip of network thumbnails built from KeyValue entries. getView
 * inflates the layout once and keeps the label and the strip container, and bindData writes into
 * them, so getView has to run first. clearData empties the strip but leaves the label as it was.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Images of one key in a row; each bindData adds one image, so consecutive image entities with the
 * same key share the row. A tap opens the image viewer.
 */
public class PictureView extends BaseItemView {

    private TextView mTvKey;
    private LinearLayout mPictureContainer;

    public PictureView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.post_item_picture, null);
            mTvKey = (TextView) mView.findViewById(R.id.key);
            mPictureContainer = (LinearLayout) mView.findViewById(R.id.picture_container);
        }
        return mView;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        if (keyValue == null) {
            return;
        }
        // An empty key leaves the label as an earlier call set it, so later images of the row keep
        // that key.
        if (!Utils.isNullString(keyValue.getKey())) {
            mTvKey.setText(keyValue.getKey() + "： ");
        }
        final String url = keyValue.getValue();
        // With no url nothing is added, though the label may already have been set above.
        if (Utils.isNullString(url)) {
            return;
        }
        // Each thumbnail is 64dp square with an 8dp gap on its right, both converted to pixels for
        // this screen.
        int size = StaticUtils.dpToPixel(64);
        NetworkImageView image = new NetworkImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, StaticUtils.dpToPixel(8), 0);
        mPictureContainer.addView(image, params);
        RequestManager.applyPortrait(image, url);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is captured for each image, so each thumbnail opens its own picture.
                ImageViewerActivity.activeActivity(mContext, url);
            }
        });
    }

    public void clearData() {
        // Before getView has inflated the layout there is no container, so nothing is removed.
        if (mPictureContainer != null) {
            mPictureContainer.removeAllViews();
        }
    }
}
