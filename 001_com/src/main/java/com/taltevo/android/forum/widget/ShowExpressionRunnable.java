/*
 * Runs 200 ms after a tap on the emoji button. It opens the emoji panel, switches that button to
 * the keyboard icon with mExpressionFlag false, and resets the attachment button so its next tap
 * opens attachments.
 */
package com.taltevo.android.forum.widget;

import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;

class ShowExpressionRunnable implements Runnable {

    final InputClickListener listener;

    ShowExpressionRunnable(InputClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.forumInputView.isShowSmileyPicker(true);
        listener.forumInputView.mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(listener.forumInputView.mContext, R.drawable.selector_keyboard_circle));
        listener.forumInputView.mExpressionFlag = false;
        listener.forumInputView.mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(listener.forumInputView.mContext, R.drawable.selector_edittext_attach));
        listener.forumInputView.mAttachFlag = true;
    }

}
