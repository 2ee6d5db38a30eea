/*
 * Opens an offline web app described by JSON action data, first asking the server whether a newer
 * package exists for the app's realm. The realm is both the preference key that holds the
 * installed version's JSON and the folder name under the web file directory. The REST reply
 * decides whether to fetch and unzip the package on a background task, and then the entry URL is
 * opened. The download is not awaited, so the entry URL may open while the download is still
 * running. A failed check opens the entry URL without downloading.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.browser.cache.WebResourceCache;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.OfflineAppsUpgradeService;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.OfflineWebAppActionData;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;
import com.taltevo.rest.version.VersionUrlResponse;

import java.io.File;

public class ActionOfflineWebApp extends ActionBase implements RestCallback {
   static final String TAG = ActionOfflineWebApp.class.getSimpleName();
   /**
    * This is the entry URL from the action data, opened by open() once the version check replies.
    */
   private String entry;
   String realm;
   public ActionOfflineWebApp(Activity context, byte actionType, String actionData, String actionName, boolean isCacheable) {
      super(context, actionType, actionData, actionName, isCacheable);
   }

   @Override
   public void action() {
      OfflineWebAppActionData data = GsonHelper.fromJson(actionData, OfflineWebAppActionData.class);
      // A null parse result ends the action before any request is sent.
      if(data == null) {
         return;
      }

      realm = data.getRealm();
      entry = data.getEntryUrl();

      versionCheck();
   }

   private void versionCheck() {
      String currentVersion = LocalPreferences.getString(context, realm, "");
      VersionDTO dto = GsonHelper.fromJson(currentVersion, VersionDTO.class);
      // When the stored value yields no VersionDTO, the server is told the current version is
      // 0.0.0.
      if(dto == null) {
         dto = new VersionDTO();
         dto.setMajor(0);
         dto.setMinor(0);
         dto.setRevision(0);
      }

      VersionRequestCommand versionRequestCommand = new VersionRequestCommand();
      versionRequestCommand.setRealm(realm);
      versionRequestCommand.setCurrentVersion(dto);
      GetVersionUrlsRequest request = new GetVersionUrlsRequest(context, versionRequestCommand);
      request.setRestCallback(this);
      RestRequestManager.addRequest(request.call(), TAG);
   }

   private void open() {
      UrlHandler.redirect(context, entry);
   }

   private void download(final String url, final String targetDir, final VersionDTO dto) {
      ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
      if(Utils.isNullString(url)) {
         return;
      }
      if(dto == null) {
         return;
      }

      ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(context) {
         @Override
         protected Object doInBackground(Object o, Object... args) {
            File tempFile = null;
            try {
               // For a url ending in "/pkg.zip" the name is "/pkg.zip", slash included. A URL with
               // no slash makes substring(-1) throw StringIndexOutOfBoundsException, which the
               // catch below absorbs.
               tempFile = FileManager.getTempFile(context, url.substring(url.lastIndexOf("/")));
               ELog.d(TAG, "tempFile = " + tempFile);

               //1.下载
               boolean result = WebResourceCache.download(FileManager.getTempFileDir(context).getAbsolutePath(), url);
               // A failed download stops before deleting or unzipping, so the old files and the
               // stored version stay in place.
               if (!result) {
                  return null;
               }

               //2.删除旧的文件
               WebResourceCache.deleteCache(tempFile, targetDir + realm);
               //3.解压缩压缩包
               result = WebResourceCache.unZip(tempFile, targetDir);
               // The version is saved only after a successful unzip, so a failed update keeps
               // reporting the old version and the next check downloads again.
               if (!result){
                  return null;
               }

               //4.更新版本
               LocalPreferences.saveString(context, realm, GsonHelper.toJson(dto));
            } catch (IndexOutOfBoundsException e) {
               e.printStackTrace();
            } finally {
               // The temp file is removed on every exit from the task, including early returns and
               // the caught exception.
               if (tempFile != null) {
                  tempFile.delete();
                  ELog.d(TAG, "delete tempFile = " + tempFile.getAbsolutePath());
               }
            }
            return null;
         }
      });
   }


   @Override
   public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
      // A null reply opens nothing, unlike the error path, which still opens the entry URL.
      if(response == null){
         return true;
      }
      GetVersionUrlsRestResponse versionUrlsRestResponse = (GetVersionUrlsRestResponse) response;
      // query latest version from server
      VersionUrlResponse versionUrlResponse = versionUrlsRestResponse.getResponse();
      String downloadUrl = versionUrlResponse.getDownloadUrl();
      // The latest version is read from the download URL itself.
      VersionDTO latestVersion = OfflineAppsUpgradeService.parseVersionDTO(downloadUrl);

      String targetDir = getTargetDir();
      File file = new File(targetDir + realm);
      if(!file.exists()) {
         // first download
         download(downloadUrl, targetDir, latestVersion);
      } else {
         // version changed
         String currentVersion = LocalPreferences.getString(context, realm, "");
         String latestVersionJson = GsonHelper.toJson(latestVersion);
         // Versions are compared as JSON text. A stored "" or any other differing string triggers
         // a download, while an exact match skips it.
         if(!currentVersion.equals(latestVersionJson)) {
            download(downloadUrl, targetDir, latestVersion);
         }
      }
      // This runs right after download() queues its background task, without waiting for it.
      open();
      return true;
   }

   @Override
   public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
      open();
      return true;
   }

   @Override
   public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
      switch (state){
         case READY:
            // The app opens once the version check completes or fails.
            File file = new File(getTargetDir() + realm);
            if(!file.exists()) {
               // The offline toast appears only when the app folder is absent and neither mobile
               // data nor Wi-Fi is connected; an installed app shows no toast when offline.
               if(!NetHelper.isMobileNetworkConnected(context)) {
                  if(!NetHelper.isWifiConnected(context)) {
                     ToastManager.toast(context, R.string.toast_net_un_connected);
                  }
               }
            }
            break;
      }
   }

   private String getTargetDir() {
      // The trailing slash lets callers append realm directly to form the app's folder path.
      return FileManager.getWebFileDir(context).getAbsolutePath() + "/";
   }
}
