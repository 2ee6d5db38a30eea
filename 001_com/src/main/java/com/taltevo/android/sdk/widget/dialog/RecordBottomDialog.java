/*
 * A bottom-anchored dialog that records a voice clip, plays it back with a circular progress ring,
 * and passes the clip's path to a callback. Clicks on the record button step through the states in
 * recordFlag: start recording, stop recording, then play. Once a clip exists, playFlag switches
 * between playing and stopped. During playback a Handler reposts itself in a loop to advance the
 * ring. On dismissal, the dialog finishes, stops or cancels the recording depending on both flags.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.CircleProgressBarView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.audio.RecordButton;
import com.taltevo.android.support.audio.VoAACRecorder;

import java.io.File;

public class RecordBottomDialog extends Dialog {
	public final static int PLAY_STATE_START = 1;
	public final static int PLAY_STATE_STOP = 2;


	CircleProgressBarView mBarView;

	int mProgressCount;

	PlayVoice mPlayVoice;

	public FrameLayout mFrameLayout;

	OnRecodeDone mListener;

	Context mContext;
	public RelativeLayout mLlRecord;
	public Chronometer mChronometer;
	public RecordButton mBtnRecord;
	public LinearLayout mLlRecordFunctions;
	public Button mCancelButton;
	public Button mSendButton;

	private Resources mResources;

	private Window mWindow;
	/**
	 * Each message carries its step in msg.what, and mProgressCount runs one ahead because it is
	 * post-incremented when sent. Nulling mBarView makes any pending message do nothing, which
	 * ends the loop.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mBarView != null) {
				// Trace: message 99 arrives with the count at 100, sets progress 99 and queues
				// message 100. That message finds the count at 101 and resets, so the ring ends at
				// 99 and then clears.
				if (mProgressCount == 101) {
					mBarView.setProgress(0);
					mFrameLayout.removeAllViews();
					mBarView = null;
					mBtnRecord.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.theme_recording_stop_btn));
					playFlag = RecordBottomDialog.PLAY_STATE_START;
					mSendButton.setClickable(true);
					mCancelButton.setClickable(true);
					mSendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_theme_white));
					mCancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_theme_white));
				} else {

					// Restoring the stop icon, playFlag and the Send/Cancel buttons here mirrors
					// the manual stop branch in the click listener.
					mBarView.setProgress(msg.what);

					// The delay is a hundredth of the clip duration, so a 5000 ms clip steps every
					// 50 ms and the ring takes about five seconds in all.
					mHandler.sendEmptyMessageDelayed(mProgressCount++, mPlayVoice.getAudioDuration() / 100);
				}

			}
			super.handleMessage(msg);
		}

	};
	/**
	 * recordFlag names what the next record-button click does. START begins recording, STOP ends
	 * it, and PLAY hands control to playFlag.
	 */
	public int recordFlag = RecordBottomDialog.RECORD_STATE_START;
	public static final int RECORD_STATE_START = 1;
	public static final int RECORD_STATE_STOP = 2;
	public static final int RECORD_STATE_PLAY = 3;
	/**
	 * PLAY_STATE_START means the next click plays the clip. PLAY_STATE_STOP means a clip is
	 * playing and the next click stops it.
	 */
	public int playFlag = RecordBottomDialog.PLAY_STATE_START;

	public TextView mTvNotice;

	public RecordBottomDialog(Context context, PlayVoice mVoice, OnRecodeDone listener) {
		super(context);
		mContext = context;
		mResources = mContext.getResources();
		this.mPlayVoice = mVoice;
		this.mListener = listener;
		initView();
		initListener();
	}

	/**
	 * 解析需要使用到的布局
	 */
	private void initView() {
		//去掉标题栏
		mWindow = getWindow();
		// requestFeature must come before setContentView, or Android throws when the feature is
		// requested after content is set.
		mWindow.requestFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.record_parent_layout);
		//设置window属性，底部显示，宽度MATCH_PARENT
		mWindow.setWindowAnimations(R.style.bottom_dialog_anim);
		android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The context is cast to Activity here, so the dialog must be built with an Activity
		// context.
		lp.height = SmileyUtils.getKeyboardHeight((Activity)mContext);
		mWindow.setAttributes(lp);
		//点击外部可以退出
		setCanceledOnTouchOutside(true);
		/*
		 * 录音layout
		 */
		mLlRecord = (RelativeLayout) findViewById(R.id.conversation_rl_record);
		mLlRecord.setVisibility(View.VISIBLE);
		mChronometer = (Chronometer) findViewById(R.id.chronometer_record);
		mBtnRecord = (RecordButton) findViewById(R.id.btn_record);
		File f = new File(FileManager.getPath("taltevo/Android_Chuneng/voice/"));
		mBtnRecord.setSaveDirPath(f.getAbsolutePath());
		mLlRecordFunctions = (LinearLayout) findViewById(R.id.record_ll_functions);
		mCancelButton = (Button) findViewById(R.id.btn_record_cancel);
		mSendButton = (Button) findViewById(R.id.btn_record_send);
		mSendButton.setText(mContext.getString(com.taltevo.android.sdk.widget.R.string.button_done));
		mFrameLayout = (FrameLayout) findViewById(R.id.record_fl_progress_bar);
	}

	/**
	 * 注册监听器
	 */
	private void initListener() {
		//录音按钮的点击监听器
		mBtnRecord.setOnClickListener(mMildClickListener);
		//取消录音操作
		mCancelButton.setOnClickListener(mMildClickListener);
		//完成录音操作
		mSendButton.setOnClickListener(mMildClickListener);
		// The failure callback posts its work to mHandler, so the layout reset runs on the thread
		// that built the dialog.
		mBtnRecord.mRecorder.setStateExceptionListener(new VoAACRecorder.OnStateExceptionListener() {
			@Override
			public void onStateException(Exception e) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						setCanceledOnTouchOutside(true);
						//还原录音布局
						recordRevert();
						ToastManager.showToastShort(mContext, R.string.toast_record_fail);
					}
				});

			}
		});
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Dismissing a finished clip finishes the recording, and also stops playback if the
				// clip is playing.
				if (recordFlag == RecordBottomDialog.RECORD_STATE_PLAY) {
					if (playFlag == RecordBottomDialog.PLAY_STATE_STOP) {
						mPlayVoice.stopPlay();
						mFrameLayout.removeAllViews();
						mBarView = null;
					}
					mBtnRecord.finishRecord(RecordBottomDialog.this);
				} else if (playFlag == RecordBottomDialog.PLAY_STATE_STOP) {
					mPlayVoice.stopPlay();
				} else {
					// Dismissing while idle or mid-recording discards the recording.
					mBtnRecord.cancelRecord();
				}
			}
		});
	}

	// 还原录音布局
	public void recordRevert() {
		mChronometer.stop();
		mChronometer.setBase(SystemClock.elapsedRealtime());
		mBtnRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_record_start));
		recordFlag = RecordBottomDialog.RECORD_STATE_START;
		mLlRecordFunctions.setVisibility(View.INVISIBLE);
	}
	
	private MildClickListener mMildClickListener = new MildClickListener() {
		
		@Override
		public void onMildClick(View v) {
			if (v.getId() == R.id.btn_record) {
				switch (recordFlag) {
				case RecordBottomDialog.RECORD_STATE_START:
					// 开始录音
					setCanceledOnTouchOutside(false);
					mBtnRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.theme_recording_btn));
					recordFlag = RecordBottomDialog.RECORD_STATE_STOP;
					mBtnRecord.initDialogAndStartRecord();
					mChronometer.setFormat("%s");
					mChronometer.setBase(SystemClock.elapsedRealtime());
					mChronometer.start();
					break;
				case RecordBottomDialog.RECORD_STATE_STOP:
					// 结束录音
					mBtnRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.theme_recording_stop_btn));
					// Moving to PLAY here makes the next record click start playback of the clip
					// just saved.
					recordFlag = RecordBottomDialog.RECORD_STATE_PLAY;
					mBtnRecord.finishRecord(RecordBottomDialog.this);
					mChronometer.stop();
					break;
				case RecordBottomDialog.RECORD_STATE_PLAY:
					switch (playFlag) {
					case RecordBottomDialog.PLAY_STATE_START:
						// 播放录音
						mBtnRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.theme_recording_btn));
						playFlag = RecordBottomDialog.PLAY_STATE_STOP;
						mPlayVoice.play(mBtnRecord.getAudioPath(), v, null);
						playCircleBar();
						break;
					case RecordBottomDialog.PLAY_STATE_STOP:
						// 停止播放录音
						mFrameLayout.removeAllViews();
						mBarView = null;
						mSendButton.setClickable(true);
						mCancelButton.setClickable(true);
						mSendButton.setTextColor(ContextCompat.getColor(getContext(),  R.color.text_color_theme_white));
						mCancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_theme_white));
						mLlRecordFunctions.setVisibility(View.VISIBLE);
						mBtnRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.theme_recording_stop_btn));
						playFlag = RecordBottomDialog.PLAY_STATE_START;
						mPlayVoice.stopPlay();
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			} else if (v.getId() == R.id.btn_record_send) {
				// 完成录音
				mPlayVoice.stopPlay();
				setCanceledOnTouchOutside(true);
				if (mListener != null) {
					mListener.onRecordDone(mBtnRecord.getAudioPath());
				}
				dismiss();
			} else if (v.getId() == R.id.btn_record_cancel) {
				// 取消录音
				mPlayVoice.stopPlay();
				setCanceledOnTouchOutside(true);
				// Cancel discards the recorder's clip and then resets the layout, so recording can
				// start again.
				mBtnRecord.cancelRecord();
				recordRevert();
			}
		}
	};

	// 播放效果
	final void playCircleBar() {
		// Send and Cancel are made unclickable and greyed while the ring runs. Either the
		// handler's final step or a manual stop turns them back on.
		mSendButton.setClickable(false);
		mCancelButton.setClickable(false);
		mSendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white_grey));
		mCancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white_grey));
		mFrameLayout.bringToFront();
		// The ring is sized from the frame's current width and height, so it takes whatever size
		// the frame has at this moment.
		mBarView = new CircleProgressBarView(mContext, mFrameLayout.getWidth(), mFrameLayout.getHeight());
		mBarView.setMax(100.0);
		mFrameLayout.addView(mBarView);
		mProgressCount = 0;
		// Step 0 is sent at once with no delay, and the count moves to 1 to begin the handler
		// loop.
		mHandler.sendEmptyMessage(mProgressCount++);
	}

	/**
	 * 回调方式通知录音完成 调用者在onRecordDone中接收录音文件
	 */
	public interface OnRecodeDone {
		/**
		 * Receives the path from getAudioPath when Send is clicked, before the dialog is
		 * dismissed.
		 */
		public void onRecordDone(String path);
	}
}
