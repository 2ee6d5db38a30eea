/*
 * Checks a realm's offline web bundle against the server and, when needed, downloads and unpacks a
 * newer one. upgradeBiz reads the realm from preferences and starts the service with an intent
 * limited to this package. onHandleIntent runs versionCheck, which blocks on a version request for
 * up to 15 seconds. The version JSON stored in preferences under the realm name is shared state:
 * versionCheck reads it to build the request and to decide, and the background task in upgrade
 * writes it only after a successful unzip.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.cache.WebResourceCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public class OfflineAppsUpgradeService extends IntentServiceBase{

	static final String TAG = OfflineAppsUpgradeService.class.getSimpleName();

	private final static String KEY_REALM = "key_realm";

	/**
	 * Replaced on each intent, even by null, so this default is only seen before the first intent
	 * arrives.
	 */
	String mRealm = "biz";

	public OfflineAppsUpgradeService() {
		super(OfflineAppsUpgradeService.class.getName());
	}

	public OfflineAppsUpgradeService(String name) {
		super(name);
	}

	public static void upgradeBiz(Context context){
		String realm  = LocalPreferences.getString(context,"key_biz_realm", "biz");
		Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.offline_apps_upgrade");
		intent.putExtra(KEY_REALM, realm);
		intent.setPackage(StaticUtils.getPackageName());
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		mRealm = intent.getStringExtra(KEY_REALM);
		if(Utils.isNullString(mRealm)) {
			return;
		}
		versionCheck();
	}

	private void versionCheck() {
		// When nothing usable is parsed (null), a 0.0.0 version is sent instead, so the request
		// always carries a version.
		String json = LocalPreferences.getString(getBaseContext(), mRealm, "");
		VersionDTO currentVersionDto = GsonHelper.fromJson(json, VersionDTO.class);
		if(currentVersionDto == null) {
			currentVersionDto = new VersionDTO();
		    currentVersionDto.setMajor(0);
		    currentVersionDto.setMinor(0);
		    currentVersionDto.setRevision(0);
        }

		VersionRequestCommand command = new VersionRequestCommand();
		command.setRealm(mRealm);
		command.setCurrentVersion(currentVersionDto);
		
		// The future serves as both success and error listener, so get() blocks until a response,
		// an error (thrown as ExecutionException) or the 15 second timeout.
		RequestFuture<GetVersionUrlsRestResponse> requestFuture = RequestFuture.newFuture();
		GetVersionUrlsRequest request = new GetVersionUrlsRequest(getBaseContext(), command);
		GsonRequest gsonRequest = new GsonRequest<>(request, requestFuture, requestFuture);
		executeRequest(gsonRequest);
		try {
			GetVersionUrlsRestResponse response = requestFuture.get(15, TimeUnit.SECONDS);
			if (response == null) {
				return;
			}

			if (response.getResponse() == null) {
				return;
			}

			String downloadUrl = response.getResponse().getDownloadUrl();
			// The newest version is read from the file name in the download URL, not from a
			// response field; for example ".../app-1-2-3.zip" gives 1.2.3.
			VersionDTO newestVersionDto = parseVersionDTO(downloadUrl);

			String targetDir = getTargetDir();
			File targetFile = new File(targetDir + mRealm);
			// Without the realm folder the bundle is treated as absent and installed whatever
			// version is stored; otherwise it is upgraded only when the stored JSON differs from
			// the newest version's JSON.
			if(!targetFile.exists()) {
				upgrade(downloadUrl, targetDir, newestVersionDto);
			} else {
				json = LocalPreferences.getString(getBaseContext(), mRealm, "");
				if(!(json).equals(GsonHelper.toJson(newestVersionDto))) {
					upgrade(downloadUrl, targetDir, newestVersionDto);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			stopSelf();
		} catch (ExecutionException e) {
			e.printStackTrace();
			stopSelf();
		} catch (TimeoutException e) {
			e.printStackTrace();
			stopSelf();
		}

	}
	
	/**
	 * Returns right after queuing the task; the service is stopped from the task's finally block,
	 * not here.
	 */
	private void upgrade(String url, String targetDir, VersionDTO lastedVersionDto) {
		ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
		if (Utils.isNullString(url)) {
			return;
		}

		if (lastedVersionDto == null) {
			return;
		}

		// Copied so the task works with this intent's realm even if a later intent changes mRealm.
		final String realm = mRealm;
		ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getBaseContext()) {
			@Override
			protected Object doInBackground(Object ref, Object... params) {
				File tempFile = null;
				try {
					// The name keeps the leading slash, e.g. "/app-1-2-3.zip"; a URL with no slash
					// makes substring(-1) throw, which is caught below.
					tempFile = FileManager.getTempFile(getBaseContext(), url.substring(url.lastIndexOf("/")));
					ELog.d(TAG, "tempFile = " + tempFile);
					boolean isDownload = WebResourceCache.download(FileManager.getTempFileDir(getBaseContext()).getAbsolutePath(), url);
					if(!isDownload) {
						return null;
					}
					WebResourceCache.deleteCache(tempFile, targetDir + realm);
					final boolean isUnZip = WebResourceCache.unZip(tempFile, targetDir);
					if(!isUnZip) {
						return null;
					}
					// Saved only after both download and unzip succeed, so a failed attempt leaves
					// the old version stored and is retried on the next check.
					LocalPreferences.saveString(getBaseContext(), realm, GsonHelper.toJson(lastedVersionDto));
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				} finally {
					// Runs on success, early return or exception alike, so the temp archive is
					// removed and the service stopped in every case.
					if(tempFile != null){
						tempFile.delete();
						ELog.d(TAG, "delete tempFile = " + tempFile.getAbsolutePath());
					}
					stopSelf();
				}
				return null;
			}
		});
	}

	// The file name is expected as "<name>-<major>-<minor>-<revision>.<ext>"; a link without
	// that form gives an empty version. ActionOfflineWebApp reads versions here too, so both store
	// and compare the same version for a realm.
	public static VersionDTO parseVersionDTO(String downloadUrl) {
		VersionDTO versionDTO;
		String versionFileName;
		if(Utils.isNullString(downloadUrl)){
			return null;
		}
		versionDTO = new VersionDTO();
		try {
			// Takes the text between the last slash and the last dot; with no dot, lastIndexOf
			// gives -1 and substring throws, leaving an empty version. "app-1-2-3" splits into
			// four parts giving 1.2.3, while "1-2-3" has only three and stays empty.
			versionFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.lastIndexOf("."));
			Pattern pattern = Pattern.compile("-");
			String[] strings = pattern.split(versionFileName);
			if (strings != null && strings.length > 3) {
				int n = strings.length;
				versionDTO.setMajor(Integer.valueOf(strings[n - 3]));
				versionDTO.setMinor(Integer.valueOf(strings[n - 2]));
				versionDTO.setRevision(Integer.valueOf(strings[n - 1]));
			}
		} catch (IndexOutOfBoundsException | NumberFormatException e) {
			e.printStackTrace();
			versionDTO = new VersionDTO();
		}
		return versionDTO;
	}

	private String getTargetDir() {
		StringBuilder targetDir = new StringBuilder();
		// The trailing slash lets callers append the realm name directly, as versionCheck does.
		targetDir.append(FileManager.getWebFileDir(getBaseContext()).getAbsolutePath()).append("/");
		return targetDir.toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ELog.d("OfflineAppsUpgradeService", "onDestory");
	}
}
