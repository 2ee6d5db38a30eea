/*
 * Keeps one process-wide image pipeline that is built lazily on first use: a disk-cached request
 * queue plus an in-memory bitmap cache, both feeding an ImageLoader. Each applyPortrait overload
 * passes into the five-argument form, which sets the view's background, placeholder and error
 * images and binds the URL to the shared loader. cache and fromCache go through the same lazy
 * getter. cancelAll and clearCache do nothing until that getter has built the queue and memory
 * cache. fromDiskCache reads the cache of RestRequestManager's queue instead.
 */
package com.taltevo.android.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.framwork.Cache;
import com.taltevo.android.volley.framwork.RequestQueue;
import com.taltevo.android.volley.framwork.toolbox.BasicNetwork;
import com.taltevo.android.volley.framwork.toolbox.DiskBasedCache;
import com.taltevo.android.volley.framwork.toolbox.HurlStack;
import com.taltevo.android.volley.framwork.toolbox.ImageLoader;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.io.File;

/**
 * 图片加载器 - 全局仅一个
 */
public class RequestManager {

	private static final String TAG = RequestManager.class.getSimpleName();

	/**
	 * One third of the app's memory class, converted from megabytes to bytes; for a 96 MB class,
	 * 96 * 0x100000 / 3 = 33554432 bytes, logged as 32.
	 */
	private static final int MEM_CACHE_SIZE;
	/**
	 * 50 MiB cap for the on-disk image cache under the external cache directory.
	 */
	private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

	private static ImageLoader sImageLoader;
	private static RequestQueue sRequestQueue;
	private static BitmapLruCache sBitmapLruCache;


	static {
		Context context = TaltevoApp.getContext();
		MEM_CACHE_SIZE = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 0x100000 /3;
	}

	public RequestManager() {
	}


	/**
	 * 懒加载创建图片加载器，外部缓存目录不可用时返回null
	 */
	private static synchronized ImageLoader getImageLoader() {
		if (null != sImageLoader) {
			return sImageLoader;
		}

		try {
			Context context = TaltevoApp.getContext();

			// Without external storage nothing is built, and returning null leaves every field
			// unset, so a later call tries again.
			File cacheDir = context.getExternalCacheDir();
			if (null == cacheDir) {
				ELog.w(TAG, "getImageLoader can't create cache file!");
				return null;
			}
			File imgRequestDiskCache = new File(cacheDir, "image");
			ELog.d(TAG, "########## img-request-disk-cache = " + imgRequestDiskCache.getPath());
			ELog.d(TAG, "########## mem-cache-size = " + (MEM_CACHE_SIZE / 0x100000));

			// A plain file named image would block mkdirs, so it is deleted first.
			if (false == imgRequestDiskCache.isDirectory()) {
				imgRequestDiskCache.delete();
			}
			imgRequestDiskCache.mkdirs();

			DiskBasedCache diskBasedCache = new DiskBasedCache(imgRequestDiskCache, DISK_CACHE_SIZE);
			sRequestQueue = new RequestQueue(diskBasedCache, new BasicNetwork(new HurlStack()));
			// Starting the queue launches its dispatchers; without it, queued image requests would
			// never run.
			sRequestQueue.start();

			sBitmapLruCache = new BitmapLruCache(MEM_CACHE_SIZE);
			sImageLoader = new ImageLoader(sRequestQueue, sBitmapLruCache);

			return sImageLoader;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sImageLoader;
	}


	public static void cancelAll(Object tag) {
		if (null == sRequestQueue) {
			return;
		}
		sRequestQueue.cancelAll(tag);
	}

	public static void clearCache() {
		if (null == sBitmapLruCache) {
			return;
		}
		// Trimming to zero evicts the in-memory bitmaps; the disk cache is untouched.
		sBitmapLruCache.trimToSize(0);
	}

	public static void applyPortrait(final NetworkImageView imageView, String url) {
		applyPortrait(imageView, 0, R.drawable.bg_default_grey, url);
	}

	public static void applyPortrait(final NetworkImageView imageView, int imageResId, String url) {
		applyPortrait(imageView, 0, imageResId, url);
	}

	public static void applyPortrait(final NetworkImageView imageView, int backgroundColorRes, int imageResId, String url) {
		applyPortrait(imageView, backgroundColorRes, imageResId, imageResId, url);
	}

	public static void applyPortrait(final NetworkImageView imageView, int backgroundColorRes, int defaultResId, int errorResId, String url) {
		if (null == imageView) {
			return;
		}

		// The background is applied even when no loader can be built below.
		if (backgroundColorRes != 0) {
			imageView.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), backgroundColorRes));
		} else {
			imageView.setBackgroundDrawable(null);
		}

		ImageLoader imageLoader = getImageLoader();
		if (null == imageLoader) {
			return;
		}
		imageView.setDefaultImageResId(defaultResId);
		imageView.setErrorImageResId(errorResId);
		imageView.setImageUrl(url, imageLoader);
		imageView.setContentServer(LocalPreferences.getString(TaltevoApp.getContext(), "pref_key_content_server", ""));
	}


	public static void cache(String url) {
		ImageLoader imageLoader = getImageLoader();
		if (null == imageLoader) {
			return;
		}
		// Starts a request with a null listener and discards the returned container.
		imageLoader.get(url, null);
	}

	public static Bitmap fromCache(String url) {
		ImageLoader imageLoader = getImageLoader();
		if (null == imageLoader) {
			return null;
		}
		return imageLoader.fromCacheOnly(url);
	}

	public static byte[] fromDiskCache(String url) {
		// Looks up the raw URL in RestRequestManager's queue cache, not in the image queue built
		// here, and returns null when there is no entry.
		Cache.Entry entry = RestRequestManager.mRequestQueue.getCache().get(url);
		return null==entry ? null : entry.data;
	}


}
