/*
 * Loads images for PhotoView pages. displayImage cancels any tracked load for the same view and
 * shows a cached bitmap at once when there is one. Otherwise it submits a job that turns the path
 * into a local file and decodes it bounded by mMaxImageSize; the completion listener caches and
 * shows the result. mTasks maps each view to its pending future so destroyImage and clearCache can
 * cancel it. setCurrentIndex should follow the visible page, since each new job is flagged by
 * comparing its position with mCurrentIndex. saveOut reuses the same local-file step.
 */
package com.taltevo.android.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.sdk.widget.imageviewer.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the viewer's images (local paths or http urls, downloaded into the cache dir) scaled to
 * maxImageSize, keeps the decoded bitmaps in memory, and saves images out to files.
 */
public class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    private final Context mContext;
    private final int mMaxImageSize;
    private int mCurrentIndex;
    private final LruCache<String, Bitmap> mCache;
    private final Map<PhotoView, Future<Bitmap>> mTasks = new HashMap<>();

    public ImageLoader(Context context, int maxImageSize) {
        mContext = context.getApplicationContext();
        mMaxImageSize = maxImageSize;
        // Capacity is one eighth of the heap limit in bytes, because sizeOf counts each bitmap's
        // byte count; a 256 MB limit gives 33554432 bytes.
        mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    public Bitmap getCacheBitmap(String path) {
        return path == null ? null : mCache.get(path);
    }

    public void displayImage(final String path, final PhotoView view, int position) {
        // A view may be reused for another path, so any load still tracked for it is removed and
        // cancelled before the new path is handled.
        Future<Bitmap> previous = mTasks.remove(view);
        if (previous != null) {
            previous.cancel();
        }
        Bitmap cached = getCacheBitmap(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The page in front is loaded first.
        Future<Bitmap> future = TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Bitmap>() {
            @Override
            public Bitmap run(ThreadPool.JobContext jc) {
                String local = toLocalFile(path);
                return local == null ? null : ImageUtils.decodeThumbnail(local, mMaxImageSize);
            }
        }, new FutureListener<Bitmap>() {
            @Override
            public void onFutureDone(Future<Bitmap> future) {
                // The entry is dropped first so mTasks holds only pending loads. A null bitmap
                // from a failed download or decode is neither cached nor shown, and the view keeps
                // what it had.
                mTasks.remove(view);
                Bitmap bitmap = future.get();
                if (bitmap != null) {
                    mCache.put(path, bitmap);
                    view.setImageBitmap(bitmap);
                }
            }
        }, position == mCurrentIndex);
        mTasks.put(view, future);
    }

    public void destroyImage(PhotoView view) {
        Future<Bitmap> future = mTasks.remove(view);
        if (future != null) {
            future.cancel();
        }
        // The view's drawable is cleared, but the bitmap stays in the cache for a later
        // displayImage.
        view.setImageDrawable(null);
    }

    public void clearCache() {
        for (Future<Bitmap> future : mTasks.values()) {
            future.cancel();
        }
        mTasks.clear();
        // Every pending load is cancelled, then both the task map and the bitmap cache are
        // emptied.
        mCache.evictAll();
    }

    /** Copies the image at path (local or http) to outPath; runs on the caller's thread. */
    public void saveOut(String path, String outPath) {
        // toLocalFile runs synchronously here, so an http path means a network download on the
        // caller's thread.
        String local = toLocalFile(path);
        if (local == null) {
            return;
        }
        try {
            copy(new FileInputStream(local), new File(outPath));
        } catch (IOException e) {
            ELog.w(TAG, "saveOut failed: " + e);
        }
    }

    /** A local file path for path; http images are downloaded once into the cache dir. */
    private String toLocalFile(String path) {
        if (path == null) {
            return null;
        }
        if (!path.startsWith("http")) {
            return path.startsWith("file://") ? path.substring(7) : path;
        }
        // The cache file name comes from the url's hashCode in hex, so the same url maps to the
        // same file and later calls reuse it without downloading.
        File file = new File(mContext.getCacheDir(), "viewer_" + Integer.toHexString(path.hashCode()));
        if (file.exists()) {
            return file.getPath();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            try {
                // Any status other than 200 returns null before the file is created.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                copy(conn.getInputStream(), file);
            } finally {
                conn.disconnect();
            }
            return file.getPath();
        } catch (IOException e) {
            ELog.w(TAG, "download failed: " + path + " " + e);
            // A failed transfer deletes any partial file, so a later call's exists check does not
            // take it for a finished download.
            file.delete();
            return null;
        }
    }

    /**
     * Creates missing parent directories first. Both streams are closed: the input even when the
     * output file cannot be opened, and both in the finally block after the copy.
     */
    private static void copy(InputStream in, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream os;
        try {
            os = new FileOutputStream(out);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
    }
}
