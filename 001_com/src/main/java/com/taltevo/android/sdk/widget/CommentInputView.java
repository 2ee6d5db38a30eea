/*
 * A comment entry bar that inflates a layout with an avatar image and a text field, shows the
 * current user's avatar, and opens the soft keyboard when activated. On the keyboard's Send action
 * it passes the trimmed text to a callback. The constructors only inflate. init must run before
 * active, reset or any editor action, because it looks up the child views and the input manager
 * those methods use. Each constructor keeps an Activity because the send handler needs its current
 * focus to hide the keyboard.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

public class CommentInputView extends LinearLayout implements TextView.OnEditorActionListener {

    public interface OnComment {
        void onCommentSend(String content);
    }

    private Activity mContext;
    private EditText mEtComment;
    private CircleImageView mImgAvatar;
    private InputMethodManager mInputMethodManager;
    private OnComment mOnCommentSend;

    public CommentInputView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.comment_input_view, this);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Context given by inflation may be a wrapper, so the chain is unwrapped to reach the
        // hosting Activity; mContext stays null when no Activity is in the chain.
        mContext = findActivity(context);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.comment_input_view, this);
    }

    /**
     * Follows getBaseContext links and returns the first Activity met, or null once a context that
     * is not a ContextWrapper is reached.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public CommentInputView(Activity context) {
        super(context);
        mContext = context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.comment_input_view, this);
    }

    /**
     * Caches the children found in the inflated layout and loads the avatar from the cached user's
     * URL, with default_avatar_person passed as well. It then registers this view for editor
     * actions.
     */
    public void init(OnComment onCommentSend) {
        mOnCommentSend = onCommentSend;
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mImgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        mEtComment = (EditText) findViewById(R.id.et_comment);

        RequestManager.applyPortrait(mImgAvatar, R.drawable.default_avatar_person, UserCacheSupport.get(mContext).getAvatarUrl());
        mEtComment.setOnEditorActionListener(this);
    }

    /**
     * Puts the cursor after the prefilled reply name so typing appends to it. toggleSoftInput
     * shows the keyboard when it is hidden but hides it when it is already up.
     */
    public void active(String replyName) {
        mEtComment.setText(replyName);
        mEtComment.setFocusable(true);
        mEtComment.requestFocus();
        mEtComment.setSelection(mEtComment.length());
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Clears text and focus only; the keyboard is left as it is.
     */
    public void reset() {
        mEtComment.setText("");
        mEtComment.clearFocus();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only Send is consumed; returning false for other actions leaves them to default
        // handling. Empty or whitespace-only text also returns false, with no callback, so the
        // keyboard stays open.
        if (i == EditorInfo.IME_ACTION_SEND) {
            if (mEtComment.getText() == null || Utils.isNullString(mEtComment.getText().toString().trim())) {
                return false;
            }

            // The keyboard is hidden through the window token of the Activity's focused view
            // before the listener is told.
            mInputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            if (mOnCommentSend != null) {
                mOnCommentSend.onCommentSend(mEtComment.getText().toString().trim());
            }

            return true;
        }

        return false;
    }
}
