/*
 * Image button that records audio through VoAACRecorder into a new ".m4a" file under the directory
 * given to setSaveDirPath, which must be set before recording starts. initDialogAndStartRecord
 * stamps the start time and starts the recorder and a polling thread. A finishRecord overload then
 * stops both, measures the take, and either deletes a take that is too short or failed to start,
 * or hands it to the calling view or dialog. cancelRecord stops and deletes the current file.
 * Start time, file path, start result and duration are shared fields across these calls.
 */
package com.taltevo.android.support.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.message.conversation.widget.ConversationInputView;
import com.taltevo.android.message.conversation.widget.VolumeDialog;
import com.taltevo.android.sdk.widget.dialog.RecordBottomDialog;
import com.taltevo.android.tools.Utils;

import java.io.File;

public class RecordButton extends ImageButton {

    private static final String TAG = "RecordButton";

    public static final int VOLUME_MAX = 8;//max volume

    /**
     * Takes shorter than this many milliseconds are deleted by every finishRecord overload.
     */
    private static final int MIN_INTERVAL_TIME = 2000;// 2s
    /**
     * Screen Y coordinate, read once in init.
     */
    public int mYpositon = 0;

    public VoAACRecorder mRecorder;

    private ObtainDecibelThread mThread;

    /**
     * Path of the current take; it is not cleared after finishing, so getAudioPath still returns
     * it.
     */
    private String mFileName = null;

    private long mStartTime;

    /**
     * Result of startRecord; a false value makes finishRecord treat the take as too short.
     */
    private boolean mRecordStarted = false;


    /**
     * Length in milliseconds of the last finished take, reset to 0 at each start.
     */
    private long intervalTime;
    /**
     * createNewRecordFile builds a File from this path, so it must be set before any start.
     */
    private String mFileDirString = null;

    public void setSaveDirPath(String path){
        this.mFileDirString = path;
    }

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int[] location = new int[2];
        getLocationOnScreen(location);
        mYpositon = location[1];
        mRecorder = new VoAACRecorder();
    }

    /**
     * 执行录音
     */
    public void initDialogAndStartRecord(){
        // Stamped before starting, so finishRecord measures from this moment.
        mStartTime = System.currentTimeMillis();
        startRecording();
    }

    /**
     * The dialog argument is not used; this behaves like the no-argument form.
     */
    public void initDialogAndStartRecord(VolumeDialog volumeDialog){
        mStartTime = System.currentTimeMillis();
        startRecording();
    }

    /**
     * 录音完成
     */
    public void finishRecord(ForumInputView inputView) {
        stopRecording();
        // A 1500 ms take is below 2000 and deleted; a 2500 ms take is kept.
        intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME || !mRecordStarted) {
            Toast.makeText(getContext(), R.string.toast_record_too_short, Toast.LENGTH_SHORT).show();
            File deleteFile = new File(mFileName);
            deleteFile.delete();
            /* 录音太短，删除之后，按钮也初始化 */
            inputView.recordRevert();
            inputView.setButtonState(true);
            inputView.recordFlag = 1;
            inputView.mLlRecordFunctions.setVisibility(View.INVISIBLE);
        } else {
            // A kept take stays at mFileName for the caller to read through getAudioPath.
            inputView.mLlRecordFunctions.setVisibility(View.VISIBLE);
        }
    }


    public void finishRecord(ConversationInputView inputView) {
        stopRecording();
        intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME || !mRecordStarted) {
            Toast.makeText(getContext(), R.string.toast_record_too_short, Toast.LENGTH_SHORT).show();
            File deleteFile = new File(mFileName);
            deleteFile.delete();
        } else {
            // Whole seconds, truncated: 2999 ms is sent as 2.
            inputView.sendRecord(mFileName, (int)intervalTime / 1000);//seconds
        }
    }

    public void finishRecord(RecordBottomDialog dialog) {
        stopRecording();
        intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME || !mRecordStarted) {
            Toast.makeText(getContext(), R.string.toast_record_too_short, Toast.LENGTH_SHORT).show();
            File deleteFile = new File(mFileName);
            deleteFile.delete();
            /* 录音太短，删除之后，按钮也初始化 */
            dialog.recordRevert();
            // Lets a touch outside the dialog cancel it after a too-short take.
            dialog.setCanceledOnTouchOutside(true);
            dialog.recordFlag = 1;
            dialog.mLlRecordFunctions.setVisibility(View.INVISIBLE);
        } else {
            dialog.mLlRecordFunctions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 录音取消
     */
    public void cancelRecord() {
        // Returns early only before the first start, because mFileName is never cleared.
        if(Utils.isNullString(mFileName)){
            return;
        }
        stopRecording();
        File deleteFile = new File(mFileName);
        deleteFile.delete();
    }

    private void startRecording() {
        // Shared voice playback is stopped before recording begins.
        TaltevoApp.getPlayVoice().stopPlay();
        intervalTime = 0;
        // Each take gets a new file named by the current millisecond time.
        mFileName = createNewRecordFile();
        mRecorder.setAudioPath(mFileName);
        boolean ret = mRecorder.startRecord();
        mRecordStarted = ret;
        // The start result is logged and kept; the path and the thread are set up either way.
        ELog.d(TAG, "startRecording " + ret);
        // 初始化音量大小线程
        mThread = new ObtainDecibelThread();
        mThread.start();
    }

    private String createNewRecordFile() {
        File fileDir = new File(mFileDirString);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Directory "/rec" at time 12345 gives "/rec/12345.m4a".
        return fileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".m4a";
    }

    /**
     * The thread is stopped and cleared, so a second call skips it; the recorder is stopped on
     * every call.
     */
    private void stopRecording() {
        if(null == mThread){

        }else{
            mThread.exit();
            mThread = null;
        }
        if( null == mRecorder){

        }else{
            mRecorder.stopRecord();
        }
    }

    private class ObtainDecibelThread extends Thread {

        /**
         * volatile so a call to exit from another thread is seen by the loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            // The loop only sleeps in 200 ms steps until it is told to exit or the recorder is
            // null.
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Rechecked after each sleep, so exit ends the loop within about 200 ms.
                if (mRecorder == null || !running) {
                    break;
                }
            }

        }

    }

    /**
     * Holds 0 while a take is running and the measured length after finishRecord.
     */
    public long getIntervalTime() {
        return intervalTime;
    }

    public String getAudioPath() {
        return mFileName;
    }

}
