/*
 * Picks one picture and writes a cropped JPEG. onCreate starts either the camera, which writes to
 * outPath plus ".camera", or ImageChooserActivity limited to one image. onActivityResult takes the
 * chosen path or the camera file, and a thread-pool job scales and centre-crops it to the
 * requested size. The completion listener hides the progress, deletes the camera file and sets
 * RESULT_OK only when crop returned true; it always finishes. Callers go through the static action
 * methods so the extras sit under the keys onCreate and crop read.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.tools.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Takes one picture (camera or album), crops its centre to width x height and writes it as a
 * JPEG to outPath; RESULT_OK when the file is written.
 */
public class PicturePicker extends BaseFragmentActivity {

    public enum TYPE {
        TYPE_CAMERA, TYPE_ALBUM
    }

    private static final String KEY_TYPE = "type";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_OUT_PATH = "out_path";
    private static final int REQUEST_PICK = 1;

    private String mCameraPath;

    public static void action(Activity activity, int requestCode, TYPE type, int width, int height, String outPath) {
        activity.startActivityForResult(buildIntent(activity, type, width, height, outPath), requestCode);
    }

    public static void action(Fragment fragment, int requestCode, TYPE type, int width, int height, String outPath) {
        fragment.startActivityForResult(buildIntent(fragment.getContext(), type, width, height, outPath), requestCode);
    }

    private static Intent buildIntent(Context context, TYPE type, int width, int height, String outPath) {
        Intent intent = new Intent(context, PicturePicker.class);
        // The type travels as its ordinal and is compared with TYPE_CAMERA's ordinal; a missing
        // extra reads as 0, which is TYPE_CAMERA.
        intent.putExtra(KEY_TYPE, type.ordinal());
        intent.putExtra(KEY_WIDTH, width);
        intent.putExtra(KEY_HEIGHT, height);
        intent.putExtra(KEY_OUT_PATH, outPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the saved-state return, so a recreated activity still knows the
        // camera file when the result arrives.
        mCameraPath = getIntent().getStringExtra(KEY_OUT_PATH) + ".camera";
        // After recreation the picker was already launched, so it is not started a second time.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getIntExtra(KEY_TYPE, 0) == TYPE.TYPE_CAMERA.ordinal()) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(this, mCameraPath));
            // Write permission lets the camera app write into the content uri for the camera file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(this, ImageChooserActivity.class);
            intent.putExtra(ImageChooserActivity.IMG_REQUEST_NUM, 1);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other request code finishes without setResult, so the caller sees the
        // default RESULT_CANCELED.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK) {
            finish();
            return;
        }
        // The camera file is used unless the result carries a non-empty "files" list, in which
        // case the first image's urlPath is used.
        String source = mCameraPath;
        if (data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("files");
            if (images != null && images.size() > 0) {
                source = images.get(0).urlPath;
            }
        }
        final String path = source;
        showProgress();
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Boolean>() {
            @Override
            public Boolean run(ThreadPool.JobContext jc) {
                return crop(path);
            }
        }, new FutureListener<Boolean>() {
            @Override
            public void onFutureDone(Future<Boolean> future) {
                hideProgress();
                // The camera file is deleted whether or not the crop worked; on the album path it
                // normally does not exist and delete just returns false.
                new File(mCameraPath).delete();
                if (Boolean.TRUE.equals(future.get())) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        }, true);
    }

    private boolean crop(String path) {
        int width = getIntent().getIntExtra(KEY_WIDTH, 400);
        int height = getIntent().getIntExtra(KEY_HEIGHT, 400);
        // Decoding is bounded at twice the larger target side; width and height default to 400
        // when missing.
        Bitmap bitmap = ImageUtils.decodeThumbnail(path, Math.max(width, height) * 2);
        if (bitmap == null) {
            return false;
        }
        // The larger ratio is used so both sides reach at least the target, and ceil keeps
        // rounding from dropping below it before the centre window is cut. For example, an
        // 800x1600 bitmap with target 400x400 gives scale max(0.5, 0.25) = 0.5, so 400x800,
        // cropped at x 0, y 200.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * scale),
                (int) Math.ceil(bitmap.getHeight() * scale), true);
        Bitmap cropped = Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2,
                (scaled.getHeight() - height) / 2, width, height);
        try {
            FileOutputStream fos = new FileOutputStream(getIntent().getStringExtra(KEY_OUT_PATH));
            // Success is compress's own result; any exception, such as an unwritable out path,
            // returns false, so no RESULT_OK is set.
            boolean ok = cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
