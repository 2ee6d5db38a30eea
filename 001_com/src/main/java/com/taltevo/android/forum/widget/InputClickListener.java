/*
 * Routes every click on the forum input bar by view id. It toggles the attachment and emoji panels
 * against the soft keyboard, steps the voice recorder through record, stop and play, and handles
 * sending, cancelling and removing the image preview. All of its state lives on the ForumInputView
 * it wraps, whose package-private fields and methods it reads and changes directly.
 */
package com.taltevo.android.forum.widget;

import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

class InputClickListener extends MildClickListener {

    final ForumInputView forumInputView;

    InputClickListener(ForumInputView forumInputView) {
        this.forumInputView = forumInputView;
    }

    @Override
    public void onMildClick(final View v) {
        if (v.getId() == R.id.ibtn_forum_input_attach) {//附件
            // True means the button shows the attachment icon. The keyboard and the other two
            // panels are closed now, and this panel opens 200 ms later through the view's handler,
            // after those hide requests have been made.
            if (forumInputView.mAttachFlag) {
                forumInputView.closeSoft();
                forumInputView.isShowSmileyPicker(false);
                forumInputView.isShowRecord(false);

                forumInputView.mHandler.postDelayed(new ShowAttachRunnable(this), 200L);
            } else {
                forumInputView.hideAll();
                forumInputView.inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                forumInputView.mEtContent.requestFocus();
                forumInputView.mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.selector_edittext_attach));
                forumInputView.mAttachFlag = true;
                forumInputView.mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.selector_expression_black));
                forumInputView.mExpressionFlag = true;
            }
        } else if (v.getId() == R.id.ibtn_forum_input_expression) {//表情按钮
            // Same pattern as the attachment button, with the roles of the two panels swapped.
            if (forumInputView.mExpressionFlag) {
                forumInputView.closeSoft();
                forumInputView.isShowOthers(false);
                forumInputView.isShowRecord(false);

                forumInputView.mHandler.postDelayed(new ShowExpressionRunnable(this), 200L);
            } else {
                forumInputView.hideAll();
                forumInputView.inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                forumInputView.mEtContent.requestFocus();
                forumInputView.mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.selector_expression_black));
                forumInputView.mExpressionFlag = true;
                forumInputView.mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.selector_edittext_attach));
                forumInputView.mAttachFlag = true;
            }
        } else if (v.getId() == R.id.btn_record) {//开始，暂停，播放录音
            // recordFlag only moves forward from START to STOP to PLAY here. It returns to START
            // only through recordRevert, which runs on cancel, on a recorder error and whenever
            // the panel is reopened.
            switch (forumInputView.recordFlag) {
                case ForumInputView.RECORD_STATE_START://开始录音
                    //录音期间阻止输入或者其他功能区切换
                    forumInputView.setButtonState(false);
                    //播放录音布局切换
                    forumInputView.mBtnRecord.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.theme_recording_btn));
                    forumInputView.recordFlag = ForumInputView.RECORD_STATE_STOP;
                    forumInputView.mBtnRecord.initDialogAndStartRecord();

                    // "%s" shows only the elapsed time, and setting the base to now makes it count
                    // from zero.
                    forumInputView.mChronometer.setFormat("%s");
                    forumInputView.mChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
                    forumInputView.mChronometer.start();
                    break;
                case ForumInputView.RECORD_STATE_STOP:
                    //按钮修改
                    forumInputView.mBtnRecord.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.theme_recording_stop_btn));
                    forumInputView.recordFlag = ForumInputView.RECORD_STATE_PLAY;
                    forumInputView.mBtnRecord.finishRecord(forumInputView);
                    forumInputView.mChronometer.stop();
                    break;
                case ForumInputView.RECORD_STATE_PLAY:
                    // Within PLAY, playFlag alternates. START begins playback and the progress
                    // ring, and STOP tears the ring down and stops playback.
                    switch (forumInputView.playFlag) {
                        case ForumInputView.PLAY_STATE_START:
                            //按钮修改
                            forumInputView.mBtnRecord.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.theme_recording_btn));
                            forumInputView.playFlag = ForumInputView.PLAY_STATE_STOP;
                            forumInputView.mPlayVoice.play(forumInputView.mBtnRecord.getAudioPath(), v, null);
                            forumInputView.playCircleBar();
                            break;
                        case ForumInputView.PLAY_STATE_STOP:
                            //播放布局切换
                            forumInputView.mFrameLayout.removeAllViews();
                            // Clearing mBarView makes RecordProgressHandler ignore any step still
                            // queued, which ends the progress chain.
                            forumInputView.mBarView = null;
                            forumInputView.mSendButton.setClickable(true);
                            forumInputView.mCancelButton.setClickable(true);
                            forumInputView.mSendButton.setTextColor(ContextCompat.getColor(forumInputView.mContext, R.color.text_color_theme_white));
                            forumInputView.mCancelButton.setTextColor(ContextCompat.getColor(forumInputView.mContext, R.color.text_color_theme_white));
                            forumInputView.mLlRecordFunctions.setVisibility(View.VISIBLE);
                            forumInputView.mBtnRecord.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.theme_recording_stop_btn));
                            forumInputView.playFlag = ForumInputView.PLAY_STATE_START;
                            forumInputView.mPlayVoice.stopPlay();
                            break;
                    }
                    break;
            }
        } else if (v.getId() == R.id.btn_record_send) {//发送
            forumInputView.mPlayVoice.stopPlay();
            forumInputView.setButtonState(true);
            forumInputView.inputRevert();
            // The cast applies before the division, so the result is a whole number; for example,
            // an interval of 12345 becomes 12. The panel is then hidden without recordRevert, and
            // its state is reset when the panel is next opened.
            forumInputView.sendRecord(forumInputView.mBtnRecord.getAudioPath(), (int) forumInputView.mBtnRecord.getIntervalTime() / 1000);
            forumInputView.isShowRecord(false);
        } else if (v.getId() == R.id.btn_record_cancel) {//取消
            forumInputView.mPlayVoice.stopPlay();
            forumInputView.setButtonState(true);
            // The panel stays open with the recorder reset to its start state.
            forumInputView.mBtnRecord.cancelRecord();
            forumInputView.recordRevert();
        } else if (v.getId() == R.id.ibtn_delete_preview) {//取消预览
            forumInputView.clearPreviewImg();
        }
    }
}
