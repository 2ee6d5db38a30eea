/*
 * Manages offline web app packages on disk. A package is fetched over HTTP into a folder, then
 * unpacked under a target folder. The old copy is removed only once the new one exists, and single
 * files can be opened later for serving. Every method returns false, null or nothing on failure
 * instead of throwing.
 */
package com.taltevo.android.browser.cache;

import com.taltevo.android.developer.ELog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Offline web app packages: download, unpack, replace, and read their files. */
public class WebResourceCache {

    private static final String TAG = WebResourceCache.class.getSimpleName();

    /** Downloads url into dir, named after the url's last path segment. */
    public static boolean download(String dir, String url) {
        File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // No file has been created yet, so a non-200 answer leaves nothing behind.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            copy(conn.getInputStream(), new FileOutputStream(file));
            return true;
        } catch (IOException e) {
            ELog.w(TAG, "download failed: " + url + " " + e);
            // Removes a partly written file, so a broken download can't later be unpacked.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Once a new package is there, removes the old copy at oldPath (file or folder). */
    public static void deleteCache(File newPackage, String oldPath) {
        // Only deletes the old copy when the new package is present, so a failed download keeps
        // the old files in use.
        if (newPackage == null || !newPackage.exists()) {
            return;
        }
        delete(new File(oldPath));
    }

    /** Unpacks zip into dir; entries that would land outside dir are refused. */
    public static boolean unZip(File zip, String dir) {
        try {
            // The trailing separator stops a sibling folder such as "/data/app2" from passing as
            // inside "/data/app".
            String base = new File(dir).getCanonicalPath() + File.separator;
            ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
            try {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    // An entry such as "../x" resolves outside base and aborts the whole unpack
                    // with false; entries already written stay on disk.
                    if (!out.getCanonicalPath().startsWith(base)) {
                        ELog.w(TAG, "unZip, entry outside target: " + entry.getName());
                        return false;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Entries can come without their folder entries, so parents are created for
                    // each file.
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    try {
                        // write leaves in open, because the zip stream is positioned for the next
                        // entry.
                        write(in, os);
                    } finally {
                        os.close();
                    }
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            ELog.w(TAG, "unZip failed: " + zip + " " + e);
            return false;
        }
    }

    /** The file's content, or null when it can't be opened. */
    public static InputStream loadInputStream(String path) {
        if (path == null) {
            return null;
        }
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Closes both streams even when the copy fails.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            write(in, out);
        } finally {
            in.close();
            out.close();
        }
    }

    /** Writes the rest of in to out and leaves both open (unZip reads the next entry from in). */
    private static void write(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * listFiles returns null for a plain file, so files are deleted directly. Folders are emptied
     * first, because a non-empty folder can't be deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
