/*
 * Each startRecord replaces any running recorder, configures a new MediaRecorder for the
 * microphone and keeps it only once start succeeds; stopRecord ends and releases it. setAudioPath
 * must be called first, since that path is the output file.
 */
package com.taltevo.android.support.audio;

import android.media.MediaRecorder;

import com.taltevo.android.developer.ELog;

/**
 * Records the microphone as AAC (in an .m4a file). Failures while starting or recording are
 * reported to the state exception listener, which may be called on another thread.
 */
public class VoAACRecorder {

    private static final String TAG = VoAACRecorder.class.getSimpleName();

    public interface OnStateExceptionListener {
        void onStateException(Exception e);
    }

    private String mAudioPath;
    private MediaRecorder mRecorder;
    private OnStateExceptionListener mStateExceptionListener;

    public void setAudioPath(String path) {
        mAudioPath = path;
    }

    public void setStateExceptionListener(OnStateExceptionListener listener) {
        mStateExceptionListener = listener;
    }

    public boolean startRecord() {
        stopRecord();
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The setters follow MediaRecorder's required order: source, then format, then encoder
            // and its settings, then the output file, all before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 16 kHz sampling at 32 kbps.
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(32000);
            recorder.setOutputFile(mAudioPath);
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    // Errors after start reach the listener as an IllegalStateException carrying
                    // the what and extra codes.
                    fail(new IllegalStateException("recorder error " + what + "/" + extra));
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // The partly configured recorder is released and mRecorder stays null, because
            // stopRecord already cleared it.
            recorder.release();
            fail(e);
            return false;
        }
        mRecorder = recorder;
        return true;
    }

    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when nothing usable was recorded, for example right
            // after start; it is logged and the recorder is still released.
            mRecorder.stop();
        } catch (RuntimeException e) {
            ELog.w(TAG, "stopRecord: " + e);
        }
        mRecorder.release();
        mRecorder = null;
    }

    private void fail(Exception e) {
        ELog.w(TAG, "record failed: " + e);
        if (mStateExceptionListener != null) {
            mStateExceptionListener.onStateException(e);
        }
    }
}
