package com.taltevo.android.tools;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;


public class ImageUtils {

    /** Decodes the image at path (a file path or file:// uri) scaled down to about maxSize pixels on its longer side. */
    public static Bitmap decodeThumbnail(String path, int maxSize) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (maxSize > 0 && longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap resizeBitmapByScale(Bitmap bitmap, float scale, boolean recycle) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycle && resized != bitmap) {
            bitmap.recycle();
        }
        return resized;
    }

    /** Saves the bitmap to the gallery under the file name and returns its content uri as text, null on failure. */
    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String fileName, String description) {
        return MediaStore.Images.Media.insertImage(resolver, bitmap, fileName, description);
    }
}
