/*
 * Hands file downloads to the system DownloadManager and reports their outcome with toasts.
 * download derives a file name from the URL, picks a public folder by extension, enqueues the
 * request and records its id. The receiver registered in the constructor catches completion
 * broadcasts and passes ids it owns to checkStatus. On success, downloadComplete shows the save
 * path and asks the media scanner to index the file. onDestroy unregisters the receiver. The
 * static helpers check for the system downloads provider and classify names by suffix.
 */
package com.taltevo.android.manager;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltevo.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * @attention 此管理器适用于android2.3及以上
 *
 */
public class FileDownloadManager {

	private Context context;
	/**
	 * Ids enqueued by this instance whose completion broadcast has not arrived yet; downloads
	 * started elsewhere are ignored because their ids are absent.
	 */
	List<Long> downloadIds = new ArrayList<>();
	/**
	 * Set only in download; checkStatus runs only for ids added there, so it is non-null by then.
	 */
	private DownloadManager downloadManager;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				// A broadcast without the extra yields 0, which matches no recorded id.
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID
						, 0);
				if (!CollectionUtils.isEmpty(downloadIds)) {
					// The long is boxed, so this removes by value rather than by index, and each
					// id is handled at most once; checkStatus's return value is not used here.
					if (downloadIds.remove(downloadId)) {
						checkStatus(downloadId);
					}
				}
			}
		}
	};

	public FileDownloadManager (Context context){
		this.context = context;

		this.context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	public void download(String url){
		Uri uri = Uri.parse(url);
		List<String> strs = uri.getPathSegments();
		String filename = "";
		if (!CollectionUtils.isEmpty(strs)){
			filename = strs.get(strs.size() - 1);
		}else {
			filename = "" + System.currentTimeMillis();
		}

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setAllowedOverRoaming(false);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setTitle(context.getString(R.string.flavor_vi));
		request.setDescription("正在下载" + filename);
		request.setVisibleInDownloadsUi(true);
		request.allowScanningByMediaScanner();

		// Photos and videos both go to DCIM and everything else goes to a fixed public subfolder;
		// when storage is not mounted, no destination is set and the download service keeps its
		// default location.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			if (isPhotoFile(filename)){
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, filename);
			}else if (isVideoFile(filename)){
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, filename);
			}else {
				request.setDestinationInExternalPublicDir("vendorapp/Android_Client/files", filename);
			}
		}


		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// The id returned here is the one the completion broadcast later carries.
		long downloadId = downloadManager.enqueue(request);
		downloadIds.add(downloadId);
		ToastManager.show(context, "开始下载");

	}

	/**
	 *
	 * @param downloadId 下载任务id
	 * @return 如果下载成功或失败，返回downloadId, 其他情况返回null
	 */
	final Long checkStatus(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(query);
		// An id with no row falls through to the close below and returns null, as do the paused,
		// pending and running states via break.
		if (cursor.moveToFirst()) {
			int columnIndex = cursor
					.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(columnIndex);
			switch (status) {
				case DownloadManager.STATUS_PAUSED:
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					break;
				case DownloadManager.STATUS_SUCCESSFUL: {
					String localFileName = null;
					// Above API 23 the path is parsed from the local URI column, otherwise it is
					// read from the local filename column; a missing URI leaves the name null,
					// which downloadComplete ignores.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
						String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						if(uriString != null) {
							File file = new File(Uri.parse(uriString).getPath());
							localFileName = file.getAbsolutePath();
						}
					} else {
						int columnFilenameIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
						localFileName = cursor.getString(columnFilenameIndex);
					}
					// Terminal branches close the cursor themselves because they return before the
					// shared close.
					cursor.close();
					downloadComplete(localFileName);
					return downloadId;
				}
				case DownloadManager.STATUS_FAILED: {
					cursor.close();
					ToastManager.show(context, "下载失败");
					return downloadId;
				}
			}
		}
		cursor.close();

		return null;
	}

	/**
	 * 下载完成
	 * @param filename 下载文件的本地路径
     */
	private void downloadComplete(String filename){
		if(TextUtils.isEmpty(filename)) {
			return;
		}

		if(isVideoFile(filename)) {
			try {
				// Keeps the directory part, so /storage/emulated/0/DCIM/clip.mp4 gives
				// /storage/emulated/0/DCIM; with no separator, lastIndexOf returns -1, substring
				// throws and the catch shows the plain message.
				String path = filename.substring(0, filename.lastIndexOf(File.separator));
				ToastManager.showToastLong(context, "视频下载完成，已保存至" + path);
			} catch (Exception e) {
				e.printStackTrace();
				ToastManager.show(context, "下载完成");
			}
		} else {
			ToastManager.show(context, "下载完成");
		}

		// 刷新相册或文件夹
		Uri data = Uri.parse("file://" + filename);
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(data);
		context.sendBroadcast(scanIntent);
	}

	public void onDestroy(){
		// Pairs with the registration made in the constructor.
		context.unregisterReceiver(receiver);
	}

	/**
	 * 检查下载管理器是否可用
	 * @param context 用于弹出提示框的上下文
     * @return true 表示可用
     */
	public static boolean isDownloadManagerAvailable(final Context context) {
		int state = context.getPackageManager()
				.getApplicationEnabledSetting("com.android.providers.downloads");
		switch (state) {
			// Any of the three disabled states shows a dialog and returns false at once, whatever
			// the user later picks; the default and enabled states return true.
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
						.setTitle("温馨提示")
						.setMessage("系统下载管理器被禁止，需手动打开")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface di, int i) {
										di.dismiss();
										// Launches settings to allow user to enable download
										// manager.
										try {
											// Opens the provider's app details page, falling back
											// to the general application list if no activity
											// handles the details intent.
											Intent intent = new Intent(
													Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
											intent.setData(Uri
													.parse("package:com.android.providers.downloads"));
											context.startActivity(intent);
										} catch (ActivityNotFoundException e) {
											Intent intent = new Intent(
													Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
											context.startActivity(intent);
										}

									}
								});
				DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						di.dismiss();
					}
				};
				builder.setNegativeButton("取消",negativeListener).create().show();
				return false;
		}
		return true;
	}

	public static boolean hasDownloadManager(Context context) {
		boolean hasManager = false;
		// True only on API 9 or later with the downloads provider package installed;
		// NameNotFoundException leaves it false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			PackageInfo packageInfo = null;
			try {
				PackageManager packageManager = context.getPackageManager();
				packageInfo = packageManager.getPackageInfo("com.android.providers.downloads", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if (packageInfo != null) {
				hasManager = true;
			}
		}

		return hasManager;
	}

	public static boolean isVideoFile(String url) {
		// Tests the end of the whole lowercased string rather than a parsed extension, so
		// VIDEO.MP4 matches, as does any name ending in mp4.
		String end = url
				.toLowerCase();
		if (end.endsWith("mp4") || end.endsWith("mpeg4") || end.endsWith("3gp"))
			return true;
		return false;
	}

	public static boolean isPhotoFile(String url) {
		String end = url
				.toLowerCase();
		// Same suffix test for images: photo.JPEG matches after lowercasing.
		if (end.endsWith("jpg") || end.endsWith("jpeg") || end.endsWith("png") || end.endsWith("gif"))
			return true;
		return false;
	}

}
