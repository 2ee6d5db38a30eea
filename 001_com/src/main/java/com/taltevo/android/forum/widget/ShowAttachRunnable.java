/*
 * Runs 200 ms after a tap on the attachment button. It opens the attachment panel, switches that
 * button to the keyboard icon with mAttachFlag false, and resets the emoji button so its next tap
 * opens emoji.
 */
package com.taltevo.android.forum.widget;

import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;

class ShowAttachRunnable implements Runnable {

    final InputClickListener listener;

    ShowAttachRunnable(InputClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.forumInputView.isShowOthers(true);
        listener.forumInputView.mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(listener.forumInputView.mContext, R.drawable.selector_keyboard_circle));
        listener.forumInputView.mAttachFlag = false;
        listener.forumInputView.mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(listener.forumInputView.mContext, R.drawable.selector_expression_black));
        listener.forumInputView.mExpressionFlag = true;
    }

}
