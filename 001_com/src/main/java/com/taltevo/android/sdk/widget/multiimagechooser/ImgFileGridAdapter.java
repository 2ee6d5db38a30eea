/*
 * An adapter over GridItem rows. Each cell is a square FrameLayout with a centre-cropped thumbnail
 * from the BitmapProvider and a check icon at its top end. The provider's ready callback calls
 * notifyDataSetChanged, so cells rebind as thumbnails arrive. Taps are debounced through
 * MildClickListener and sent to onItemOptions: the image reports its path, and the mark reports
 * its position. The adapter never changes isChecked itself, so the listener must update the item
 * and refresh.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;

/**
 * Grid of image thumbnails, each with a check mark; tapping the image opens it, tapping the mark
 * checks it.
 */
public class ImgFileGridAdapter extends BaseAdapter {

    /**
     * isChecked is only read here, to pick the check icon.
     */
    public static class GridItem {
        public boolean isChecked;
        public String path;
    }

    public interface onItemOptions {
        void onItemClicked(String path);

        void onItemChecked(int position);
    }

    private Context mContext;
    private BitmapProvider mBitmapProvider;
    private ArrayList<GridItem> mItems;
    private onItemOptions mListener;

    public ImgFileGridAdapter(Context context, BitmapProvider bitmapProvider, ArrayList<GridItem> items, onItemOptions listener) {
        mContext = context;
        mBitmapProvider = bitmapProvider;
        mItems = items;
        mListener = listener;
        // Replaces any earlier ready callback on the provider, so a provider feeds one adapter at
        // a time.
        bitmapProvider.setOnBitmapReady(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public GridItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is assumed to be a cell built by this method. Its children are found by
        // index, image at 0 and check at 1, so the addView order below matters.
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(mContext) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // square cells, as wide as the grid's columns
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView check = new ImageView(mContext);
            cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        final GridItem item = mItems.get(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        ImageView check = (ImageView) cell.getChildAt(1);
        // Null until the thumbnail is decoded, which also clears the picture left in a recycled
        // cell.
        image.setImageBitmap(mBitmapProvider.getBitmap(position));
        check.setImageResource(item.isChecked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        // The listeners are recreated on every bind so that a recycled cell reports its current
        // item and position, not those of the row it showed before.
        image.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                mListener.onItemClicked(item.path);
            }
        });
        check.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                mListener.onItemChecked(position);
            }
        });
        return cell;
    }
}
