package com.taltevo.android.support.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera for scanning: shown in portrait, frames handed to a decode handler one at a
 * time, the framing square in the middle of the viewfinder.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static CameraManager sCameraManager;

    private Camera mCamera;
    private Camera.Size mFrameSize;
    private boolean mPreviewing;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mViewWidth;
    private int mViewHeight;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    /** Opens the camera onto the surface (which sits topOffset below the window's top). */
    public void openDriver(SurfaceHolder holder, int topOffset) throws IOException {
        if (mCamera != null) {
            return;
        }
        mCamera = Camera.open();
        if (mCamera == null) {
            throw new IOException("no camera");
        }
        mCamera.setPreviewDisplay(holder);
        mCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = mCamera.getParameters();
        mFrameSize = parameters.getPreviewSize();
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(parameters);
        }
    }

    public void closeDriver() {
        if (mCamera == null) {
            return;
        }
        stopPreview();
        mCamera.release();
        mCamera = null;
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /** Width over height of the preview as shown in portrait; 0 before the camera is open. */
    public double getAspectRatio() {
        if (mFrameSize == null || mFrameSize.width == 0) {
            return 0;
        }
        return mFrameSize.height / (double) mFrameSize.width;
    }

    /** The size the preview is shown at. */
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    /** The viewfinder's size; the framing square is placed in it. */
    public void setViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    /** The scanning square in viewfinder coordinates; null before the viewfinder is measured. */
    public Rect getFramingRect() {
        if (mViewWidth <= 0 || mViewHeight <= 0) {
            return null;
        }
        int side = Math.min(mViewWidth, mViewHeight) * 3 / 5;
        int left = (mViewWidth - side) / 2;
        int top = (mViewHeight - side) / 3;
        return new Rect(left, top, left + side, top + side);
    }

    public void lightSwitch(boolean on) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The next preview frame goes to handler as message what (obj: data, arg1/arg2: size). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (handler != null && mFrameSize != null) {
                    handler.obtainMessage(what, mFrameSize.width, mFrameSize.height, data).sendToTarget();
                }
            }
        });
    }

    /** Focuses once, then sends message what to handler. */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        try {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    handler.sendEmptyMessageDelayed(what, 1500L);
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The framing square's part of a landscape frame (width x height), turned upright as shown.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        int frameWidth = height;
        int frameHeight = width;
        Rect rect = getFramingRect();
        if (rect == null || mPreviewWidth <= 0 || mPreviewHeight <= 0) {
            return new PlanarYUVLuminanceSource(rotated, frameWidth, frameHeight, 0, 0, frameWidth, frameHeight, false);
        }
        int left = clamp(rect.left * frameWidth / mPreviewWidth, frameWidth);
        int top = clamp(rect.top * frameHeight / mPreviewHeight, frameHeight);
        int right = clamp(rect.right * frameWidth / mPreviewWidth, frameWidth);
        int bottom = clamp(rect.bottom * frameHeight / mPreviewHeight, frameHeight);
        return new PlanarYUVLuminanceSource(rotated, frameWidth, frameHeight, left, top,
                Math.max(1, right - left), Math.max(1, bottom - top), false);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
