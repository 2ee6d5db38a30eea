/*
 * Decodes thumbnails for a list of file paths, keyed by their position in a SparseArray. The
 * caller reports the visible range through setVisibleWindow, which evicts thumbnails far outside
 * it and queues the missing ones on a single worker thread. Each result is posted back to the main
 * thread, stored, and followed by the onBitmapReady callback so an adapter can redraw. getBitmap
 * returns null until then. destroy stops the worker and empties the cache, and results arriving
 * after it are dropped.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes thumbnails of a list of image files on a background thread, keeping only those in and
 * near the visible window.
 */
public class BitmapProvider {
    private static final int THUMBNAIL_SIZE = 200;

    private final List<String> mPaths;
    /**
     * Read and written only on the main thread, since workers hand their results over through
     * mHandler.
     */
    private final SparseArray<Bitmap> mBitmaps = new SparseArray<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mOnBitmapReady;
    private int mFirst;
    private int mCount;

    public BitmapProvider(Context context, List<String> paths) {
        mPaths = paths;
    }

    void setOnBitmapReady(Runnable onBitmapReady) {
        mOnBitmapReady = onBitmapReady;
    }

    Bitmap getBitmap(int position) {
        return mBitmaps.get(position);
    }

    /**
     * Drops thumbnails more than a window away and decodes the missing ones of the window.
     */
    public void setVisibleWindow(int first, int count) {
        // An unchanged window is skipped. A window of count 0 is always processed.
        if (first == mFirst && count == mCount && count > 0) {
            return;
        }
        mFirst = first;
        mCount = count;
        for (int i = mBitmaps.size() - 1; i >= 0; i--) {
            int position = mBitmaps.keyAt(i);
            // Keeps one window before and two after. For first 20 and count 10, positions 10 to 40
            // stay.
            if (position < first - count || position > first + 2 * count) {
                mBitmaps.removeAt(i);
            }
        }
        for (int i = first; i < first + count && i < mPaths.size(); i++) {
            if (mBitmaps.get(i) != null) {
                continue;
            }
            final int position = i;
            final String path = mPaths.get(i);
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decodeThumbnail(path, THUMBNAIL_SIZE);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Discards failed decodes and any result arriving after destroy.
                            if (bitmap == null || mExecutor.isShutdown()) {
                                return;
                            }
                            mBitmaps.put(position, bitmap);
                            if (mOnBitmapReady != null) {
                                mOnBitmapReady.run();
                            }
                        }
                    });
                }
            });
        }
    }

    public void destroy() {
        mExecutor.shutdownNow();
        mBitmaps.clear();
    }

    /**
     * The image scaled down by a power of two to about size pixels on its shorter side.
     */
    static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 1200x900 image and size 200: 900/2 = 450 and 900/4 = 225 both pass, 900/8 = 112
        // stops the loop. The sample is 4, giving about 300x225. If the file cannot be read, the
        // bounds stay non-positive, the sample stays 1, and the final decode returns null.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
