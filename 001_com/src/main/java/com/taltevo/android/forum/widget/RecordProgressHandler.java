/*
 * Steps the playback progress ring. Each message sets the ring to its what value and schedules the
 * next step one hundredth of the audio duration later, so steps 0 to 99 span about the whole clip;
 * a duration of 5000, for example, gives 50 per step. When mProgressCount reaches 101, the handler
 * resets the ring to 0, restores the play icon and playFlag, and re-enables send and cancel. A
 * null mBarView stops the chain.
 */
package com.taltevo.android.forum.widget;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;

class RecordProgressHandler extends Handler {

    final ForumInputView forumInputView;

    RecordProgressHandler(ForumInputView forumInputView) {
        this.forumInputView = forumInputView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (forumInputView.mBarView != null) {
            if (forumInputView.mProgressCount == 101) {
                forumInputView.mBarView.setProgress(0.0);
                forumInputView.mBtnRecord.setImageDrawable(ContextCompat.getDrawable(forumInputView.mContext, R.drawable.theme_recording_stop_btn));
                forumInputView.playFlag = ForumInputView.PLAY_STATE_START;
                forumInputView.mSendButton.setClickable(true);
                forumInputView.mCancelButton.setClickable(true);
                forumInputView.mSendButton.setTextColor(ContextCompat.getColor(forumInputView.mContext, R.color.text_color_theme_white));
                forumInputView.mCancelButton.setTextColor(ContextCompat.getColor(forumInputView.mContext, R.color.text_color_theme_white));
            } else {
                forumInputView.mBarView.setProgress(msg.what);
                forumInputView.mHandler.sendEmptyMessageDelayed(forumInputView.mProgressCount++, forumInputView.mPlayVoice.getAudioDuration() / 100);
            }
        }
        super.handleMessage(msg);
    }
}
