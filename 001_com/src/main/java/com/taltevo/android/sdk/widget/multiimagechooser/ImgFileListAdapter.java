/*
 * Shows one ListView row per image folder: a square thumbnail, the folder name and the image
 * count, filled from the map at that position. Each row is a horizontal LinearLayout that is built
 * once and then refilled whenever it comes back as convertView. getView therefore relies on
 * children 0, 1 and 2 staying the image, the name and the count.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of image folders: the first image, the folder name and the image count, read from the
 * maps under "img_path", "file_name" and "file_count".
 */
public class ImgFileListAdapter extends BaseAdapter {
    /**
     * Target size passed to BitmapProvider.decodeThumbnail for each row's picture.
     */
    private static final int THUMBNAIL_SIZE = 120;

    private Context mContext;
    private List<HashMap<String, String>> mData;

    public ImgFileListAdapter(Context context, List<HashMap<String, String>> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled row is one this method built, so the cast and the child indexes below hold.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // This is 8 dp in pixels. At density 2 it gives 16 px around the row and 32 px to the
            // left of the name.
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail box is 64 dp square, and CENTER_CROP fills it.
            int size = (int) (64 * mContext.getResources().getDisplayMetrics().density);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            name.setPadding(padding * 2, 0, padding, 0);
            row.addView(name);
            row.addView(new TextView(mContext));
        }
        HashMap<String, String> data = mData.get(position);
        // A missing path sets a null bitmap, so a recycled row does not keep the previous folder's
        // picture.
        String path = data.get("img_path");
        ((ImageView) row.getChildAt(0)).setImageBitmap(path == null ? null : BitmapProvider.decodeThumbnail(path, THUMBNAIL_SIZE));
        ((TextView) row.getChildAt(1)).setText(data.get("file_name"));
        ((TextView) row.getChildAt(2)).setText(data.get("file_count"));
        return row;
    }
}
