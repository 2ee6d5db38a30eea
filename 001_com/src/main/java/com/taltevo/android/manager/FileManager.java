/*
 * Resolves the app's working folders under the external storage root, and falls back to the app's
 * internal cache directory when external storage is not mounted. Every path constant is relative
 * to PATH_ROOT. createRootFile creates most of these folders up front, while the getters only
 * build File objects and check the mount state on each call, so one getter can return different
 * folders from one call to the next. ClearCache empties the folders and the app cache directories
 * and blanks two stored preferences. The rest are standalone helpers for extensions and MIME
 * types, copying, appending text, opening a file with a viewer, and HTTP download.
 */
package com.taltevo.android.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.taltevo.android.R;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.Locale;

public class FileManager {

    private static final String TAG = FileManager.class.getSimpleName();

    /**
     * Relative with no leading slash, so new File(externalRoot, path) resolves beneath the storage
     * root; the trailing slash lets the other constants be built by plain concatenation.
     */
    public static final String PATH_ROOT = "taltevo/Android_Chuneng/";

    public static final String PATH_RESOURCES = PATH_ROOT + "resources/";

    public static final String PATH_VOICE_FILE = PATH_ROOT + "voice/";

    public static final String PATH_CACHE_PICTURE = PATH_ROOT + "cache_pictures/";

    private static final String PATH_AVATAR = PATH_ROOT + "avatar/";

    public static final String PATH_CRASH_FILE = PATH_ROOT + "crash/";

    /**
     * Unlike its siblings this has no trailing slash, so joining a name onto it by string
     * concatenation needs its own separator; new File(parent, child) is unaffected.
     */
    public static final String PATH_FILES = PATH_ROOT + "files";

    public static final String PATH_WEB_FILE = PATH_ROOT + "web/";

    public static final String PATH_TEMP_FILE = PATH_ROOT + "temp/";

    private static final String PATH_DEVELOPER_FILE = PATH_ROOT + "developer/";

    /**
     * log
     */
    public static final String PATH_LOG = PATH_ROOT + "log/";

