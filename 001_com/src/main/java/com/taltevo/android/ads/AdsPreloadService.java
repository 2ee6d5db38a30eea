/*
 * Downloads and unpacks the launch ad's content archive in the background. A router entry starts
 * the service by intent, and onHandleIntent then fetches the launch ad description synchronously,
 * waiting up to ten seconds. It compares the result with the JSON kept in local preferences. When
 * the target directory is missing or the JSON differs, preload runs an async task that downloads
 * the archive, empties the target directory, unzips into it and records the ad through
 * Ads.saveAds.
 */
package com.taltevo.android.ads;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.ads.rest.GetLaunchAdRequest;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.browser.cache.WebResourceCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchad.GetLaunchadRestResponse;
import com.taltevo.rest.launchad.LaunchAdDTO;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AdsPreloadService extends IntentService {
    final static String TAG = AdsPreloadService.class.getSimpleName();

    /**
     * Reached through the router path; the Bundle is ignored and a null context does nothing.
     * setPackage limits the action intent to components in this app's package.
     */
    @Router("internal/ads/preload")
    public static void preload(Context context, Bundle extra) {
        if(null == context) {
            return;
        }
        Intent service = new Intent("com.taltevo.android.chuneng.park.service.adsPreload");
        service.setPackage(StaticUtils.getPackageName());
        context.startService(service);
    }

    /**
     * The simple class name passed to IntentService becomes the name of its worker thread.
     */
    public AdsPreloadService() {
        super(AdsPreloadService.class.getSimpleName());
    }

    public AdsPreloadService(String name) {
        super(name);
    }

    /**
     * Runs on the IntentService worker thread, so loadData may block there; intents are handled
     * one at a time.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        loadData();
    }

    private void loadData() {
        RequestFuture<GetLaunchadRestResponse> requestFuture = RequestFuture.newFuture();
        GetLaunchAdRequest request = new GetLaunchAdRequest(getBaseContext());
        GsonRequest gsonRequest = new GsonRequest(request, requestFuture, requestFuture);
        RestRequestManager.addRequest(gsonRequest, getBaseContext());
        try {
            // Blocks this worker thread for at most 10 seconds; a timeout, interruption or failed
            // request is only printed, and the existing ad files stay as they are.
            GetLaunchadRestResponse response = requestFuture.get(10, TimeUnit.SECONDS);
            if(null == response) {
                return;
            }
            if(null == response.getResponse()) {
                return;
            }
            final LaunchAdDTO launchAdDTO = response.getResponse();
            final String targetDir = Ads.getTargetDir(getBaseContext());
            File targetDirFile = new File(targetDir);
            // With no target directory yet, nothing has been unpacked, so preload runs without
            // comparing.
            if(!targetDirFile.exists()) {
                preload(launchAdDTO.getContentUrl(), targetDir, launchAdDTO);
            }
            else {
                // Otherwise the DTO is serialised to JSON and compared with the string stored
                // under adsPreload; an identical string means no download happens.
                String adsPreloadJson = LocalPreferences.getString(getBaseContext(), "adsPreload", "");
                String responseJson = GsonHelper.toJson(launchAdDTO);
                if(adsPreloadJson.equals(responseJson)) {
                    // nothing to do.
                } else {
                    preload(launchAdDTO.getContentUrl(), targetDir, launchAdDTO);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when the URL is null or blank by Utils.isNullString, or when the DTO is
     * null; the download and unzip run on a WeakAsyncTask handed to ThreadUtil.
     */
    private void preload(final String url, final String targetDir, final LaunchAdDTO launchAdDTO) {
        ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
        if(Utils.isNullString(url)) {
            return;
        }
        if(null == launchAdDTO) {
            return;
        }
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getBaseContext()) {

            @Override
            protected Object doInBackground(Object context, Object... params) {
                File tempFile = null;
                try {
                    // The temp file name is the URL's last segment with its leading slash, so
                    // .../images/left.jpg gives /left.jpg; a URL with no slash makes substring(-1)
                    // throw StringIndexOutOfBoundsException, caught below as an
                    // IndexOutOfBoundsException.
                    tempFile = FileManager.getTempFile(getBaseContext(), url.substring(url.lastIndexOf("/")));
                    ELog.d(TAG, "tempFile = " + tempFile);
                    boolean download = WebResourceCache.download(FileManager.getTempFileDir(getBaseContext()).getAbsolutePath(), url);
                    if(!download) {
                        return null;
                    }

                    // Old content is removed before unzipping; if the unzip then fails, the target
                    // directory stays cleared and saveAds is skipped.
                    WebResourceCache.deleteCache(tempFile, targetDir);
                    clear(targetDir);

                    boolean isUnZip = WebResourceCache.unZip(tempFile, targetDir);
                    if(!isUnZip) {
                        return null;
                    }

                    // The ad is recorded only after a successful download and unzip.
                    Ads.saveAds(getBaseContext(), launchAdDTO);
                } catch(IndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                } finally {
                    // The temp archive is deleted on every path once it has been created,
                    // including failed downloads and unzips.
                    if(null != tempFile) {
                        tempFile.delete();
                        ELog.d(TAG, "delete tempFile = " + tempFile.getAbsolutePath());
                    }
                }
                return null;
            }
        });
    }

    // Deletes the direct entries of the given directory.
    final void clear(String dir) {
        if(Utils.isNullString(dir)) {
            return;
        }
        File dirFile = new File(dir);
        if(!dirFile.exists()) {
            return;
        }

        if (!dirFile.isDirectory()) {
            return;
        }

        // list() returns null when the directory cannot be read, which is checked next.
        String[] files = dirFile.list();
        if(null == files) {
            return;
        }
        if(files.length <= 0) {
            return;
        }

        for (String file: files) {
            File tmpFile = new File(dir + "/" + file);
            ELog.d(TAG, "tmpFile = " + tmpFile);
            if(!tmpFile.exists()) {
                continue;
            }
            // File.delete cannot remove a subdirectory that still has contents, so such entries
            // remain.
            tmpFile.delete();
        }
    }
}
