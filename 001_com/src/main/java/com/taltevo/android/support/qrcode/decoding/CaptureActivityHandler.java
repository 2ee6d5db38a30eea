/*
 * Drives the scan loop on the main looper: each camera frame goes to a private decode thread,
 * which posts decode_succeeded or decode_failed back here. A failure asks for one more frame; a
 * success requests none, so decoding pauses until restart_preview runs restartPreviewAndDecode.
 * mState gates the loop, and quitSynchronously sets DONE so late results are dropped.
 */
package com.taltevo.android.support.qrcode.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taltevo.android.R;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan on the main thread: asks the camera for frames, decodes each on a worker thread,
 * and hands a found code to the activity. decode_failed from the activity asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Only PREVIEW keeps auto-focus repeating, and only DONE makes decode results be ignored;
     * SUCCESS stops the focus cycle.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity mActivity;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private State mState;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        mActivity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Vector<BarcodeFormat> formats = decodeFormats;
        // A null or empty list falls back to the QR format plus every one-dimensional format.
        if (formats == null || formats.isEmpty()) {
            formats = new Vector<>();
            formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        mReader.setHints(hints);

        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        // decode runs on this thread, so frame rotation and decoding stay off the main thread.
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };

        // Preview has to be running first, because requestPreviewFrame and requestAutoFocus do
        // nothing while the camera isn't previewing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height)));
            result = mReader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // The one reader serves every frame, so its state is reset after each attempt, found
            // or not.
            mReader.reset();
        }
        // The outcome is posted back to the main-thread handler, so mState and the activity are
        // only touched there.
        if (result != null) {
            obtainMessage(R.id.decode_succeeded, result).sendToTarget();
        } else {
            obtainMessage(R.id.decode_failed).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // requestAutoFocus sends auto_focus again 1.5 s after each focus, so this loop runs
            // while previewing and ends at the first success.
            if (mState == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            if (mState == State.DONE) {
                return;
            }
            mState = State.SUCCESS;
            mActivity.handleDecode((Result) message.obj, null);
        } else if (message.what == R.id.decode_failed) {
            if (mState == State.DONE) {
                return;
            }
            // Each failed frame asks the camera for exactly one more one-shot frame.
            mState = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(mDecodeHandler, R.id.decode);
        }
    }

    public void quitSynchronously() {
        // DONE comes first so messages arriving during shutdown are dropped; join waits at most
        // 500 ms, then the queued messages are cleared.
        mState = State.DONE;
        CameraManager.get().stopPreview();
        mDecodeThread.quit();
        try {
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.auto_focus);
    }

    private void restartPreviewAndDecode() {
        mState = State.PREVIEW;
        CameraManager.get().requestPreviewFrame(mDecodeHandler, R.id.decode);
        CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        mActivity.drawViewfinder();
    }
}