    /**
     * 创建应用默认的资源文件夹
     */
    public static void createRootFile() {

        // Nothing is created when storage is not mounted. The voice, crash and developer folders
        // are not created here.
        String state = Environment.getExternalStorageState();
        //先判断该设备是否挂载了sd卡，如果挂载则在该sd卡中创建
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            final File rootDir = Environment.getExternalStorageDirectory();
            // mkdirs creates any missing parents, so each call stands alone and the order of these
            // calls does not matter.
            mkdirs(rootDir, PATH_ROOT);
            mkdirs(rootDir, PATH_AVATAR);
            mkdirs(rootDir, PATH_CACHE_PICTURE);
            mkdirs(rootDir, PATH_TEMP_FILE);
            mkdirs(rootDir, PATH_WEB_FILE);
            mkdirs(rootDir, PATH_RESOURCES);
            mkdirs(rootDir, PATH_FILES);
            mkdirs(rootDir, PATH_LOG);
        }
    }

    /**
     * The result of mkdirs is ignored, so a folder that cannot be created fails silently.
     */
    private static void mkdirs(File parent, String path) {
        File folder = new File(parent, path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * 获取用户头像文件
     */
    public static File getAvatarFile(Context context, String fileName) {
        final File folder;
        // When storage is unmounted, the avatar, temp, files, web, log and getDir fallbacks all
        // share context.getCacheDir(), so names from different categories land in one folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), PATH_AVATAR);
        } else {
            folder = context.getCacheDir();
        }
        return new File(folder, fileName);
    }

    public static File getTempFile(Context context, String fileName) {
        File folder;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), PATH_TEMP_FILE);
        } else {
            folder = context.getCacheDir();
        }
        return new File(folder, fileName);
    }

    public static File getTempFileDir(Context context) {
        File folder;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), PATH_TEMP_FILE);
        } else {
            folder = context.getCacheDir();
        }
        return folder;
    }

    public static File getFilesDir(Context context) {
        File folder;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), PATH_FILES);
        } else {
            folder = context.getCacheDir();
        }
        return folder;
    }

    public static File getWebFileDir(Context context) {
        File folder;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), PATH_WEB_FILE);
        } else {
            folder = context.getCacheDir();
        }
        return folder;
    }

    /**
     * A null path always yields the internal cache directory, whatever the mount state.
     */
    public static File getDir(Context context, String path) {
        File folder;
        if (path == null) {
            folder = context.getCacheDir();
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                folder = new File(Environment.getExternalStorageDirectory(), path);
            } else {
                folder = context.getCacheDir();
            }
        }
        return folder;
    }

    public static File getCachePicFile(Context context, String fileName) {
        File folder;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), PATH_CACHE_PICTURE);

        } else {
            folder = context.getCacheDir();
        }
        // The stored name is the decimal hashCode of the given name, so "a" becomes "97" and
        // negative hashes give names like "-123". Distinct names with equal hashes share a file:
        // "Aa" and "BB" both map to "2112".
        fileName = String.valueOf(fileName.hashCode());
        return new File(folder, fileName);
    }

    /**
     * 获取日志路径
     */
    public static String getLogFolder(final Context context) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), PATH_LOG);
        } else {
            file = context.getCacheDir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 清除文件夹下的所有子文件
     */
    public static void clearChildFile(String path) {
        // Returns silently when unmounted. Only the children are deleted; the folder named by path
        // itself is kept.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File file1 : files) {
                delFiles(file1);
            }
        }
    }

    /**
     * Depth-first: the contents are removed before the directory, because File.delete does not
     * remove a non-empty directory. Delete results are ignored.
     */
    public static void delFiles(File file1) {

        if (file1.isDirectory()) {
            File[] files = file1.listFiles();
            for (File file2 : files) {
                delFiles(file2);
            }
        }
        file1.delete();
    }

    private static void clearAppCache(Context context) {
        // Passing the current time as the cutoff makes every file modified before now eligible,
        // which in effect empties these folders.
        clearCacheFolder(context.getFilesDir(), System.currentTimeMillis());
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        // FROYO is API 8. getExternalCacheDir may return null, which clearCacheFolder tolerates
        // through its null check.
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            clearCacheFolder(context.getExternalCacheDir(), System.currentTimeMillis());
        }
    }

    /**
     * 清除缓存目录
     *
     * @param dir      目录
     * @param numDays  当前系统时间
     * @return 删除的文件数
     */
    private static int clearCacheFolder(File dir, long numDays) {
        // Despite its name, numDays is an epoch-millisecond cutoff compared with lastModified.
        // Subdirectories are emptied first, so their own delete can succeed and they count too.
        // For example, a folder holding two old files yields 2 from the recursion plus 1 for the
        // folder, which is 3. An exception stops the loop and returns the partial count.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * @param sdkInt 版本号
     * @return SDK版本号是否不小于设置版本号
     */
    private static boolean isMethodsCompat(int sdkInt) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // Compares against the running device's API level, not the build target.
        return currentVersion >= sdkInt;
    }

    /**
     * 生成本地图片存储的路径
     */
    public static String createImagePath(Context context) {
        // There is no mount check. The path is built as root + "/" + PATH_CACHE_PICTURE +
        // "picture_<millis>.jpg", so two calls in the same millisecond return the same path.
        String picPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + PATH_CACHE_PICTURE + "picture_" + System.currentTimeMillis() + ".jpg";
        File file = new File(picPath);
        if (!file.exists()) {
            // Only the parent folder is created; the caller is expected to create the file.
            file.getParentFile().mkdirs();
        }
        ELog.i(TAG, "createImagePath() -- picture path = " + picPath);
        return picPath;
    }

    /**
     * 清理应用在手机中的缓存
     */
    public static boolean ClearCache(Context context) {
        try {
            // The log folder and PATH_ROOT are not in this list. Each call keeps its folder and
            // removes only the contents.
            clearChildFile(PATH_AVATAR);
            clearChildFile(PATH_TEMP_FILE);
            clearChildFile(PATH_CACHE_PICTURE);
            clearChildFile(PATH_CRASH_FILE);
            clearChildFile(PATH_VOICE_FILE);
            clearChildFile(PATH_DEVELOPER_FILE);
            clearChildFile(PATH_WEB_FILE);
            clearChildFile(PATH_RESOURCES);
            clearChildFile(PATH_FILES);

            // Runs after the folder wipes, so an exception there skips this and the later steps.
            // Any work already done stays done even when false is returned.
            SharedPreferenceManager.saveJsCacheVersion(context, "");

            //清理cache文件夹中的全部
            clearAppCache(context);

            //清理外部缓存
            File externalCacheDir = context.getExternalCacheDir();
            // Removes the external cache directory itself as well as its contents; on FROYO and
            // later, clearAppCache has already emptied it.
            if (externalCacheDir != null) {
                delFiles(externalCacheDir);
            }
            //清除免责声明记录
            LocalPreferences.saveString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取一个指定路径的绝对路径
     */
    public static String getPath(String path) {
        // Plain concatenation with no mount check. getPath("a/b") gives "<storageRoot>/a/b".
        String picPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + path;
        return picPath;
    }

    /**
     * 根据路径获取对应的文件后缀名，没有后缀时返回整个路径
     */
    public static String getExtension(String filePath) {
        int dot = -1;
        String fileType = filePath == null ? "" : filePath;
        // lastIndexOf scans the whole path, so "x/Photo.JPG" gives "jpg", "README" gives "readme",
        // and "dir.v2/file" gives "v2/file". Null gives "".
        dot = filePath == null ? -1 : filePath.lastIndexOf(".");
        if (-1 != dot) {
            fileType = filePath.substring(dot + 1);
        }
        return fileType.toLowerCase(Locale.getDefault());
    }

    public static String getMimeType(String path) {

        if (path == null) {
            return "*/*";
        }

        // Trimming lets " JS" match "js". The three overrides are checked before the platform map,
        // which may return null for an unknown extension.
        String extension = getExtension(path).trim();

        if (extension.equals("3ga")) {
            return "audio/3gpp";
        } else if (extension.equals("js")) {
            return "text/javascript";
        } else if (extension.equals("woff")) {
            return "application/x-font-woff";
        }

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * 复制文件
     *
     * @param f1 被复制的文件
     * @param f2 复制成的文件
     */
    public static void copyFile(File f1, File f2) {
        try {
            // If f1 cannot be opened, control goes straight to the outer catch with no channel to
            // close. FileOutputStream truncates an existing f2. Failures are only printed, so the
            // caller gets no signal.
            FileChannel srcChannel = new FileInputStream(f1).getChannel();
            FileChannel dstChannel = null;
            try {
                dstChannel = new FileOutputStream(f2).getChannel();
                srcChannel.transferTo(0, srcChannel.size(), dstChannel);
            } finally {
                if (srcChannel != null) {
                    srcChannel.close();
                }
                if (dstChannel != null) {
                    dstChannel.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void addContentToFile(String filePath, String content) {
        BufferedWriter bw = null;
        try {
            // The true flag appends instead of overwriting. Text uses the platform default
            // charset, and each call adds a blank line after the content.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true)));
            bw.write(content);
            bw.write("\n\n");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openFile(Context context, File file) {
        try {
            if (file != null && file.exists()) {
                Intent intent = new Intent();
                // NEW_TASK is required when context is not an Activity, for example an application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //设置intent的Action属性
                intent.setAction(Intent.ACTION_VIEW);
                // An unknown extension makes the MIME type null, so resolution relies on the file
                // Uri alone. An ActivityNotFoundException shows a toast; any other exception is
                // only printed.
                String mimeType = getMimeType(file.getAbsolutePath());
                intent.setDataAndType(Uri.fromFile(file), mimeType);
                context.startActivity(intent);

            } else {
                ToastManager.showToastShort(context, R.string.file_not_exist);
            }
        } catch (ActivityNotFoundException e) {
            ToastManager.showToastShort(context, R.string.unable_to_open_file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only after the whole body is copied. It returns false when storage is
     * unmounted, when the parent folder is missing after mkdirs, or on any IOException, which
     * includes a malformed URL. An error response makes getInputStream throw, which also gives
     * false.
     */
    public static boolean downLoadFile(String ImgUrl, String filePath) {
        ELog.d(TAG, "downLoadFile " + ImgUrl);

        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // 创建目录
                File file = new File(filePath);
                file.getParentFile().mkdirs();
                if (file.getParentFile().exists()) {
                    // 创建文件
                    file.createNewFile();
                    URL url = new URL(ImgUrl);

                    java.net.HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream inStream = null;
                    FileOutputStream fos = null;
                    try {
                        conn.connect();
                        inStream = conn.getInputStream();

                        // 写入到文件
                        fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int numread;
                        // read returns -1 at end of stream; with a 1024-byte buffer it does not
                        // return 0, so the loop ends only at end of stream.
                        while ((numread = inStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, numread);
                        }
                        return true;
                    } finally {
                        // The nested finally blocks make each close run even if an earlier close
                        // throws, ending with disconnect.
                        try {
                            if (fos != null) fos.close();
                        } finally {
                            try {
                                if (inStream != null) inStream.close();
                            } finally {
                                conn.disconnect();
                            }
                        }
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


}
