/*
 * Queries the media store for image file paths, newest modified first, and groups them by parent
 * directory into FileTraversal objects. The LinkedHashMap keeps folders in the order their first
 * image was seen. The list therefore starts with the folder holding the newest image, and each
 * folder's paths stay newest first.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Util {
    private Context mContext;

    public Util(Context context) {
        mContext = context;
    }

    /**
     * The images on the device grouped by folder, newest first, or null when they cannot be read.
     */
    public List<FileTraversal> LocalImgFileList() {
        Cursor cursor;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (SecurityException e) {
            // Without permission to read the media store the caller gets null, just as when the
            // query returns no cursor.
            return null;
        }
        if (cursor == null) {
            return null;
        }
        Map<String, FileTraversal> folders = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                String folder = parent == null ? "" : parent.getName();
                // Folders are keyed by full path, so two directories with the same name stay
                // separate. A path with no parent goes under the empty key with an empty name.
                String key = parent == null ? "" : parent.getPath();
                FileTraversal traversal = folders.get(key);
                if (traversal == null) {
                    traversal = new FileTraversal();
                    traversal.filename = folder;
                    folders.put(key, traversal);
                }
                traversal.filecontent.add(path);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }
}
